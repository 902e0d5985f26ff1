/*
 * Binds one parent row of the manager report: a LinearLayout holding a CheckBox, an arrow
 * ImageView and nine TextViews. inflate inflates R.layout.item_manager_report_parent and passes
 * the root to bind, which resolves the eleven children by id in field order and hands them to the
 * private constructor, so each public field is non-null once an instance exists. If any id is
 * absent from the layout, bind throws rather than returning.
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

public final class ItemManagerReportParentBinding implements ViewBinding {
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
   * Only bind calls this, and only after all eleven lookups have returned views.
   */
  private ItemManagerReportParentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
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
  public static ItemManagerReportParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerReportParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so the inflater returns the row
    // itself; parent only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.item_manager_report_parent, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerReportParentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup leaves this block with id set to the failing lookup; for example, if
    // checkbox and iv_arrow are found but tv_cumulative_total is not, id holds
    // com.landano.ok2go.R.id.tv_cumulative_total and the remaining eight lookups are skipped.
    missingId: {
      // The checkbox id is taken from com.landano.core.R and the others from com.landano.ok2go.R. Only
      // the int value has to match the layout.
      id = com.landano.core.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.iv_arrow;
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

      // Argument order mirrors the constructor; nine parameters share the TextView type, so a swap
      // would compile and bind the wrong view.
      return new ItemManagerReportParentBinding((LinearLayout) rootView, checkbox, ivArrow,
          tvCumulativeTotal, tvDate, tvEnterLocation, tvEnterTime, tvExitLocation, tvExitTime,
          tvName, tvTask, tvTotal);
    }
    // getResourceName turns the int id into its full resource name so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
