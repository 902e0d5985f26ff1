/*
 * Wraps a view made of an image button over a background view, under a ConstraintLayout root. The
 * inflate overloads delegate to bind, which looks up the button and then the background by ID, and
 * either returns the binding or throws, naming the first missing ID.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

/**
 * Only bind can build instances, so both the button and the background fields always refer to
 * found views.
 */
public final class ViewButtonHideMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btn;

  /**
   * Held as plain View, so changes to it go through View methods, such as visibility or
   * background.
   */
  @NonNull
  public final View vBtnBackground;

  private ViewButtonHideMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btn,
      @NonNull View vBtnBackground) {
    this.rootView = rootView;
    this.btn = btn;
    this.vBtnBackground = vBtnBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonHideMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonHideMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachment is left to the next step, which requires a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.view_button_hide_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button is checked before the background, so if both are missing, the button's ID is the
   * one reported.
   */
  @NonNull
  public static ViewButtonHideMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = com.landano.ok2go.R.id.btn;
      ImageButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.v_btn_background;
      View vBtnBackground = rootView.findViewById(id);
      if (vBtnBackground == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The root cast throws ClassCastException here if the
      // root is not a ConstraintLayout.
      return new ViewButtonHideMapBinding((ConstraintLayout) rootView, btn, vBtnBackground);
    }
    // The message is built from the resource name of whichever ID was current when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
