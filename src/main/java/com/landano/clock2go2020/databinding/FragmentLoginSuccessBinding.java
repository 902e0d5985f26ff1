/*
 * Binds the fragment_login_success layout to typed view references. inflate builds the tree, bind
 * finds the four required children by id in field order, and the private constructor stores them
 * alongside the root. If any child is missing, bind stops at that child and throws a
 * NullPointerException naming its id.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentLoginSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvFragmentTitle;

  @NonNull
  public final TextView tvMessage;

  /**
   * This field is typed only as View, so the lookup accepts any view class under that id.
   */
  @NonNull
  public final View vBackground;

  private FragmentLoginSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvFragmentTitle, @NonNull TextView tvMessage,
      @NonNull View vBackground) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvFragmentTitle = tvFragmentTitle;
    this.tvMessage = tvMessage;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Attachment happens only through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // ivIcon and tvMessage resolve through the imported R, while tv_fragment_title and
      // v_background resolve through the com.landano.ok2go R class.
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_fragment_title;
      TextView tvFragmentTitle = rootView.findViewById(id);
      if (tvFragmentTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.v_background;
      View vBackground = rootView.findViewById(id);
      if (vBackground == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout throws a ClassCastException here rather than the missing-view error.
      return new FragmentLoginSuccessBinding((ConstraintLayout) rootView, ivIcon, tvFragmentTitle,
          tvMessage, vBackground);
    }
    // id holds the failing lookup. For example, if ivIcon is present but tv_fragment_title is
    // absent, the message names tv_fragment_title, and tvMessage is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
