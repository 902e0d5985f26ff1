/*
 * Binds the fragment_login_manager_password layout: the root ConstraintLayout, held privately as
 * rootView and exposed publicly as clPassword, plus three child views found by com.landano.ok2go.R
 * ids. inflate creates the layout and hands its root to bind. bind resolves the views in order and
 * throws a NullPointerException naming the first missing id, so a returned binding has no null
 * fields.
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

public final class FragmentLoginManagerPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the same root object for both rootView and clPassword.
   */
  private FragmentLoginManagerPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull ConstraintLayout clPassword,
      @NonNull EditText etPassword, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clPassword = clPassword;
    this.etPassword = etPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginManagerPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginManagerPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root. When attachToParent is true,
    // the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_manager_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginManagerPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      id = com.landano.ok2go.R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      // clPassword is the root itself, not a lookup, so it sets no id and is never reported
      // missing. If the root is not a ConstraintLayout, this cast throws ClassCastException before
      // et_password is looked up.
      ConstraintLayout clPassword = (ConstraintLayout) rootView;

      id = com.landano.ok2go.R.id.et_password;
      // A view of another class under this id throws ClassCastException here instead of reaching
      // the throw below.
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when btn_continue, et_password and tv_title were all found.
      return new FragmentLoginManagerPasswordBinding((ConstraintLayout) rootView, btnContinue,
          clPassword, etPassword, tvTitle);
    }
    // id holds the last id assigned, which is the failing lookup, because clPassword assigns none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
