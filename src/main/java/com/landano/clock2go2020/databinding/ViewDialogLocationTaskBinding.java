/*
 * Binds the view_dialog_location_task layout to eight typed views, among them approve and cancel
 * buttons, a RecyclerView, an error text and a Group. inflate builds the tree and hands its root
 * to bind, which checks each ID in field order. bind then passes the views with the root to the
 * private constructor, and getRoot returns that root. Callers can instead pass an already inflated
 * ConstraintLayout straight to bind.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogLocationTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnCancel;

  /**
   * A Group from ConstraintLayout: visibility set on it is applied to each view it references.
   */
  @NonNull
  public final Group groupSearchAddTask;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RecyclerView rvLocationTask;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after all eight lookups succeed, so every field here is non-null.
   */
  private ViewDialogLocationTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApprove, @NonNull Button btnCancel, @NonNull Group groupSearchAddTask,
      @NonNull ImageButton ibClose, @NonNull ImageView ivBackground,
      @NonNull RecyclerView rvLocationTask, @NonNull TextView tvErrorMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnCancel = btnCancel;
    this.groupSearchAddTask = groupSearchAddTask;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.rvLocationTask = rvLocationTask;
    this.tvErrorMsg = tvErrorMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogLocationTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogLocationTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself rather than the parent.
    // Attaching happens through addView below, which throws on a null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_dialog_location_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogLocationTaskBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // Assigning id before each findViewById call keeps it pointing at the lookup in progress, so a
    // break exits with the ID to report.
    missingId: {
      // All IDs here come from com.landano.ok2go.R, while the layout comes from R. The lookup
      // compares integer values, so these must match the IDs in view_dialog_location_task.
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

      id = com.landano.ok2go.R.id.group_search_add_task;
      Group groupSearchAddTask = rootView.findViewById(id);
      if (groupSearchAddTask == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ibClose;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rv_location_task;
      RecyclerView rvLocationTask = rootView.findViewById(id);
      if (rvLocationTask == null) {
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

      // Only reached when no lookup broke out; the cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new ViewDialogLocationTaskBinding((ConstraintLayout) rootView, btnApprove, btnCancel,
          groupSearchAddTask, ibClose, ivBackground, rvLocationTask, tvErrorMsg, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException if the failing ID has no resource entry,
    // in which case that exception replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
