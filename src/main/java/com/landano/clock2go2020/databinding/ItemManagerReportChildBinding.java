/*
 * Wraps the item_manager_report_child layout, a LinearLayout root holding a check box, an arrow
 * image and nine text views. The inflate overloads build the tree and delegate to bind. bind
 * resolves each child by id in a fixed order and throws, naming the first id that is absent,
 * before any holder exists. Once the holder is constructed, its final fields give callers direct
 * access to the views without further lookups.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemManagerReportChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvCumulativeTotal;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEnterLocation;

  @NonNull
  public final TextView tvEnterTime;

  @NonNull
  public final TextView tvExitLocation;

  @NonNull
  public final TextView tvExitTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final TextView tvTotal;

  /**
   * Reachable only through bind, so every argument has already passed a null check.
   */
  private ItemManagerReportChildBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView ivArrow, @NonNull TextView tvCumulativeTotal, @NonNull TextView tvDate,
      @NonNull TextView tvEnterLocation, @NonNull TextView tvEnterTime,
      @NonNull TextView tvExitLocation, @NonNull TextView tvExitTime, @NonNull TextView tvName,
      @NonNull TextView tvTask, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivArrow = ivArrow;
    this.tvCumulativeTotal = tvCumulativeTotal;
    this.tvDate = tvDate;
    this.tvEnterLocation = tvEnterLocation;
    this.tvEnterTime = tvEnterTime;
    this.tvExitLocation = tvExitLocation;
    this.tvExitTime = tvExitTime;
    this.tvName = tvName;
    this.tvTask = tvTask;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerReportChildBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached, and the caller must place it in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerReportChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false in every case, so bind gets the layout's root. Attaching
    // to the parent happens afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_manager_report_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerReportChildBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it holding the id of the missing view for the
    // message below.
    int id;
    missingId: {
      // checkbox reads its id from com.landano.core.R, and the rest from com.landano.ok2go.R. Each int
      // must equal the id in this layout, or the lookup returns null.
      id = com.landano.core.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.iv_arrow;
      // The result of findViewById is cast to ImageView, so a view of another type under this id
      // raises ClassCastException rather than the missing-view exception.
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_cumulative_total;
      TextView tvCumulativeTotal = rootView.findViewById(id);
      if (tvCumulativeTotal == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_enter_location;
      TextView tvEnterLocation = rootView.findViewById(id);
      if (tvEnterLocation == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_enter_time;
      TextView tvEnterTime = rootView.findViewById(id);
      if (tvEnterTime == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_exit_location;
      TextView tvExitLocation = rootView.findViewById(id);
      if (tvExitLocation == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_exit_time;
      TextView tvExitTime = rootView.findViewById(id);
      if (tvExitTime == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_task;
      TextView tvTask = rootView.findViewById(id);
      if (tvTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new ItemManagerReportChildBinding((LinearLayout) rootView, checkbox, ivArrow,
          tvCumulativeTotal, tvDate, tvEnterLocation, tvEnterTime, tvExitLocation, tvExitTime,
          tvName, tvTask, tvTotal);
    }
    // For example, if tv_task is absent, the nine earlier lookups succeeded, and the message ends
    // with tv_task's resource name, obtained from the int still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
