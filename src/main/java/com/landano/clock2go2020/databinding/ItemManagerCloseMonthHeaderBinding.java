/*
 * Wraps the item_manager_close_month_header layout, a LinearLayout root with eight divider views
 * and nine text views. Callers either inflate the layout or pass an existing root to bind. bind
 * resolves the dividers first and then the text views, each by id, and stops at the first missing
 * one by throwing a NullPointerException that names it. If every lookup succeeds, the private
 * constructor stores the references in final fields. The root is also stored as
 * llManagerCloseMonthHeader, so that field and getRoot return the same view.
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

public final class ItemManagerCloseMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * divider0 to divider7 are plain View references, so bind checks only that a view with each id
   * exists, whatever its subclass.
   */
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
  public final LinearLayout llManagerCloseMonthHeader;

  /**
   * For the TextView fields, the result of findViewById is cast to TextView. A view of another
   * type under that id therefore throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final TextView tvAbsence;

  @NonNull
  public final TextView tvClosedByEmployee;

  @NonNull
  public final TextView tvClosingDate;

  @NonNull
  public final TextView tvEmployeeName;

  @NonNull
  public final TextView tvManagerApproval;

  @NonNull
  public final TextView tvMissingReports;

  @NonNull
  public final TextView tvTitleEmployerApproval;

  @NonNull
  public final TextView tvTitleEmployerName;

  @NonNull
  public final TextView tvTotalHour;

  /**
   * Parameters come in the same order that bind looks them up. Because many of them share a type,
   * swapping two arguments of the same type would still compile and would bind the wrong views.
   */
  private ItemManagerCloseMonthHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View divider0, @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull LinearLayout llManagerCloseMonthHeader, @NonNull TextView tvAbsence,
      @NonNull TextView tvClosedByEmployee, @NonNull TextView tvClosingDate,
      @NonNull TextView tvEmployeeName, @NonNull TextView tvManagerApproval,
      @NonNull TextView tvMissingReports, @NonNull TextView tvTitleEmployerApproval,
      @NonNull TextView tvTitleEmployerName, @NonNull TextView tvTotalHour) {
    this.rootView = rootView;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.llManagerCloseMonthHeader = llManagerCloseMonthHeader;
    this.tvAbsence = tvAbsence;
    this.tvClosedByEmployee = tvClosedByEmployee;
    this.tvClosingDate = tvClosingDate;
    this.tvEmployeeName = tvEmployeeName;
    this.tvManagerApproval = tvManagerApproval;
    this.tvMissingReports = tvMissingReports;
    this.tvTitleEmployerApproval = tvTitleEmployerApproval;
    this.tvTitleEmployerName = tvTitleEmployerName;
    this.tvTotalHour = tvTotalHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerCloseMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerCloseMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so inflate returns the
    // layout's root. The parent, if one is given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_manager_close_month_header, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerCloseMonthHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break, it names the view that was not found.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the id.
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

      // divider6 and divider7 take their ids from com.landano.ok2go.R, while divider0 to divider5
      // use this package's R. Either way, the int must match the id in the layout or bind throws.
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

      // Taken from the root directly, so no lookup or null check applies. A root that is not a
      // LinearLayout throws ClassCastException here, before any text view is checked.
      LinearLayout llManagerCloseMonthHeader = (LinearLayout) rootView;

      // Ids alternate between this package's R and com.landano.ok2go.R. Moving a view in the layout
      // does not change which class its id is read from.
      id = com.landano.ok2go.R.id.tv_absence;
      TextView tvAbsence = rootView.findViewById(id);
      if (tvAbsence == null) {
        break missingId;
      }

      id = R.id.tv_closed_by_employee;
      TextView tvClosedByEmployee = rootView.findViewById(id);
      if (tvClosedByEmployee == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_closing_date;
      TextView tvClosingDate = rootView.findViewById(id);
      if (tvClosingDate == null) {
        break missingId;
      }

      id = R.id.tv_employee_name;
      TextView tvEmployeeName = rootView.findViewById(id);
      if (tvEmployeeName == null) {
        break missingId;
      }

      id = R.id.tv_manager_approval;
      TextView tvManagerApproval = rootView.findViewById(id);
      if (tvManagerApproval == null) {
        break missingId;
      }

      id = R.id.tv_missing_reports;
      TextView tvMissingReports = rootView.findViewById(id);
      if (tvMissingReports == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_employer_approval;
      TextView tvTitleEmployerApproval = rootView.findViewById(id);
      if (tvTitleEmployerApproval == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title_employer_name;
      TextView tvTitleEmployerName = rootView.findViewById(id);
      if (tvTitleEmployerName == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_total_hour;
      TextView tvTotalHour = rootView.findViewById(id);
      if (tvTotalHour == null) {
        break missingId;
      }

      return new ItemManagerCloseMonthHeaderBinding((LinearLayout) rootView, divider0, divider1,
          divider2, divider3, divider4, divider5, divider6, divider7, llManagerCloseMonthHeader,
          tvAbsence, tvClosedByEmployee, tvClosingDate, tvEmployeeName, tvManagerApproval,
          tvMissingReports, tvTitleEmployerApproval, tvTitleEmployerName, tvTotalHour);
    }
    // Reached only through a break out of the labeled block. For example, if tv_closing_date is
    // absent, then all eight dividers, tv_absence and tv_closed_by_employee were found. In that
    // case id holds tv_closing_date's id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
