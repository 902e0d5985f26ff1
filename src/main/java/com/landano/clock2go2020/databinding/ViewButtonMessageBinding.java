/*
 * Wraps a view made of an image button and a count label under a ConstraintLayout root. The
 * inflate overloads delegate to bind, which looks up the button and then the label by ID, and
 * either builds the binding or throws, naming the first missing ID.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

/**
 * Instances come only from bind, so imageButton and tvCount are never null on an existing binding.
 */
public final class ViewButtonMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Held as a TextView, so callers set the count as text on it.
   */
  @NonNull
  public final TextView tvCount;

  private ViewButtonMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root rather than the parent. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_button_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the button first, then the count label; a root that is not a ConstraintLayout fails at
   * the cast when the object is built.
   */
  @NonNull
  public static ViewButtonMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only once both children have been found.
      return new ViewButtonMessageBinding((ConstraintLayout) rootView, imageButton, tvCount);
    }
    // id keeps the value of the failed lookup, so if the button exists but the count label does
    // not, the message names the count label's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
