/*
 * Wraps a section with a border and two labels, a login one and a logout one, under a
 * ConstraintLayout root. The inflate overloads delegate to bind, which resolves the three children
 * by ID in order and either builds the binding or throws, naming the first ID it could not find.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

/**
 * Every instance comes from bind, so all three child fields are non-null and fixed from creation
 * on.
 */
public final class LayoutMainMultiLoginSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View borderMultiLogin;

  @NonNull
  public final TextView tvMultiLogin;

  @NonNull
  public final TextView tvMultiLogout;

  private LayoutMainMultiLoginSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View borderMultiLogin, @NonNull TextView tvMultiLogin,
      @NonNull TextView tvMultiLogout) {
    this.rootView = rootView;
    this.borderMultiLogin = borderMultiLogin;
    this.tvMultiLogin = tvMultiLogin;
    this.tvMultiLogout = tvMultiLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainMultiLoginSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainMultiLoginSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the section root; attaching
    // afterwards needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_main_multi_login_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the border, then the login label, then the logout label. If rootView is not a
   * ConstraintLayout, this fails with ClassCastException only at the final constructor call.
   */
  @NonNull
  public static LayoutMainMultiLoginSectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.border_multi_login;
      View borderMultiLogin = rootView.findViewById(id);
      if (borderMultiLogin == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_multi_login;
      TextView tvMultiLogin = rootView.findViewById(id);
      if (tvMultiLogin == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_multi_logout;
      TextView tvMultiLogout = rootView.findViewById(id);
      if (tvMultiLogout == null) {
        break missingId;
      }

      // Runs only when all three lookups have returned a view.
      return new LayoutMainMultiLoginSectionBinding((ConstraintLayout) rootView, borderMultiLogin,
          tvMultiLogin, tvMultiLogout);
    }
    // For example, if the border and login label are present but the logout label is not, id is
    // the logout label's ID, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
