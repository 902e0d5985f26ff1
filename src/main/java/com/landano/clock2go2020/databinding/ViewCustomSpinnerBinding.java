/*
 * Wraps a custom spinner's closed view: an image, an arrow image and a text label under a
 * ConstraintLayout root. The inflate overloads delegate to bind, which resolves the three children
 * by ID in order and builds the binding only if all are present; otherwise it throws, naming the
 * first missing ID.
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
 * Private construction through bind means all three child references are set and never change.
 */
public final class ViewCustomSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * imageView and ivArrow are both ImageView; bind tells them apart only by the ID each is looked
   * up with.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView textView;

  private ViewCustomSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivArrow, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivArrow = ivArrow;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root comes back because attachToRoot is false. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the image, then the arrow, then the label, and stops at the first null result.
   */
  @NonNull
  public static ViewCustomSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = com.landano.ok2go.R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast on rootView runs only here, after all lookups, and throws ClassCastException for
      // a non-ConstraintLayout root.
      return new ViewCustomSpinnerBinding((ConstraintLayout) rootView, imageView, ivArrow,
          textView);
    }
    // For example, if the image and arrow are found but the label is missing, id holds the label's
    // ID, and its resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
