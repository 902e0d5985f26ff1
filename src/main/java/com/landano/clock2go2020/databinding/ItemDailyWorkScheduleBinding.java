/*
 * Holds typed references to the address, task and time text views of the item_daily_work_schedule
 * layout, whose root is a LinearLayout. inflate builds the tree, optionally attaches it and passes
 * the root to bind. bind looks up the three IDs in order and throws with the name of the first
 * missing one. As a result, a returned binding always carries all three views.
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

public final class ItemDailyWorkScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView task;

  @NonNull
  public final TextView time;

  private ItemDailyWorkScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView task, @NonNull TextView time) {
    this.rootView = rootView;
    this.address = address;
    this.task = task;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyWorkScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyWorkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates using the parent's layout parameters without attaching, so the return value is this
    // row's root.
    View root = inflater.inflate(R.layout.item_daily_work_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyWorkScheduleBinding bind(@NonNull View rootView) {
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

      // The cast requires the row's root to be a LinearLayout; all three lookups have passed by
      // this point.
      return new ItemDailyWorkScheduleBinding((LinearLayout) rootView, address, task, time);
    }
    // If, say, task and time were both missing, this reports task, since the check stops at the
    // first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
