/*
 * Binds the user view layout, whose root is a `LinearLayout`. `inflate` creates the tree, and
 * `bind` looks up the avatar image and the company and user name texts by id under that root, then
 * stores all four references in an immutable holder. If a lookup returns null, `bind` stops and
 * throws an exception naming that id.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only `bind` calls this, with a root already known to contain all three child views.
   */
  private ViewUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvCompanyName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCompanyName = tvCompanyName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the `LinearLayout` root instead of the parent.
    // Adding it to the parent by hand requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserBinding bind(@NonNull View rootView) {
    // Each check records the id of the missing view and breaks out to the error below.
    int id;
    // Checks run avatar, then company name, then user name. For example, with both name views
    // absent, tvCompanyName is the id reported.
    missingId: {
      ImageView ivAvatar = rootView.findViewById(com.landano.ok2go.R.id.ivAvatar);
      if (ivAvatar == null) {
        id = com.landano.ok2go.R.id.ivAvatar;
        break missingId;
      }
      TextView tvCompanyName = rootView.findViewById(com.landano.ok2go.R.id.tvCompanyName);
      if (tvCompanyName == null) {
        id = com.landano.ok2go.R.id.tvCompanyName;
        break missingId;
      }
      TextView tvUserName = rootView.findViewById(com.landano.ok2go.R.id.tvUserName);
      if (tvUserName == null) {
        id = com.landano.ok2go.R.id.tvUserName;
        break missingId;
      }
      // A root that is not a `LinearLayout` fails here with `ClassCastException`, after all
      // children were found.
      return new ViewUserBinding((LinearLayout) rootView, ivAvatar, tvCompanyName, tvUserName);
    }
    // The int id becomes a resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
