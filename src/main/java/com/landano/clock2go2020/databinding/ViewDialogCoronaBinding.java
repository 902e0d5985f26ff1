/*
 * Binds the corona dialog layout to typed fields for its close and start buttons and its title
 * label. The inflate overloads build the view tree and hand it to bind, which resolves the three
 * children by id in order. If one is absent, bind throws with that id's name; otherwise it returns
 * a binding whose getRoot() is the layout's ConstraintLayout.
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

public final class ViewDialogCoronaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind constructs this, after confirming all three views exist.
   */
  private ViewDialogCoronaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogCoronaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogCoronaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; the parent contributes
    // only LayoutParams.
    View root = inflater.inflate(R.layout.view_dialog_corona, parent, false);
    // Requesting attachment requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogCoronaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks straight to the throw below, leaving id at that lookup.
    missingId: {
      id = com.landano.ok2go.R.id.btn_close;
      Button btnClose = rootView.findViewById(com.landano.ok2go.R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_start;
      Button btnStart = rootView.findViewById(com.landano.ok2go.R.id.btn_start);
      if (btnStart == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(com.landano.ok2go.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewDialogCoronaBinding((ConstraintLayout) rootView, btnClose, btnStart, tvTitle);
    }
    // Example: with btn_start missing, btn_close is found, id becomes btn_start, and the message
    // names it without tv_title being searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
