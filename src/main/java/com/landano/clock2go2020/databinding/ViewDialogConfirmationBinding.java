/*
 * Binds the confirmation dialog layout, giving typed access to its confirm button and its title
 * and subtitle labels. Either inflate overload builds the tree and calls bind, which finds the
 * three children by id and throws naming the first one absent. If all are found, it wraps them in
 * a binding whose getRoot() is the layout root.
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

public final class ViewDialogConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and called only once every view is found, so the fields are never null.
   */
  private ViewDialogConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent LayoutParams; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. Attaching happens below, and only when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_dialog_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps to the throw with id set to the view not found. Falling off
    // its end is impossible, because the return inside is reached only when all three were found.
    missingId: {
      id = com.landano.ok2go.R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(com.landano.ok2go.R.id.btn_confirm);
      if (btnConfirm == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(com.landano.ok2go.R.id.tv_subtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewDialogConfirmationBinding((ConstraintLayout) rootView, btnConfirm, tvSubtitle,
          tvTitle);
    }
    // Example: if tv_subtitle is absent, btn_confirm passes, id becomes tv_subtitle and the error
    // names it; tv_title is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
