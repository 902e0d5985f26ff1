/*
 * Binds the toolbar layout. `inflate` creates it, and `bind` collects four custom views from under
 * the root: the drawer toggle, the message button, the user image and the date text. These are
 * stored with the root in one holder. Lookups run in a fixed order and stop at the first absent
 * view, which is reported by resource name in a `NullPointerException`. Because each
 * `findViewById` result is assigned to a custom view type, a view found under the right id but of
 * another class fails with `ClassCastException`.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.DateTextView;
import com.landano.clock2go2020.view.MessageButton;
import com.landano.clock2go2020.view.UserImageView;
import com.landano.clock2go2020.view.drawer.CustomDrawerToggle;

public final class ViewToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomDrawerToggle btnDrawerToolbar;

  @NonNull
  public final MessageButton btnMessage;

  @NonNull
  public final UserImageView ivUser;

  @NonNull
  public final DateTextView viewDate;

  /**
   * Private constructor; every field is set once and stays non-null, because `bind` checks each
   * view before calling it.
   */
  private ViewToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomDrawerToggle btnDrawerToolbar, @NonNull MessageButton btnMessage,
      @NonNull UserImageView ivUser, @NonNull DateTextView viewDate) {
    this.rootView = rootView;
    this.btnDrawerToolbar = btnDrawerToolbar;
    this.btnMessage = btnMessage;
    this.ivUser = ivUser;
    this.viewDate = viewDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which `bind` needs. The
    // parent is still passed so the root gets matching layout params. A true attachToParent with a
    // null parent throws.
    View root = inflater.inflate(R.layout.view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    // Each check records the id of the missing view and breaks out to the error below.
    int id;
    // Order matters only for the error message: btn_drawer_toolbar is checked first, then
    // btn_message, iv_user and view_date. The first one missing is the one named.
    missingId: {
      CustomDrawerToggle btnDrawerToolbar = rootView.findViewById(com.landano.ok2go.R.id.btn_drawer_toolbar);
      if (btnDrawerToolbar == null) {
        id = com.landano.ok2go.R.id.btn_drawer_toolbar;
        break missingId;
      }
      MessageButton btnMessage = rootView.findViewById(com.landano.ok2go.R.id.btn_message);
      if (btnMessage == null) {
        id = com.landano.ok2go.R.id.btn_message;
        break missingId;
      }
      UserImageView ivUser = rootView.findViewById(com.landano.ok2go.R.id.iv_user);
      if (ivUser == null) {
        id = com.landano.ok2go.R.id.iv_user;
        break missingId;
      }
      DateTextView viewDate = rootView.findViewById(R.id.view_date);
      if (viewDate == null) {
        id = R.id.view_date;
        break missingId;
      }
      // The root must be a `ConstraintLayout`; any other type fails this cast even though all four
      // children were found.
      return new ViewToolbarBinding((ConstraintLayout) rootView, btnDrawerToolbar, btnMessage,
          ivUser, viewDate);
    }
    // `getResourceName` gives the readable package:type/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
