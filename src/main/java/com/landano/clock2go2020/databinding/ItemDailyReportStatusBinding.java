/*
 * Holds typed references to the ten views of the item_daily_report_status layout, whose root is a
 * ConstraintLayout: login and logout icons, times, dividers, a mask image, two mask texts and a
 * name. inflate creates the tree, attaches it to a parent only on request and hands the root to
 * bind. bind checks each ID in a fixed order and breaks out of the labeled block at the first
 * miss. The ID left in id is then turned into a resource name for the exception. A binding is
 * built only when all ten lookups succeed, so none of its final fields is null.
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

public final class ItemDailyReportStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLogin;

  @NonNull
  public final View dividerLogout;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final TextView tvLoginTime;

  @NonNull
  public final TextView tvLoginTimeMask;

  @NonNull
  public final TextView tvLogoutTime;

  @NonNull
  public final TextView tvLogoutTimeMask;

  @NonNull
  public final TextView tvName;

  private ItemDailyReportStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLogin, @NonNull View dividerLogout, @NonNull ImageView ivLogin,
      @NonNull ImageView ivLogout, @NonNull ImageView ivMask, @NonNull TextView tvLoginTime,
      @NonNull TextView tvLoginTimeMask, @NonNull TextView tvLogoutTime,
      @NonNull TextView tvLogoutTimeMask, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.dividerLogin = dividerLogin;
    this.dividerLogout = dividerLogout;
    this.ivLogin = ivLogin;
    this.ivLogout = ivLogout;
    this.ivMask = ivMask;
    this.tvLoginTime = tvLoginTime;
    this.tvLoginTimeMask = tvLoginTimeMask;
    this.tvLogoutTime = tvLogoutTime;
    this.tvLogoutTimeMask = tvLogoutTimeMask;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyReportStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyReportStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so layout_ attributes resolve, and still returns this
    // item's root instead of the parent.
    View root = inflater.inflate(R.layout.item_daily_report_status, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyReportStatusBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so only the first absent view is reported. For example, if both
      // iv_mask and tv_name are missing, the message names iv_mask, which is checked fifth, and
      // tv_name is never looked up.
      id = R.id.divider_login;
      View dividerLogin = rootView.findViewById(id);
      if (dividerLogin == null) {
        break missingId;
      }

      id = R.id.divider_logout;
      View dividerLogout = rootView.findViewById(id);
      if (dividerLogout == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = rootView.findViewById(id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = rootView.findViewById(id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      // The login and logout times each have a mask view, and all four are required.
      id = R.id.tv_login_time;
      TextView tvLoginTime = rootView.findViewById(id);
      if (tvLoginTime == null) {
        break missingId;
      }

      id = R.id.tv_login_time_mask;
      TextView tvLoginTimeMask = rootView.findViewById(id);
      if (tvLoginTimeMask == null) {
        break missingId;
      }

      id = R.id.tv_logout_time;
      TextView tvLogoutTime = rootView.findViewById(id);
      if (tvLogoutTime == null) {
        break missingId;
      }

      id = R.id.tv_logout_time_mask;
      TextView tvLogoutTimeMask = rootView.findViewById(id);
      if (tvLogoutTimeMask == null) {
        break missingId;
      }

      // Unlike the other views here, tv_name is resolved through com.landano.ok2go.R.
      id = com.landano.ok2go.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several share a type, such as
      // five TextViews, so swapping two would still compile but wire the wrong views into the
      // fields.
      return new ItemDailyReportStatusBinding((ConstraintLayout) rootView, dividerLogin,
          dividerLogout, ivLogin, ivLogout, ivMask, tvLoginTime, tvLoginTimeMask, tvLogoutTime,
          tvLogoutTimeMask, tvName);
    }
    // id holds whichever of the ten IDs failed, from either R class, and getResourceName gives its
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
