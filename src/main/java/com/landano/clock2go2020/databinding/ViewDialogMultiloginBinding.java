/*
 * Binds the multi-login dialog layout to typed references for its approve, close, employee and
 * task buttons, its comment field, its task group and its two selection labels. inflate creates
 * the tree from the layout resource and passes the root to bind. bind resolves the eight children
 * by id in a fixed order and builds an instance only when all of them exist; otherwise it throws a
 * NullPointerException naming the first id it could not find. The root is cast to
 * ConstraintLayout, so the layout's top element must be that type.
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

public final class ViewDialogMultiloginBinding implements ViewBinding {
  /**
   * Exposed only via getRoot, typed as the ConstraintLayout the cast in bind requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnChooseEmployees;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSelectTask;

  @NonNull
  public final EditText etComment;

  /**
   * ConstraintLayout Group; toggling its visibility shows or hides all the views it references
   * together.
   */
  @NonNull
  public final Group groupSelectTask;

  @NonNull
  public final TextView tvSelectedEmployees;

  @NonNull
  public final TextView tvSelectedTask;

  /**
   * Only bind calls this, after every view has been found, which keeps all fields non-null.
   */
  private ViewDialogMultiloginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnApprove,
      @NonNull Button btnChooseEmployees, @NonNull Button btnClose, @NonNull Button btnSelectTask,
      @NonNull EditText etComment, @NonNull Group groupSelectTask,
      @NonNull TextView tvSelectedEmployees, @NonNull TextView tvSelectedTask) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnChooseEmployees = btnChooseEmployees;
    this.btnClose = btnClose;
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
  public static ViewDialogMultiloginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout width and height are dropped until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogMultiloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the dialog's own root, not parent,
    // which is what bind needs; parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.view_dialog_multilogin, parent, false);
    // parent must not be null when attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogMultiloginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw, with id left at the lookup that failed.
    missingId: {
      // Every id in this binding is taken from com.landano.ok2go.R, not from this module's R used
      // for the layout.
      id = com.landano.ok2go.R.id.btn_approve;
      Button btnApprove = rootView.findViewById(id);
      if (btnApprove == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_choose_employees;
      Button btnChooseEmployees = rootView.findViewById(id);
      if (btnChooseEmployees == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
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

      // ClassCastException here if the root passed in is not a ConstraintLayout.
      return new ViewDialogMultiloginBinding((ConstraintLayout) rootView, btnApprove,
          btnChooseEmployees, btnClose, btnSelectTask, etComment, groupSelectTask,
          tvSelectedEmployees, tvSelectedTask);
    }
    // getResourceName gives the package:type/name form, so the message reads like "Missing
    // required view with ID: package:id/btn_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
