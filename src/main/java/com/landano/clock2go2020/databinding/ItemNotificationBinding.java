/*
 * Binds one notification row whose root is a ConstraintLayout holding a border view, a CheckBox, a
 * Guideline and three TextViews. inflate inflates R.layout.item_notification and forwards the root
 * to bind, which looks the children up by id and passes them to the private constructor. The root
 * itself doubles as clItem, so clItem and getRoot() return the same object.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull CheckBox checkbox, @NonNull ConstraintLayout clItem, @NonNull Guideline guideline,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.border = border;
    this.checkbox = checkbox;
    this.clItem = clItem;
    this.guideline = guideline;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here and returns the row; attaching, when requested, is done by
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first one that returns null breaks out of this block,
    // leaving id on that lookup.
    missingId: {
      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      id = com.landano.core.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // No lookup for clItem: the root is cast directly, so a root that is not a ConstraintLayout
      // throws ClassCastException here, after border and checkbox were already found.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // findViewById's result is assigned to Guideline, so a view with this id but of another
      // class fails with ClassCastException rather than the missing-view exception.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemNotificationBinding((ConstraintLayout) rootView, border, checkbox, clItem,
          guideline, tvContent, tvDate, tvTime);
    }
    // Reports the lookup that broke out; for example, if border, checkbox, guideline and
    // tv_content are present but tv_date is not, the message names com.landano.ok2go.R.id.tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
