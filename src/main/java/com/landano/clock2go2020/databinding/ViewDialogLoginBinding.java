/*
 * Binds the view_dialog_login layout to twelve typed views: inflate builds the tree from that
 * layout and passes its root to bind. bind finds each view by ID in field order and gives them
 * with the root to the private constructor. The views include four buttons, a comment field with
 * its error text, a Group, a MeasuredRecyclerView and two plain View backgrounds. All fields are
 * final, so a binding stays tied to the single tree it was made from, and getRoot returns that
 * tree's ConstraintLayout root.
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
import com.landano.clock2go2020.view.MeasuredRecyclerView;

public final class ViewDialogLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddPhoto;

  @NonNull
  public final Button btnChooseComment;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final EditText etComment;

  /**
   * A ConstraintLayout Group; changing its visibility changes that of each view it references.
   */
  @NonNull
  public final Group groupPhoto;

  @NonNull
  public final MeasuredRecyclerView rvFiles;

  @NonNull
  public final TextView tvCommentError;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View vGuidelineBackground;

  @NonNull
  public final View vRvBackground;

  /**
   * Private: instances are made only by bind, after each of the twelve lookups has returned
   * non-null.
   */
  private ViewDialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddPhoto,
      @NonNull Button btnChooseComment, @NonNull Button btnClose, @NonNull Button btnStart,
      @NonNull EditText etComment, @NonNull Group groupPhoto,
      @NonNull MeasuredRecyclerView rvFiles, @NonNull TextView tvCommentError,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View vGuidelineBackground,
      @NonNull View vRvBackground) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnChooseComment = btnChooseComment;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.etComment = etComment;
    this.groupPhoto = groupPhoto;
    this.rvFiles = rvFiles;
    this.tvCommentError = tvCommentError;
    this.tvSubtitle = tvSubtitle;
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
  public static ViewDialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root has no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to that parent
    // while returning the root itself. If attachToParent is true, addView then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.view_dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogLoginBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // id holds the ID of the lookup in progress, so after a break it names the view that was
    // missing.
    missingId: {
      // IDs come from R and from com.landano.ok2go.R. findViewById compares integer values only, so
      // each value must equal the ID used in view_dialog_login. Otherwise the lookup returns null
      // and bind() fails here.
      id = R.id.btn_add_photo;
      Button btnAddPhoto = rootView.findViewById(id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_choose_comment;
      Button btnChooseComment = rootView.findViewById(id);
      if (btnChooseComment == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.group_photo;
      Group groupPhoto = rootView.findViewById(id);
      if (groupPhoto == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rv_files;
      // The result is cast to MeasuredRecyclerView on assignment, so a different view class under
      // rv_files throws ClassCastException instead of breaking out.
      MeasuredRecyclerView rvFiles = rootView.findViewById(id);
      if (rvFiles == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_comment_error;
      TextView tvCommentError = rootView.findViewById(id);
      if (tvCommentError == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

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

      // Only reached when all twelve lookups succeeded; a root that is not a ConstraintLayout
      // fails the cast with ClassCastException.
      return new ViewDialogLoginBinding((ConstraintLayout) rootView, btnAddPhoto, btnChooseComment,
          btnClose, btnStart, etComment, groupPhoto, rvFiles, tvCommentError, tvSubtitle, tvTitle,
          vGuidelineBackground, vRvBackground);
    }
    // Converts the integer ID left in id into its full resource name, for example one ending in
    // id/tv_subtitle if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
