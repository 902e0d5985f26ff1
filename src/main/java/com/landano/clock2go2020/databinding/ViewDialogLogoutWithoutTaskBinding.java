/*
 * Binds the logout-without-task dialog layout to typed view references, so callers can reach its
 * buttons, comment field, error text, photo group and file list without repeated lookups. Both
 * inflate overloads build the view tree from the layout resource and pass its root to bind. bind
 * looks up each required child by id, stops at the first one that is absent, and throws a
 * NullPointerException naming that id. A successful bind hands all found views to the private
 * constructor, so every public field of a returned instance is non-null and final. The root must
 * be a ConstraintLayout, because bind casts it to that type.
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

public final class ViewDialogLogoutWithoutTaskBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as the layout's
   * ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddPhoto;

  @NonNull
  public final Button btnChooseComment;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etComment;

  /**
   * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
   * references at once.
   */
  @NonNull
  public final Group groupPhoto;

  @NonNull
  public final MeasuredRecyclerView rvFiles;

  @NonNull
  public final TextView tvCommentError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vGuidelineBackground;

  @NonNull
  public final View vRvBackground;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found in the tree.
   */
  private ViewDialogLogoutWithoutTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddPhoto, @NonNull Button btnChooseComment, @NonNull Button btnClose,
      @NonNull Button btnFinish, @NonNull EditText etComment, @NonNull Group groupPhoto,
      @NonNull MeasuredRecyclerView rvFiles, @NonNull TextView tvCommentError,
      @NonNull TextView tvTitle, @NonNull View vGuidelineBackground, @NonNull View vRvBackground) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnChooseComment = btnChooseComment;
    this.btnClose = btnClose;
    this.btnFinish = btnFinish;
    this.etComment = etComment;
    this.groupPhoto = groupPhoto;
    this.rvFiles = rvFiles;
    this.tvCommentError = tvCommentError;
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
  public static ViewDialogLogoutWithoutTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the root's
    // XML width and height are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogLogoutWithoutTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root rather than parent, while parent is still used to build the root's layout params;
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.view_dialog_logout_without_task, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogLogoutWithoutTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id still holding the
    // failing id, and reaching the return means all eleven views were found.
    missingId: {
      // Ids come from two resource classes, this module's R and com.landano.ok2go.R. Lookups run
      // in field order, so if several views are absent only the first one is reported, for example
      // btn_add_photo.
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

      id = com.landano.ok2go.R.id.btnFinish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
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
      MeasuredRecyclerView rvFiles = rootView.findViewById(id);
      if (rvFiles == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_comment_error;
      TextView tvCommentError = rootView.findViewById(id);
      if (tvCommentError == null) {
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

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout, even
      // when every child was found.
      return new ViewDialogLogoutWithoutTaskBinding((ConstraintLayout) rootView, btnAddPhoto,
          btnChooseComment, btnClose, btnFinish, etComment, groupPhoto, rvFiles, tvCommentError,
          tvTitle, vGuidelineBackground, vRvBackground);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
