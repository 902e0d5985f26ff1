/*
 * Wraps a view with an image, a date label and a reason label under a ConstraintLayout root. The
 * inflate overloads delegate to bind, which resolves the three children by ID in order and builds
 * the binding only when all three are found; otherwise it throws, naming the first missing ID.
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
 * bind is the only path to the private constructor, so all three child fields are non-null in any
 * instance.
 */
public final class ViewAbsenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAbsenceCurrentDate;

  @NonNull
  public final TextView tvReason;

  private ViewAbsenceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvAbsenceCurrentDate, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvAbsenceCurrentDate = tvAbsenceCurrentDate;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAbsenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAbsenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, comes back from inflate because attaching is done
    // separately below; that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_absence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the image, then the date label, then the reason label, and stops at the first one
   * absent.
   */
  @NonNull
  public static ViewAbsenceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_image;
      // Assigned as ImageView, so a view of another class under this ID fails with a
      // ClassCastException rather than a missing-view message.
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_absence_current_date;
      TextView tvAbsenceCurrentDate = rootView.findViewById(id);
      if (tvAbsenceCurrentDate == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      // The cast on rootView is checked only here, so a wrong root type surfaces after every child
      // has been found.
      return new ViewAbsenceBinding((ConstraintLayout) rootView, ivImage, tvAbsenceCurrentDate,
          tvReason);
    }
    // For example, if only the reason label is absent, id equals its ID, and the thrown message
    // carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
