/*
 * Binds the thirteen child views of the fragment_exit_completion_dialog layout to typed final
 * fields, and keeps the root private behind getRoot. Both inflate methods inflate that layout and
 * pass its root to bind. bind looks up each view in a fixed order and builds the binding only when
 * all of them are present. Otherwise it throws a NullPointerException naming the first missing id,
 * so every public field of a returned instance is non-null.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

/**
 * Holds one final reference per view, set once in the constructor, so a binding stays tied to the
 * views of the root it was built from.
 */
public final class FragmentExitCompletionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLogoutTime;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIconBackground;

  @NonNull
  public final ProgressBar progressLayout;

  @NonNull
  public final TextView tvEntryTimeTitle;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvErrorMsgTime;

  @NonNull
  public final TextView tvExitReportTitle;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private FragmentExitCompletionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApprove, @NonNull Button btnCancel, @NonNull Button btnLogoutTime,
      @NonNull EditText etComment, @NonNull ImageButton ibClose, @NonNull ImageView ivBackground,
      @NonNull ImageView ivIconBackground, @NonNull ProgressBar progressLayout,
      @NonNull TextView tvEntryTimeTitle, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvErrorMsgTime, @NonNull TextView tvExitReportTitle,
      @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnCancel = btnCancel;
    this.btnLogoutTime = btnLogoutTime;
    this.etComment = etComment;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.ivIconBackground = ivIconBackground;
    this.progressLayout = progressLayout;
    this.tvEntryTimeTitle = tvEntryTimeTitle;
    this.tvErrorMsg = tvErrorMsg;
    this.tvErrorMsgTime = tvErrorMsgTime;
    this.tvExitReportTitle = tvExitReportTitle;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into LayoutParams, and the caller
   * must add the root to a container later.
   */
  @NonNull
  public static FragmentExitCompletionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws a NullPointerException before
   * bind is reached.
   */
  @NonNull
  public static FragmentExitCompletionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout root itself. Attaching is done below, so
    // bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_exit_completion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that is, or contains, all thirteen views. The cast happens
   * only after every lookup has passed.
   */
  @NonNull
  public static FragmentExitCompletionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    // Every id here comes from com.landano.ok2go.R. A break skips the constructor, so the first
    // absent view in this order aborts binding.
    missingId: {
      id = com.landano.ok2go.R.id.btn_approve;
      // findViewById's result is cast to the declared local type. A view of another class under
      // this id therefore throws ClassCastException instead of breaking to the missing-view throw.
      Button btnApprove = rootView.findViewById(id);
      if (btnApprove == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_logout_time;
      Button btnLogoutTime = rootView.findViewById(id);
      if (btnLogoutTime == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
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

      id = com.landano.ok2go.R.id.ivIconBackground;
      ImageView ivIconBackground = rootView.findViewById(id);
      if (ivIconBackground == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.progress_layout;
      ProgressBar progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_entry_time_title;
      TextView tvEntryTimeTitle = rootView.findViewById(id);
      if (tvEntryTimeTitle == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_error_msg_time;
      TextView tvErrorMsgTime = rootView.findViewById(id);
      if (tvErrorMsgTime == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_exit_report_title;
      TextView tvExitReportTitle = rootView.findViewById(id);
      if (tvExitReportTitle == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_task_title;
      TextView tvTaskTitle = rootView.findViewById(id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // Reached only when none of the thirteen lookups broke out of the block.
      return new FragmentExitCompletionDialogBinding((ConstraintLayout) rootView, btnApprove,
          btnCancel, btnLogoutTime, etComment, ibClose, ivBackground, ivIconBackground,
          progressLayout, tvEntryTimeTitle, tvErrorMsg, tvErrorMsgTime, tvExitReportTitle,
          tvTaskTitle);
    }
    // id still holds the failed lookup, so the reported name is that view's. For example, if
    // tv_error_msg is the only absent view, tv_error_msg is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and of both inflate methods see it without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
