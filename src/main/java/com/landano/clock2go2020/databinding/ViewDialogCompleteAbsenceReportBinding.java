/*
 * Gives typed access to the views of the absence-report dialog layout: its close and delete
 * buttons, a MeasuredRecyclerView, its backdrop view and three text labels. Both inflate overloads
 * build the tree and delegate to bind, which finds eight children by id in order. If any is
 * absent, bind throws naming the first missing id. Otherwise the private constructor stores them
 * all in final fields.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.MeasuredRecyclerView;

public final class ViewDialogCompleteAbsenceReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierList;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDelete;

  /**
   * A MeasuredRecyclerView, so the layout must declare that class for this id; a different view
   * type under the same id fails at the assignment in bind.
   */
  @NonNull
  public final MeasuredRecyclerView rvFiles;

  @NonNull
  public final TextView tvAbsenceType;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View vRvBackground;

  /**
   * Reached only from bind once all eight lookups succeeded, so each field is non-null.
   */
  private ViewDialogCompleteAbsenceReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierList, @NonNull Button btnClose, @NonNull Button btnDelete,
      @NonNull MeasuredRecyclerView rvFiles, @NonNull TextView tvAbsenceType,
      @NonNull TextView tvDate, @NonNull TextView tvEmptyMessage, @NonNull View vRvBackground) {
    this.rootView = rootView;
    this.barrierList = barrierList;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.rvFiles = rvFiles;
    this.tvAbsenceType = tvAbsenceType;
    this.tvDate = tvDate;
    this.tvEmptyMessage = tvEmptyMessage;
    this.vRvBackground = vRvBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is neither attached nor given parent-derived LayoutParams.
   */
  @NonNull
  public static ViewDialogCompleteAbsenceReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogCompleteAbsenceReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root, which bind then searches.
    // The parent only supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.view_dialog_complete_absence_report, parent, false);
    // When true, parent must be non-null since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogCompleteAbsenceReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break carries control past the return to the throw, with id naming the failed lookup.
    missingId: {
      id = R.id.barrier_list;
      Barrier barrierList = rootView.findViewById(R.id.barrier_list);
      if (barrierList == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(com.landano.ok2go.R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_delete;
      Button btnDelete = rootView.findViewById(com.landano.ok2go.R.id.btn_delete);
      if (btnDelete == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rv_files;
      MeasuredRecyclerView rvFiles = rootView.findViewById(com.landano.ok2go.R.id.rv_files);
      if (rvFiles == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_absence_type;
      TextView tvAbsenceType = rootView.findViewById(com.landano.ok2go.R.id.tv_absence_type);
      if (tvAbsenceType == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_date;
      TextView tvDate = rootView.findViewById(com.landano.ok2go.R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_empty_message;
      TextView tvEmptyMessage = rootView.findViewById(com.landano.ok2go.R.id.tv_empty_message);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.v_rv_background;
      View vRvBackground = rootView.findViewById(com.landano.ok2go.R.id.v_rv_background);
      if (vRvBackground == null) {
        break missingId;
      }

      // The root is cast here, which throws ClassCastException if it is not a ConstraintLayout.
      return new ViewDialogCompleteAbsenceReportBinding((ConstraintLayout) rootView, barrierList,
          btnClose, btnDelete, rvFiles, tvAbsenceType, tvDate, tvEmptyMessage, vRvBackground);
    }
    // Example: with rv_files missing, the checks for barrier_list, btn_close and btn_delete pass,
    // then id is set to rv_files and the break lands here. The message names rv_files, and the
    // four later views are never sought.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
