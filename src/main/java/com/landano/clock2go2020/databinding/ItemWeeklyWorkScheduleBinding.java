/*
 * Binds one weekly work schedule row, a LinearLayout with five TextViews, to final fields. The
 * inflate overloads inflate item_weekly_work_schedule and delegate to bind. bind resolves every ID
 * against the package's own R class in a fixed order. It stops at the first missing view with a
 * NullPointerException that carries the view's resource name.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemWeeklyWorkScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView hours;

  @NonNull
  public final TextView taskCode;

  @NonNull
  public final TextView taskName;

  /**
   * The constructor is private, so bind, which passes it only non-null views, is the only entry
   * point.
   */
  private ItemWeeklyWorkScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView day, @NonNull TextView hours, @NonNull TextView taskCode,
      @NonNull TextView taskName) {
    this.rootView = rootView;
    this.address = address;
    this.day = day;
    this.hours = hours;
    this.taskCode = taskCode;
    this.taskName = taskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeeklyWorkScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeeklyWorkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the row root comes back. When attachToParent is true,
    // attachment happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_weekly_work_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeeklyWorkScheduleBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by name.
    int id;
    // Labeled block: each null lookup breaks out with id holding the failed ID. Example: with both
    // hours and task_name absent, only hours is reported, because it is checked first.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = rootView.findViewById(id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.task_code;
      TextView taskCode = rootView.findViewById(id);
      if (taskCode == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = rootView.findViewById(id);
      if (taskName == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout, or ClassCastException is thrown after
      // all lookups succeed.
      return new ItemWeeklyWorkScheduleBinding((LinearLayout) rootView, address, day, hours,
          taskCode, taskName);
    }
    // getResourceName turns the recorded ID into a package:type/entry string. This line runs only
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
