/*
 * Wraps a toolbar layout whose root ConstraintLayout also serves as the header field, and exposes
 * a back button, a user image view and a date view. The inflate overloads delegate to bind, which
 * casts the root first, then resolves the three children by ID in order, and either builds the
 * binding or throws, naming the first missing ID.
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
import com.landano.clock2go2020.view.DateTextView;
import com.landano.clock2go2020.view.UserImageView;

/**
 * Instances exist only through bind, so the back button, user image and date view fields are
 * always found views.
 */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView. bind assigns the cast root to both, so changes made through
   * either reference act on one view.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final UserImageView ivUser;

  @NonNull
  public final DateTextView viewDate;

  private LayoutToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ImageButton ibBack,
      @NonNull UserImageView ivUser, @NonNull DateTextView viewDate) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ibBack = ibBack;
    this.ivUser = ivUser;
    this.viewDate = viewDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflate is told not to attach, it returns the toolbar root itself. An attach request
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      // The first ID checked, so a layout missing both the back button and the date view reports
      // the back button.
      id = com.landano.ok2go.R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ivUser;
      UserImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.view_date;
      // Assigned as DateTextView, so a view of another class under this ID fails with
      // ClassCastException instead of a missing-view message.
      DateTextView viewDate = rootView.findViewById(id);
      if (viewDate == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, once as the root and once as clHeader.
      return new LayoutToolbarBinding((ConstraintLayout) rootView, clHeader, ibBack, ivUser,
          viewDate);
    }
    // Reached only by a break, and at that point id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
