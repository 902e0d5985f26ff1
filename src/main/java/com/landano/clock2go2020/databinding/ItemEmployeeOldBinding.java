/*
 * Holds direct references to the views of the item_employee_old layout, so callers reach them as
 * fields instead of repeating lookups. Either inflate method builds the view tree and hands its
 * root to bind. bind finds each child by id in a fixed order, then either constructs the holder or
 * throws an exception that names the first id it could not find. The root must be a
 * ConstraintLayout, because bind casts it when it constructs the holder. Each field is final and
 * set once.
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

public final class ItemEmployeeOldBinding implements ViewBinding {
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

  /**
   * Private, so bind is the only way to get an instance, and every reference passed here has
   * already been checked for null.
   */
  private ItemEmployeeOldBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerLeft,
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
  public static ItemEmployeeOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the returned view
    // is the layout's own root rather than the parent. The parent only supplies layout params.
    // Attaching happens separately below and needs a non-null parent, because calling addView on
    // null throws.
    View root = inflater.inflate(R.layout.item_employee_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeOldBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so when a check breaks out of the labeled
    // block, id still holds the id of the view that was missing.
    int id;
    missingId: {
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

      // This id comes from com.landano.ok2go.R, not this package's R. The lookup finds the view only
      // if that int equals the id used in the layout.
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

      return new ItemEmployeeOldBinding((ConstraintLayout) rootView, dividerLeft, dividerRight,
          ivMask, tvMissingNumber, tvMissingNumberLabel, tvName, tvWorkingHours,
          tvWorkingHoursLabel);
    }
    // getResourceName turns the int into a readable name of the form package:type/entry for the
    // message. For example, a missing iv_mask is reported by that name rather than as a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
