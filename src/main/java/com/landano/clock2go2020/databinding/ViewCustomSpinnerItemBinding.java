/*
 * Wraps one entry of a custom spinner: an image, a text label and a background view under a
 * ConstraintLayout root. The inflate overloads delegate to bind, which resolves the three children
 * by ID in order and either builds the binding or throws, naming the first missing ID.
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

/**
 * Instances come only from bind, so all three child fields point at views that were found under
 * the root.
 */
public final class ViewCustomSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Held as plain View, so callers change it through View methods such as its background or
   * visibility.
   */
  @NonNull
  public final View vBackground;

  private ViewCustomSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull View vBackground) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The entry's own root is returned because attachment happens separately, and that step needs
    // a non-null parent when asked for.
    View root = inflater.inflate(R.layout.view_custom_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the image and label by the same IDs as ViewCustomSpinnerBinding, then the background
   * view where that binding looks up its arrow.
   */
  @NonNull
  public static ViewCustomSpinnerItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = com.landano.ok2go.R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.v_background;
      View vBackground = rootView.findViewById(id);
      if (vBackground == null) {
        break missingId;
      }

      // Built only when all three lookups succeed. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ViewCustomSpinnerItemBinding((ConstraintLayout) rootView, imageView, textView,
          vBackground);
    }
    // For example, if the background view is the only one missing, id is its ID, and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
