/*
 * Binds the report parent row, a ConstraintLayout holding a background view, a divider, an arrow
 * ImageView and fourteen TextViews, to typed final fields. The inflate overloads inflate
 * item_report_parent and delegate to bind. bind looks up the IDs in declaration order and builds
 * the binding only when all of them are present. bind records the ID of the first lookup that
 * returns null, and a NullPointerException then reports that ID by its resource name.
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

/**
 * Implements ViewBinding, and its getRoot returns the ConstraintLayout that the row was inflated
 * from.
 */
public final class ItemReportParentBinding implements ViewBinding {
  /**
   * The root is kept private so callers reach it only through the typed getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * background and divider are typed as plain View, so bind accepts any view class under those
   * IDs.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View divider;

  /**
   * Assigned to ImageView, so a view under this ID of another class throws ClassCastException
   * during bind.
   */
  @NonNull
  public final ImageView ivArrow;

  /**
   * Each text field and its Border counterpart are separate TextViews, looked up and checked one
   * by one. If a Border view is absent, bind fails just as it does for the main field.
   */
  @NonNull
  public final TextView tvCumulativeTotal;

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
  public final TextView tvTransactionType;

  /**
   * The constructor is private and reached only from bind after all sixteen lookups succeed, so no
   * field is ever null.
   */
  private ItemReportParentBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View divider, @NonNull ImageView ivArrow, @NonNull TextView tvCumulativeTotal,
      @NonNull TextView tvCumulativeTotalBorder, @NonNull TextView tvDate,
      @NonNull TextView tvDateBorder, @NonNull TextView tvEnterLocation,
      @NonNull TextView tvEnterTime, @NonNull TextView tvEnterTimeBorder,
      @NonNull TextView tvExitLocation, @NonNull TextView tvExitTime,
      @NonNull TextView tvExitTimeBorder, @NonNull TextView tvTask, @NonNull TextView tvTotal,
      @NonNull TextView tvTransactionType) {
    this.rootView = rootView;
    this.background = background;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.tvCumulativeTotal = tvCumulativeTotal;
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
    this.tvTransactionType = tvTransactionType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root's layout parameters unresolved and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root. When
    // attachment is requested, it happens in the addView call that follows.
    View root = inflater.inflate(R.layout.item_report_parent, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportParentBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by name.
    int id;
    // Labeled block: a null lookup breaks out with id set to the failed ID, and the throw below
    // then names it. Only the first gap is reported. Example: if ivArrow and tvTask are both
    // missing, the message names iv_arrow alone.
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // This and most later IDs come from com.landano.ok2go.R. findViewById compares the integer
      // only, so it must be the ID the inflated layout assigned.
      id = com.landano.ok2go.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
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

      // This ID is taken from the package's own R class, unlike its neighbours. It too must be the
      // integer the inflated layout gave the view.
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

      id = com.landano.ok2go.R.id.tv_transaction_type;
      TextView tvTransactionType = rootView.findViewById(id);
      if (tvTransactionType == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new ItemReportParentBinding((ConstraintLayout) rootView, background, divider, ivArrow,
          tvCumulativeTotal, tvCumulativeTotalBorder, tvDate, tvDateBorder, tvEnterLocation,
          tvEnterTime, tvEnterTimeBorder, tvExitLocation, tvExitTime, tvExitTimeBorder, tvTask,
          tvTotal, tvTransactionType);
    }
    // Runs only after a break, and getResourceName turns the recorded ID into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
