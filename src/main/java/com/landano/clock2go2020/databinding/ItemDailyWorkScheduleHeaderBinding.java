/*
 * Holds typed references to the address, task, time and title text views of the
 * item_daily_work_schedule_header layout, whose root is a LinearLayout. It uses the same address,
 * task and time IDs as the schedule row binding and adds title. findViewById searches only within
 * the given root, so the shared IDs do not collide. inflate produces the root and bind checks the
 * four IDs in order, throwing for the first missing one.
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

public final class ItemDailyWorkScheduleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView task;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemDailyWorkScheduleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull TextView task, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.task = task;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyWorkScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyWorkScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only to resolve layout parameters. The header joins the parent only through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_daily_work_schedule_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyWorkScheduleHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.task;
      TextView task = rootView.findViewById(id);
      if (task == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // title is the only ID here that the row layout binding does not check, so handing a plain
      // row view to this bind fails at this step.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor: all four parameters are TextViews, so a swap
      // would compile silently.
      return new ItemDailyWorkScheduleHeaderBinding((LinearLayout) rootView, address, task, time,
          title);
    }
    // Builds the message from whichever of the four IDs was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
