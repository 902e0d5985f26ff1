/*
 * Gives typed access to the error dialog layout's submit button and its title and subtitle labels.
 * Either inflate overload builds the tree and passes it to bind, which looks up the three children
 * by id and throws at the first one missing, naming its id. When all exist, the private
 * constructor stores them with the layout root that getRoot() returns.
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

public final class ViewDialogErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only reachable from bind after every lookup returned a view, so none of the fields is null.
   */
  private ViewDialogErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with no parent and no attaching; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent, which bind
    // needs to search. The parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_dialog_error, parent, false);
    // Attaching when asked needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw, with id naming the lookup that found
    // nothing.
    missingId: {
      id = com.landano.ok2go.R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(com.landano.ok2go.R.id.btn_submit);
      if (btnSubmit == null) {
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

      return new ViewDialogErrorBinding((ConstraintLayout) rootView, btnSubmit, tvSubtitle,
          tvTitle);
    }
    // Example: if btn_submit is absent, id still holds btn_submit when the break lands here, so
    // the message names it. Neither label is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
