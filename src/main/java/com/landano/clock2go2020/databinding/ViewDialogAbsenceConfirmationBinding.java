/*
 * Binds the absence confirmation dialog, a ConstraintLayout with two buttons, a comment EditText
 * and title and subtitle text views, to typed fields. inflate loads the layout and delegates to
 * bind, which finds the five children in order and throws, naming the first missing ID. The
 * private constructor receives only views that bind has already checked.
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
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogAbsenceConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnStart;

  /**
   * etComment is a plain EditText, and the binding keeps no copy of its text, so callers read the
   * comment from the view itself.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ViewDialogAbsenceConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClose, @NonNull Button btnStart, @NonNull EditText etComment,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.etComment = etComment;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogAbsenceConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogAbsenceConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done separately, and
    // it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog_absence_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogAbsenceConfirmationBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    // Lookups run as btn_close, btn_start, et_comment, tv_subtitle, tv_title. If et_comment is the
    // first absent one, id holds its value when the break reaches the throw, and the later lookups
    // never run.
    missingId: {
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

      // The cast requires a ConstraintLayout root; any other root class fails here with
      // ClassCastException instead of the missing-view error.
      return new ViewDialogAbsenceConfirmationBinding((ConstraintLayout) rootView, btnClose,
          btnStart, etComment, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
