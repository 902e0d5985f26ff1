/*
 * Binds the absence dialog layout, a ConstraintLayout root, to typed fields: five buttons, a file
 * list, two spinners, two text views and two plain views. inflate loads the layout and passes the
 * root to bind. bind looks up the twelve children in a fixed order and either builds the binding
 * or throws, naming the first absent ID. Callers then read the public final fields directly; each
 * field is set once in the private constructor, and the binding holds no other state.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.MeasuredRecyclerView;
import com.landano.clock2go2020.view.spinner.CustomSpinner;

public final class ViewDialogAbsenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddFile;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDateFrom;

  @NonNull
  public final Button btnDateTo;

  @NonNull
  public final Button btnStart;

  /**
   * rvFiles is typed as the project's MeasuredRecyclerView, so a different view class at this ID
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MeasuredRecyclerView rvFiles;

  @NonNull
  public final CustomSpinner spinnerAbsenceType;

  @NonNull
  public final CustomSpinner spinnerEmployee;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * vGuidelineBackground and vRvBackground are typed as plain View, so bind accepts any view class
   * at those two IDs.
   */
  @NonNull
  public final View vGuidelineBackground;

  @NonNull
  public final View vRvBackground;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ViewDialogAbsenceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddFile,
      @NonNull Button btnClose, @NonNull Button btnDateFrom, @NonNull Button btnDateTo,
      @NonNull Button btnStart, @NonNull MeasuredRecyclerView rvFiles,
      @NonNull CustomSpinner spinnerAbsenceType, @NonNull CustomSpinner spinnerEmployee,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvTitle,
      @NonNull View vGuidelineBackground, @NonNull View vRvBackground) {
    this.rootView = rootView;
    this.btnAddFile = btnAddFile;
    this.btnClose = btnClose;
    this.btnDateFrom = btnDateFrom;
    this.btnDateTo = btnDateTo;
    this.btnStart = btnStart;
    this.rvFiles = rvFiles;
    this.spinnerAbsenceType = spinnerAbsenceType;
    this.spinnerEmployee = spinnerEmployee;
    this.tvErrorMsg = tvErrorMsg;
    this.tvTitle = tvTitle;
    this.vGuidelineBackground = vGuidelineBackground;
    this.vRvBackground = vRvBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogAbsenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogAbsenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to compute layout params; attachment happens on the next lines.
    // A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.view_dialog_absence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogAbsenceBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    // Each of the twelve lookups is checked before the next runs, and the first null jumps to the
    // throw with id still set. For example, a layout lacking both tv_error_msg and tv_title
    // reports only tv_error_msg.
    missingId: {
      id = com.landano.ok2go.R.id.btn_add_file;
      Button btnAddFile = rootView.findViewById(id);
      if (btnAddFile == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_date_from;
      Button btnDateFrom = rootView.findViewById(id);
      if (btnDateFrom == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_date_to;
      Button btnDateTo = rootView.findViewById(id);
      if (btnDateTo == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rv_files;
      MeasuredRecyclerView rvFiles = rootView.findViewById(id);
      if (rvFiles == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.spinner_absence_type;
      CustomSpinner spinnerAbsenceType = rootView.findViewById(id);
      if (spinnerAbsenceType == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.spinner_employee;
      CustomSpinner spinnerEmployee = rootView.findViewById(id);
      if (spinnerEmployee == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only this ID is read from the module's own R class; the other lookups in this block use
      // com.landano.ok2go.R. All of them search the same rootView tree.
      id = R.id.v_guideline_background;
      View vGuidelineBackground = rootView.findViewById(id);
      if (vGuidelineBackground == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.v_rv_background;
      View vRvBackground = rootView.findViewById(id);
      if (vRvBackground == null) {
        break missingId;
      }

      return new ViewDialogAbsenceBinding((ConstraintLayout) rootView, btnAddFile, btnClose,
          btnDateFrom, btnDateTo, btnStart, rvFiles, spinnerAbsenceType, spinnerEmployee, tvErrorMsg,
          tvTitle, vGuidelineBackground, vRvBackground);
    }
    // getResourceName turns the numeric ID into a package:type/name string for the message. The
    // error is raised as a NullPointerException so that a missing view fails at bind time, not at
    // first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
