/*
 * Holds typed references to the header row of the manager report: a LinearLayout root with nine
 * divider views and ten title TextViews. Callers get an instance from inflate, which inflates
 * R.layout.item_manager_report_header and hands the root to bind, or they call bind directly on a
 * view they already hold. bind looks up each child by id in a fixed order and passes them all to
 * the private constructor, so every public field is set once and is non-null afterwards. A layout
 * lacking any of those ids makes bind throw instead of returning a partial binding.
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

public final class ItemManagerReportHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider0;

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
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleSelector;

  @NonNull
  public final TextView tvTitleTask;

  @NonNull
  public final TextView tvTitleTotal;

  /**
   * Private so that only bind can build an instance, and bind calls it only after every lookup has
   * returned a view, which is what backs the non-null annotations on the fields.
   */
  private ItemManagerReportHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider0,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull View divider6,
      @NonNull View divider7, @NonNull View divider8, @NonNull TextView tvTitleCumulative,
      @NonNull TextView tvTitleDate, @NonNull TextView tvTitleEnterLocation,
      @NonNull TextView tvTitleEnterTime, @NonNull TextView tvTitleExitLocation,
      @NonNull TextView tvTitleExitTime, @NonNull TextView tvTitleName,
      @NonNull TextView tvTitleSelector, @NonNull TextView tvTitleTask,
      @NonNull TextView tvTitleTotal) {
    this.rootView = rootView;
    this.divider0 = divider0;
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
    this.tvTitleName = tvTitleName;
    this.tvTitleSelector = tvTitleSelector;
    this.tvTitleTask = tvTitleTask;
    this.tvTitleTotal = tvTitleTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerReportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so that it
    // returns the inflated row rather than the parent; parent, when given, still supplies layout
    // params for the root, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.item_manager_report_header, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree, the view itself included, holds all nineteen ids; the root
   * must also be a LinearLayout or the cast at the constructor call throws ClassCastException
   * after every lookup has passed.
   */
  @NonNull
  public static ItemManagerReportHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error path; lookups after the failing one never run, so only the
    // first absent id is reported.
    missingId: {
      id = R.id.divider0;
      View divider0 = rootView.findViewById(id);
      if (divider0 == null) {
        break missingId;
      }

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

      // From here most ids come from com.landano.ok2go.R. A lookup only needs the int value to match
      // the id used in the inflated layout.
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

      // The order of lookups, not which R class supplies the id, decides which absent id is
      // reported first.
      id = R.id.tv_title_name;
      TextView tvTitleName = rootView.findViewById(id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_title_selector;
      TextView tvTitleSelector = rootView.findViewById(id);
      if (tvTitleSelector == null) {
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

      // Reached only when all nineteen lookups succeeded; argument order must match the
      // constructor, since many parameters share the View or TextView type and a swap would still
      // compile.
      return new ItemManagerReportHeaderBinding((LinearLayout) rootView, divider0, divider1,
          divider2, divider3, divider4, divider5, divider6, divider7, divider8, tvTitleCumulative,
          tvTitleDate, tvTitleEnterLocation, tvTitleEnterTime, tvTitleExitLocation, tvTitleExitTime,
          tvTitleName, tvTitleSelector, tvTitleTask, tvTitleTotal);
    }
    // id still holds the value from the last lookup attempted, which is the one that returned
    // null; for example, if divider0 through divider5 are found but divider6 is absent, id is
    // com.landano.ok2go.R.id.divider6 and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
