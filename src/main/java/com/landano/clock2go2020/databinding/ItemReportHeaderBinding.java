/*
 * Binds the report header row, a LinearLayout with eight plain divider views and nine title
 * TextViews, to typed final fields so callers can reach each view without looking it up again. An
 * instance is created only by bind. The two inflate overloads inflate the item_report_header
 * layout and then hand the root to bind. bind looks up every required ID in a fixed order and
 * passes the views to the private constructor, so a returned binding never holds a null view. The
 * first ID that cannot be found stops binding with a NullPointerException that names it.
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
 * Implements ViewBinding, so getRoot hands the root of the bound tree to whatever code displays
 * it.
 */
public final class ItemReportHeaderBinding implements ViewBinding {
  /**
   * The root of the bound tree is private and reached only through getRoot, which narrows the
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The dividers are typed as plain View, so bind accepts any view class under their IDs. divider1
   * to divider8 are looked up in numeric order.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  /**
   * Each title is assigned to a TextView, so a view under its ID that is not a TextView throws
   * ClassCastException inside bind rather than later.
   */
  @NonNull
  public final TextView tvTitleCumulative;

  @NonNull
  public final TextView tvTitleDate;

  @NonNull
  public final TextView tvTitleEnterLocation;

  @NonNull
  public final TextView tvTitleEnterTime;

  @NonNull
  public final TextView tvTitleExitLocation;

  @NonNull
  public final TextView tvTitleExitTime;

  @NonNull
  public final TextView tvTitleTask;

  @NonNull
  public final TextView tvTitleTotal;

  @NonNull
  public final TextView tvTitleTransactionType;

  /**
   * The constructor is private, so bind is the only way to build a binding. bind calls it only
   * after every lookup succeeded, and the final fields never change afterwards.
   */
  private ItemReportHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull View divider8, @NonNull TextView tvTitleCumulative, @NonNull TextView tvTitleDate,
      @NonNull TextView tvTitleEnterLocation, @NonNull TextView tvTitleEnterTime,
      @NonNull TextView tvTitleExitLocation, @NonNull TextView tvTitleExitTime,
      @NonNull TextView tvTitleTask, @NonNull TextView tvTitleTotal,
      @NonNull TextView tvTitleTransactionType) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.tvTitleCumulative = tvTitleCumulative;
    this.tvTitleDate = tvTitleDate;
    this.tvTitleEnterLocation = tvTitleEnterLocation;
    this.tvTitleEnterTime = tvTitleEnterTime;
    this.tvTitleExitLocation = tvTitleExitLocation;
    this.tvTitleExitTime = tvTitleExitTime;
    this.tvTitleTask = tvTitleTask;
    this.tvTitleTotal = tvTitleTotal;
    this.tvTitleTransactionType = tvTitleTransactionType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container. The view comes back detached.
   */
  @NonNull
  public static ItemReportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks for attachment. The parent only
    // supplies layout parameters and the explicit addView below does the attaching, so the
    // inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_report_header, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemReportHeaderBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by name.
    int id;
    // In this labeled block, each failed lookup breaks out while id still holds the ID that
    // failed. Only a complete set of views reaches the return inside the block. Example: if
    // divider3 and tvTitleDate are both absent, the walk stops at divider3 and only divider3 is
    // reported.
    missingId: {
      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      // From here the IDs come from com.landano.ok2go.R. findViewById matches the integer alone, so
      // it must equal the ID the inflated layout gave the view.
      id = com.landano.ok2go.R.id.divider6;
      View divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.divider7;
      View divider7 = rootView.findViewById(id);
      if (divider7 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.divider8;
      View divider8 = rootView.findViewById(id);
      if (divider8 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_cumulative;
      TextView tvTitleCumulative = rootView.findViewById(id);
      if (tvTitleCumulative == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_date;
      TextView tvTitleDate = rootView.findViewById(id);
      if (tvTitleDate == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_enter_location;
      TextView tvTitleEnterLocation = rootView.findViewById(id);
      if (tvTitleEnterLocation == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_enter_time;
      TextView tvTitleEnterTime = rootView.findViewById(id);
      if (tvTitleEnterTime == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_exit_location;
      TextView tvTitleExitLocation = rootView.findViewById(id);
      if (tvTitleExitLocation == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_exit_time;
      TextView tvTitleExitTime = rootView.findViewById(id);
      if (tvTitleExitTime == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_task;
      TextView tvTitleTask = rootView.findViewById(id);
      if (tvTitleTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_total;
      TextView tvTitleTotal = rootView.findViewById(id);
      if (tvTitleTotal == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_transaction_type;
      TextView tvTitleTransactionType = rootView.findViewById(id);
      if (tvTitleTransactionType == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new ItemReportHeaderBinding((LinearLayout) rootView, divider1, divider2, divider3,
          divider4, divider5, divider6, divider7, divider8, tvTitleCumulative, tvTitleDate,
          tvTitleEnterLocation, tvTitleEnterTime, tvTitleExitLocation, tvTitleExitTime, tvTitleTask,
          tvTitleTotal, tvTitleTransactionType);
    }
    // Reached only through a break. getResourceName turns the failing integer into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
