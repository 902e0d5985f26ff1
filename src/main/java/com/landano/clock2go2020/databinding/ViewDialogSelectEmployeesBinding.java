/*
 * Binds the employee-selection dialog layout to typed references: a next button, a select-all
 * checkbox, an employee text field, a list and a title. Unlike the other dialog bindings its root
 * is a LinearLayout, so bind casts to that type and getRoot returns it. inflate builds the tree
 * from the layout resource and passes the root to bind, which finds the five children by id in a
 * fixed order. If any is absent, bind throws a NullPointerException naming the first missing id;
 * otherwise every field of the new instance is non-null.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.MeasuredRecyclerView;

public final class ViewDialogSelectEmployeesBinding implements ViewBinding {
  /**
   * Typed as LinearLayout; a layout whose root is another type makes the cast in bind fail.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final EditText etEmployees;

  @NonNull
  public final MeasuredRecyclerView measuredRecyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that only bind, after its null checks, creates instances.
   */
  private ViewDialogSelectEmployeesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull CheckBox cbSelectAll, @NonNull EditText etEmployees,
      @NonNull MeasuredRecyclerView measuredRecyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbSelectAll = cbSelectAll;
    this.etEmployees = etEmployees;
    this.measuredRecyclerView = measuredRecyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSelectEmployeesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params stay unresolved until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSelectEmployeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the dialog's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.view_dialog_select_employees, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSelectEmployeesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still set to the lookup that failed, leading to the
    // throw below.
    missingId: {
      // Every id is drawn from com.landano.ok2go.R. Lookups follow field order, so if btn_next and
      // tv_title are both absent, only btn_next is reported.
      id = com.landano.ok2go.R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.cb_select_all;
      CheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_employees;
      EditText etEmployees = rootView.findViewById(id);
      if (etEmployees == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.measured_recycler_view;
      MeasuredRecyclerView measuredRecyclerView = rootView.findViewById(id);
      if (measuredRecyclerView == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new ViewDialogSelectEmployeesBinding((LinearLayout) rootView, btnNext, cbSelectAll,
          etEmployees, measuredRecyclerView, tvTitle);
    }
    // getResourceName turns the failing id into package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
