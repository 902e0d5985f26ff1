/*
 * Wraps the item_manager_close_month layout, a LinearLayout root holding two check boxes and eight
 * text views. Inflation goes through inflate into bind. bind looks up each child by id in
 * declaration order, stops at the first one that is absent and throws with its resource name;
 * otherwise it builds a holder with every reference set. The root itself is exposed twice, through
 * getRoot and as llManagerCloseMonth, and both refer to the same object.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemManagerCloseMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbApprove;

  @NonNull
  public final CheckBox cbClose;

  @NonNull
  public final LinearLayout llManagerCloseMonth;

  @NonNull
  public final TextView tvAbsence;

  @NonNull
  public final TextView tvClosingDate;

  @NonNull
  public final TextView tvEmployerApproval;

  @NonNull
  public final TextView tvEmployerName;

  @NonNull
  public final TextView tvMissing;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalHour;

  /**
   * Only bind calls this, and only after each lookup has returned a view, so none of the arguments
   * are null.
   */
  private ItemManagerCloseMonthBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbApprove,
      @NonNull CheckBox cbClose, @NonNull LinearLayout llManagerCloseMonth,
      @NonNull TextView tvAbsence, @NonNull TextView tvClosingDate,
      @NonNull TextView tvEmployerApproval, @NonNull TextView tvEmployerName,
      @NonNull TextView tvMissing, @NonNull TextView tvName, @NonNull TextView tvTotalHour) {
    this.rootView = rootView;
    this.cbApprove = cbApprove;
    this.cbClose = cbClose;
    this.llManagerCloseMonth = llManagerCloseMonth;
    this.tvAbsence = tvAbsence;
    this.tvClosingDate = tvClosingDate;
    this.tvEmployerApproval = tvEmployerApproval;
    this.tvEmployerName = tvEmployerName;
    this.tvMissing = tvMissing;
    this.tvName = tvName;
    this.tvTotalHour = tvTotalHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerCloseMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place the returned root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerCloseMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so bind receives the layout's root and not the parent;
    // attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_manager_close_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerCloseMonthBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the path after the labeled block can report the id that failed.
    int id;
    missingId: {
      // Every id in this method comes from com.landano.ok2go.R. Each must equal the id in the
      // layout, or the lookup returns null and bind throws.
      id = com.landano.ok2go.R.id.cb_approve;
      CheckBox cbApprove = rootView.findViewById(id);
      if (cbApprove == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.cb_close;
      CheckBox cbClose = rootView.findViewById(id);
      if (cbClose == null) {
        break missingId;
      }

      // The root is used directly here instead of being looked up, so it needs no null check. If
      // the root is some other type, the cast throws ClassCastException before the remaining
      // lookups run.
      LinearLayout llManagerCloseMonth = (LinearLayout) rootView;

      id = com.landano.ok2go.R.id.tv_absence;
      TextView tvAbsence = rootView.findViewById(id);
      if (tvAbsence == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_closing_date;
      TextView tvClosingDate = rootView.findViewById(id);
      if (tvClosingDate == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_employer_approval;
      TextView tvEmployerApproval = rootView.findViewById(id);
      if (tvEmployerApproval == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_employer_name;
      TextView tvEmployerName = rootView.findViewById(id);
      if (tvEmployerName == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_missing;
      TextView tvMissing = rootView.findViewById(id);
      if (tvMissing == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_total_hour;
      TextView tvTotalHour = rootView.findViewById(id);
      if (tvTotalHour == null) {
        break missingId;
      }

      return new ItemManagerCloseMonthBinding((LinearLayout) rootView, cbApprove, cbClose,
          llManagerCloseMonth, tvAbsence, tvClosingDate, tvEmployerApproval, tvEmployerName,
          tvMissing, tvName, tvTotalHour);
    }
    // Reached only through a break. For instance, if tv_missing is absent, then cb_approve through
    // tv_employer_name were already found, id still holds tv_missing's id, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
