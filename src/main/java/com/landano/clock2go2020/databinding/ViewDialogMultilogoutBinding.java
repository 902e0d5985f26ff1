/*
 * Binds the multi-logout dialog layout to typed view references: approve, cancel, employee and
 * task buttons, a comment field, a task group and two labels for the current selections. The
 * inflate overloads create the tree from the layout resource and hand its root to bind. bind finds
 * the eight children by id one after another and stops at the first missing one, throwing a
 * NullPointerException that names it. Only when all are present does it construct an instance,
 * whose root is cast to ConstraintLayout.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogMultilogoutBinding implements ViewBinding {
  /**
   * Private; callers obtain it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChooseEmployees;

  @NonNull
  public final Button btnSelectTask;

  @NonNull
  public final EditText etComment;

  /**
   * A ConstraintLayout Group, whose visibility applies to each view it references.
   */
  @NonNull
  public final Group groupSelectTask;

  @NonNull
  public final TextView tvSelectedEmployees;

  @NonNull
  public final TextView tvSelectedTask;

  /**
   * Private so every instance passes through the null checks in bind first.
   */
  private ViewDialogMultilogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApprove, @NonNull Button btnCancel, @NonNull Button btnChooseEmployees,
      @NonNull Button btnSelectTask, @NonNull EditText etComment, @NonNull Group groupSelectTask,
      @NonNull TextView tvSelectedEmployees, @NonNull TextView tvSelectedTask) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnCancel = btnCancel;
    this.btnChooseEmployees = btnChooseEmployees;
    this.btnSelectTask = btnSelectTask;
    this.etComment = etComment;
    this.groupSelectTask = groupSelectTask;
    this.tvSelectedEmployees = tvSelectedEmployees;
    this.tvSelectedTask = tvSelectedTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogMultilogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no XML layout params until the caller places it
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogMultilogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root rather than parent;
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_dialog_multilogout, parent, false);
    // Callers that pass true must also pass a non-null parent, as addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogMultilogoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Falling out of this block by a break leads to the throw; the return inside it is reached
    // only if all eight lookups succeed.
    missingId: {
      // Each id here comes from com.landano.ok2go.R. Lookups follow field order, so a layout
      // missing both btn_cancel and tv_selected_task reports only btn_cancel.
      id = com.landano.ok2go.R.id.btn_approve;
      Button btnApprove = rootView.findViewById(id);
      if (btnApprove == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_choose_employees;
      Button btnChooseEmployees = rootView.findViewById(id);
      if (btnChooseEmployees == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_select_task;
      Button btnSelectTask = rootView.findViewById(id);
      if (btnSelectTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.group_select_task;
      Group groupSelectTask = rootView.findViewById(id);
      if (groupSelectTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_selected_employees;
      TextView tvSelectedEmployees = rootView.findViewById(id);
      if (tvSelectedEmployees == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_selected_task;
      TextView tvSelectedTask = rootView.findViewById(id);
      if (tvSelectedTask == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ViewDialogMultilogoutBinding((ConstraintLayout) rootView, btnApprove, btnCancel,
          btnChooseEmployees, btnSelectTask, etComment, groupSelectTask, tvSelectedEmployees,
          tvSelectedTask);
    }
    // id holds the last lookup attempted, the one that returned null, and is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
