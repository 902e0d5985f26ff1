/*
 * Holds typed references to the eight child views of the item_employee layout, whose root is a
 * ConstraintLayout: a name, working-hours and missing-number values with their labels, two
 * dividers and a mask image. inflate creates the tree, optionally attaches it and hands the root
 * to bind. bind looks up each ID in a fixed order and breaks out at the first miss. It then throws
 * a NullPointerException carrying that ID's resource name. Only when all eight are found does it
 * build the binding, so every public field is non-null.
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

public final class ItemEmployeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final TextView tvMissingNumber;

  @NonNull
  public final TextView tvMissingNumberLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWorkingHours;

  @NonNull
  public final TextView tvWorkingHoursLabel;

  private ItemEmployeeBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerLeft,
      @NonNull View dividerRight, @NonNull ImageView ivMask, @NonNull TextView tvMissingNumber,
      @NonNull TextView tvMissingNumberLabel, @NonNull TextView tvName,
      @NonNull TextView tvWorkingHours, @NonNull TextView tvWorkingHoursLabel) {
    this.rootView = rootView;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.ivMask = ivMask;
    this.tvMissingNumber = tvMissingNumber;
    this.tvMissingNumberLabel = tvMissingNumberLabel;
    this.tvName = tvName;
    this.tvWorkingHours = tvWorkingHours;
    this.tvWorkingHoursLabel = tvWorkingHoursLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns this item's root, which bind then
    // reads. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_employee, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent only the earliest is reported.
      // For example, with both divider_right and tv_working_hours missing, the message names
      // divider_right.
      id = R.id.divider_left;
      View dividerLeft = rootView.findViewById(id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = rootView.findViewById(id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      // The missing-number value and its label are separate views, and both are required.
      id = R.id.tv_missing_number;
      TextView tvMissingNumber = rootView.findViewById(id);
      if (tvMissingNumber == null) {
        break missingId;
      }

      id = R.id.tv_missing_number_label;
      TextView tvMissingNumberLabel = rootView.findViewById(id);
      if (tvMissingNumberLabel == null) {
        break missingId;
      }

      // tv_name is resolved through com.landano.ok2go.R while the other IDs here use this module's
      // R. The layout must use that ID for the name view.
      id = com.landano.ok2go.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_working_hours;
      TextView tvWorkingHours = rootView.findViewById(id);
      if (tvWorkingHours == null) {
        break missingId;
      }

      id = R.id.tv_working_hours_label;
      TextView tvWorkingHoursLabel = rootView.findViewById(id);
      if (tvWorkingHoursLabel == null) {
        break missingId;
      }

      // Six of the arguments are TextViews or Views, so the order must follow the constructor's
      // parameters exactly or fields would silently point at the wrong views.
      return new ItemEmployeeBinding((ConstraintLayout) rootView, dividerLeft, dividerRight, ivMask,
          tvMissingNumber, tvMissingNumberLabel, tvName, tvWorkingHours, tvWorkingHoursLabel);
    }
    // id was set just before the failed lookup, so its resource name identifies the view,
    // whichever R class it came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
