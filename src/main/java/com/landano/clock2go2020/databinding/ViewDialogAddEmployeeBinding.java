/*
 * Binds the add-employee dialog, whose root is a ScrollView, to eleven typed children: three
 * buttons, four EditTextError inputs, a spinner and three text views. inflate loads the layout and
 * passes it to bind. bind resolves each child by ID in field order and returns a binding only when
 * all eleven exist; otherwise it throws, naming the first one that does not. The department button
 * and the report-way spinner each have a matching error TextView field, while the four inputs have
 * no separate error field.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.EditTextError;
import com.landano.clock2go2020.view.spinner.CustomSpinner;

public final class ViewDialogAddEmployeeBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type and bind casts the passed view to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDepartment;

  @NonNull
  public final Button btnStart;

  /**
   * The four input fields use the project's EditTextError type. A plain EditText at any of these
   * IDs makes its assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditTextError etEmail;

  @NonNull
  public final EditTextError etEmpId;

  @NonNull
  public final EditTextError etEmpName;

  @NonNull
  public final EditTextError etPhone;

  /**
   * spinnerReportWay is paired by name with tvReportWayError, and btnDepartment with
   * tvDepartmentError; the binding only exposes these views and sets no text on them.
   */
  @NonNull
  public final CustomSpinner spinnerReportWay;

  @NonNull
  public final TextView tvDepartmentError;

  @NonNull
  public final TextView tvReportWayError;

  @NonNull
  public final TextView tvTitle;

  private ViewDialogAddEmployeeBinding(@NonNull ScrollView rootView, @NonNull Button btnClose,
      @NonNull Button btnDepartment, @NonNull Button btnStart, @NonNull EditTextError etEmail,
      @NonNull EditTextError etEmpId, @NonNull EditTextError etEmpName,
      @NonNull EditTextError etPhone, @NonNull CustomSpinner spinnerReportWay,
      @NonNull TextView tvDepartmentError, @NonNull TextView tvReportWayError,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDepartment = btnDepartment;
    this.btnStart = btnStart;
    this.etEmail = etEmail;
    this.etEmpId = etEmpId;
    this.etEmpName = etEmpName;
    this.etPhone = etPhone;
    this.spinnerReportWay = spinnerReportWay;
    this.tvDepartmentError = tvDepartmentError;
    this.tvReportWayError = tvReportWayError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogAddEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogAddEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate layout params; attaching happens
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog_add_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogAddEmployeeBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    // All eleven lookups follow field order and stop at the first null. For example, if both
    // et_phone and spinner_report_way are missing, the message names et_phone and the remaining
    // IDs are not checked.
    missingId: {
      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_department;
      Button btnDepartment = rootView.findViewById(id);
      if (btnDepartment == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_email;
      EditTextError etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_emp_id;
      EditTextError etEmpId = rootView.findViewById(id);
      if (etEmpId == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_emp_name;
      EditTextError etEmpName = rootView.findViewById(id);
      if (etEmpName == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_phone;
      EditTextError etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.spinner_report_way;
      CustomSpinner spinnerReportWay = rootView.findViewById(id);
      if (spinnerReportWay == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_department_error;
      TextView tvDepartmentError = rootView.findViewById(id);
      if (tvDepartmentError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_report_way_error;
      TextView tvReportWayError = rootView.findViewById(id);
      if (tvReportWayError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this return means every lookup succeeded. The cast fails with ClassCastException
      // if the root is not a ScrollView.
      return new ViewDialogAddEmployeeBinding((ScrollView) rootView, btnClose, btnDepartment,
          btnStart, etEmail, etEmpId, etEmpName, etPhone, spinnerReportWay, tvDepartmentError,
          tvReportWayError, tvTitle);
    }
    // The resource name, not the raw integer, goes into the message, so the failure shows which
    // layout ID is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
