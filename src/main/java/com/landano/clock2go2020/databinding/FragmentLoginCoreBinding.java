/*
 * Binds the fragment_login_core layout: the root ConstraintLayout, which is also exposed as
 * clLoginCore, plus five child views found by id. inflate creates the layout and hands its root to
 * bind. bind fills the fields in declaration order and throws a NullPointerException naming the
 * first id it cannot find. The ids come from this module's R and from com.landano.ok2go.R.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentLoginCoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View barrier;

  @NonNull
  public final ConstraintLayout clLoginCore;

  @NonNull
  public final RelativeLayout flContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvFragmentTitle;

  @NonNull
  public final View vBackground;

  /**
   * bind passes the same object for rootView and clLoginCore.
   */
  private FragmentLoginCoreBinding(@NonNull ConstraintLayout rootView, @NonNull View barrier,
      @NonNull ConstraintLayout clLoginCore, @NonNull RelativeLayout flContainer,
      @NonNull ImageView ivLogo, @NonNull TextView tvFragmentTitle, @NonNull View vBackground) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clLoginCore = clLoginCore;
    this.flContainer = flContainer;
    this.ivLogo = ivLogo;
    this.tvFragmentTitle = tvFragmentTitle;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentLoginCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception can name the missing view.
    int id;
    missingId: {
      // The ids for barrier and iv_logo come from this module's R. The other three looked-up ids
      // come from com.landano.ok2go.R.
      id = R.id.barrier;
      View barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      // This field needs no lookup because it is the root itself, cast directly. It sets no id and
      // can never trigger the missing-view throw, but a root of another type throws
      // ClassCastException here.
      ConstraintLayout clLoginCore = (ConstraintLayout) rootView;

      id = com.landano.ok2go.R.id.fl_container;
      // flContainer is declared a RelativeLayout, so a view of another type with this id fails
      // with ClassCastException at this assignment.
      RelativeLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_fragment_title;
      TextView tvFragmentTitle = rootView.findViewById(id);
      if (tvFragmentTitle == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.v_background;
      View vBackground = rootView.findViewById(id);
      if (vBackground == null) {
        break missingId;
      }

      // The second argument repeats the cast root, so getRoot() and clLoginCore return the same
      // ConstraintLayout.
      return new FragmentLoginCoreBinding((ConstraintLayout) rootView, barrier, clLoginCore,
          flContainer, ivLogo, tvFragmentTitle, vBackground);
    }
    // Only lookups set id, so the name reported here is always one of the five looked-up views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
