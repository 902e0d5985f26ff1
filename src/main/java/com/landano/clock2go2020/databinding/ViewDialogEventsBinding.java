/*
 * Binds the view_dialog_events layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which looks up ten child views by ID and hands them with the root to the private
 * constructor. Every field is final and set once, so a binding stays tied to the tree it was built
 * from. bind can also take a root inflated elsewhere, as long as it is a ConstraintLayout holding
 * all ten IDs.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.landano.clock2go2020.R;

public final class ViewDialogEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnEvents;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final TextInputEditText etComment;

  /**
   * A ConstraintLayout Group; its visibility setting is applied to every view it references, so
   * setting it shows or hides them together.
   */
  @NonNull
  public final Group groupEvents;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvCommentError;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vGuidelineBackground;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ViewDialogEventsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnEvents, @NonNull Button btnFinish, @NonNull TextInputEditText etComment,
      @NonNull Group groupEvents, @NonNull TextView tvClientName,
      @NonNull TextView tvCommentError, @NonNull TextView tvMax, @NonNull TextView tvTitle,
      @NonNull View vGuidelineBackground) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEvents = btnEvents;
    this.btnFinish = btnFinish;
    this.etComment = etComment;
    this.groupEvents = groupEvents;
    this.tvClientName = tvClientName;
    this.tvCommentError = tvCommentError;
    this.tvMax = tvMax;
    this.tvTitle = tvTitle;
    this.vGuidelineBackground = vGuidelineBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params and the inflated root itself is
    // returned, so the addView below is the only place it gets attached. If attachToParent is
    // true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_dialog_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogEventsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so when a null result breaks out of this labeled block
    // it still holds the ID that failed. The return inside the block means the code after it runs
    // only on that break.
    missingId: {
      // IDs here come from both com.landano.ok2go.R and R. findViewById matches by integer value
      // only, so each must equal the ID in the inflated layout, or the lookup returns null.
      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_events;
      Button btnEvents = rootView.findViewById(id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.et_comment;
      TextInputEditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.group_events;
      Group groupEvents = rootView.findViewById(id);
      if (groupEvents == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      TextView tvClientName = rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_comment_error;
      TextView tvCommentError = rootView.findViewById(id);
      if (tvCommentError == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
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

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new ViewDialogEventsBinding((ConstraintLayout) rootView, btnClose, btnEvents,
          btnFinish, etComment, groupEvents, tvClientName, tvCommentError, tvMax, tvTitle,
          vGuidelineBackground);
    }
    // getResourceName turns the failing integer ID into its full resource name for the message,
    // for example one ending in id/tv_max when the tv_max lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
