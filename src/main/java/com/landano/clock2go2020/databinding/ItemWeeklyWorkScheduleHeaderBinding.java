/*
 * Binds the weekly work schedule header, a LinearLayout with six TextViews: the five column labels
 * that the row binding also has, plus a title. Its fields are typed final references. The inflate
 * overloads inflate item_weekly_work_schedule_header and call bind. bind resolves each ID from the
 * package's own R class in a fixed order and builds the binding only when all of them are found.
 * The first missing ID ends binding with a NullPointerException naming it.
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

/**
 * The ID names it looks up (address, day, hours, task_code, task_name) match the row binding, and
 * title is looked up in addition.
 */
public final class ItemWeeklyWorkScheduleHeaderBinding implements ViewBinding {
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

  @NonNull
  public final TextView title;

  /**
   * The constructor is private and called only from bind once all six views are found, so every
   * field is non-null.
   */
  private ItemWeeklyWorkScheduleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull TextView day, @NonNull TextView hours,
      @NonNull TextView taskCode, @NonNull TextView taskName, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.day = day;
    this.hours = hours;
    this.taskCode = taskCode;
    this.taskName = taskName;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeeklyWorkScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeeklyWorkScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the header root is returned. Requested attachment is done by
    // the addView below, which fails with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.item_weekly_work_schedule_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeeklyWorkScheduleHeaderBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by name.
    int id;
    // Each null lookup breaks out of this labeled block with id set to the ID that failed. If the
    // header layout lacks title but has the other five views, bind throws only at the last check.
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The header root must be a LinearLayout for this cast to succeed. Each found view must also
      // be a TextView, or its assignment throws ClassCastException.
      return new ItemWeeklyWorkScheduleHeaderBinding((LinearLayout) rootView, address, day, hours,
          taskCode, taskName, title);
    }
    // Reached only after a break. The resource name replaces the raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
