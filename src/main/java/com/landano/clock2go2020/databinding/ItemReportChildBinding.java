/*
 * Binds one child row of the report: a ConstraintLayout root with a background view, an arrow
 * ImageView and twelve TextViews. inflate inflates R.layout.item_report_child and passes the root
 * to bind, which finds each child by id in field order and hands all fourteen to the private
 * constructor, so every public field is non-null once built. An absent id makes bind throw with
 * that id's resource name instead of returning.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemReportChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id; only the ImageView and
   * TextView fields impose a type.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvCumulativeTotalBorder;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateBorder;

  @NonNull
  public final TextView tvEnterLocation;

  @NonNull
  public final TextView tvEnterTime;

  @NonNull
  public final TextView tvEnterTimeBorder;

  @NonNull
  public final TextView tvExitLocation;

  @NonNull
  public final TextView tvExitTime;

  @NonNull
  public final TextView tvExitTimeBorder;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTrnsType;

  /**
   * Called only from bind, after all fourteen lookups have returned views.
   */
  private ItemReportChildBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull ImageView ivArrow, @NonNull TextView tvCumulativeTotalBorder,
      @NonNull TextView tvDate, @NonNull TextView tvDateBorder, @NonNull TextView tvEnterLocation,
      @NonNull TextView tvEnterTime, @NonNull TextView tvEnterTimeBorder,
      @NonNull TextView tvExitLocation, @NonNull TextView tvExitTime,
      @NonNull TextView tvExitTimeBorder, @NonNull TextView tvTask, @NonNull TextView tvTotal,
      @NonNull TextView tvTrnsType) {
    this.rootView = rootView;
    this.background = background;
    this.ivArrow = ivArrow;
    this.tvCumulativeTotalBorder = tvCumulativeTotalBorder;
    this.tvDate = tvDate;
    this.tvDateBorder = tvDateBorder;
    this.tvEnterLocation = tvEnterLocation;
    this.tvEnterTime = tvEnterTime;
    this.tvEnterTimeBorder = tvEnterTimeBorder;
    this.tvExitLocation = tvExitLocation;
    this.tvExitTime = tvExitTime;
    this.tvExitTimeBorder = tvExitTimeBorder;
    this.tvTask = tvTask;
    this.tvTotal = tvTotal;
    this.tvTrnsType = tvTrnsType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the row, not the parent; parent only
    // lends layout params until the addView below.
    View root = inflater.inflate(R.layout.item_report_child, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup exits here with id left on the failing lookup; for example, with
    // background, iv_arrow and tv_cumulative_total_border present but tv_date absent, id equals
    // com.landano.ok2go.R.id.tv_date and the ten later lookups do not run.
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_cumulative_total_border;
      TextView tvCumulativeTotalBorder = rootView.findViewById(id);
      if (tvCumulativeTotalBorder == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // This id comes from this module's R, while the neighbouring ids come from
      // com.landano.ok2go.R. Either works as long as the int matches the id in the layout.
      id = R.id.tv_date_border;
      TextView tvDateBorder = rootView.findViewById(id);
      if (tvDateBorder == null) {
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

      id = com.landano.ok2go.R.id.tv_enter_time_border;
      TextView tvEnterTimeBorder = rootView.findViewById(id);
      if (tvEnterTimeBorder == null) {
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

      id = com.landano.ok2go.R.id.tv_exit_time_border;
      TextView tvExitTimeBorder = rootView.findViewById(id);
      if (tvExitTimeBorder == null) {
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

      // Last lookup: if it fails, every other child was found and the message names tv_trns_type.
      id = com.landano.ok2go.R.id.tv_trns_type;
      TextView tvTrnsType = rootView.findViewById(id);
      if (tvTrnsType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // class throws ClassCastException instead of the missing-view exception; argument order must
      // follow the constructor, as the twelve parameters after ivArrow are all TextViews.
      return new ItemReportChildBinding((ConstraintLayout) rootView, background, ivArrow,
          tvCumulativeTotalBorder, tvDate, tvDateBorder, tvEnterLocation, tvEnterTime,
          tvEnterTimeBorder, tvExitLocation, tvExitTime, tvExitTimeBorder, tvTask, tvTotal,
          tvTrnsType);
    }
    // getResourceName maps the stored int back to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
