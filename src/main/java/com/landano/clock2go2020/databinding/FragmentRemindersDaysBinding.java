/*
 * Inflates or binds the reminder-days layout and exposes a save button, eight CheckBoxes, the
 * LinearLayout llDays and a content ConstraintLayout as final fields. bind looks up these 11 views
 * in a fixed order. It returns a binding only when every one is found and otherwise throws a
 * NullPointerException naming the first missing id. Both inflate overloads end in bind, and
 * getRoot returns the root ConstraintLayout.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentRemindersDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * The eight CheckBoxes are only held here. The binding sets no listeners and keeps no link
   * between checkboxAllTheDays and the per-day boxes, so any such link has to be made by the
   * caller.
   */
  @NonNull
  public final CheckBox checkboxAllTheDays;

  @NonNull
  public final CheckBox checkboxFridays;

  @NonNull
  public final CheckBox checkboxMondays;

  @NonNull
  public final CheckBox checkboxSaturdays;

  @NonNull
  public final CheckBox checkboxSundays;

  @NonNull
  public final CheckBox checkboxThursdays;

  @NonNull
  public final CheckBox checkboxTuesdays;

  @NonNull
  public final CheckBox checkboxWednesdays;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LinearLayout llDays;

  /**
   * Private, so bind is the only caller, and it passes 11 views that are already known to be
   * non-null.
   */
  private FragmentRemindersDaysBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull CheckBox checkboxAllTheDays, @NonNull CheckBox checkboxFridays,
      @NonNull CheckBox checkboxMondays, @NonNull CheckBox checkboxSaturdays,
      @NonNull CheckBox checkboxSundays, @NonNull CheckBox checkboxThursdays,
      @NonNull CheckBox checkboxTuesdays, @NonNull CheckBox checkboxWednesdays,
      @NonNull ConstraintLayout clContent, @NonNull LinearLayout llDays) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.checkboxAllTheDays = checkboxAllTheDays;
    this.checkboxFridays = checkboxFridays;
    this.checkboxMondays = checkboxMondays;
    this.checkboxSaturdays = checkboxSaturdays;
    this.checkboxSundays = checkboxSundays;
    this.checkboxThursdays = checkboxThursdays;
    this.checkboxTuesdays = checkboxTuesdays;
    this.checkboxWednesdays = checkboxWednesdays;
    this.clContent = clContent;
    this.llDays = llDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindersDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without its XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindersDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns this layout's root for bind, with parent used
    // only for layout parameters.
    View root = inflater.inflate(R.layout.fragment_reminders_days, parent, false);
    // With attachToParent true, parent must be non-null, or this line throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindersDaysBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written, which is not weekday order. A layout lacking both
    // checkbox_tuesdays and checkbox_fridays reports only checkbox_fridays, because that id is
    // searched first and id still holds it when the block is left.
    missingId: {
      // All ids except cl_content are read from com.landano.ok2go.R. Each must exist in this layout
      // or the lookup returns null.
      id = com.landano.ok2go.R.id.btn_save;
      // findViewById casts to the declared type, so a matching id on a view of another class
      // throws a ClassCastException rather than breaking out of the block.
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.checkbox_all_the_days;
      CheckBox checkboxAllTheDays = rootView.findViewById(id);
      if (checkboxAllTheDays == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.checkbox_fridays;
      CheckBox checkboxFridays = rootView.findViewById(id);
      if (checkboxFridays == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.checkbox_mondays;
      CheckBox checkboxMondays = rootView.findViewById(id);
      if (checkboxMondays == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.checkbox_saturdays;
      CheckBox checkboxSaturdays = rootView.findViewById(id);
      if (checkboxSaturdays == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.checkbox_sundays;
      CheckBox checkboxSundays = rootView.findViewById(id);
      if (checkboxSundays == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.checkbox_thursdays;
      CheckBox checkboxThursdays = rootView.findViewById(id);
      if (checkboxThursdays == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.checkbox_tuesdays;
      CheckBox checkboxTuesdays = rootView.findViewById(id);
      if (checkboxTuesdays == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.checkbox_wednesdays;
      CheckBox checkboxWednesdays = rootView.findViewById(id);
      if (checkboxWednesdays == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ll_days;
      LinearLayout llDays = rootView.findViewById(id);
      if (llDays == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, which runs only after all 11 lookups
      // succeed.
      return new FragmentRemindersDaysBinding((ConstraintLayout) rootView, btnSave,
          checkboxAllTheDays, checkboxFridays, checkboxMondays, checkboxSaturdays, checkboxSundays,
          checkboxThursdays, checkboxTuesdays, checkboxWednesdays, clContent, llDays);
    }
    // getResourceName gives the package:type/name of the missing id, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
