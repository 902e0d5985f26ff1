/*
 * Wraps a distance measurement section whose root is a ConstraintLayout, and exposes its border, a
 * record icon and the start and stop labels as final fields. Both inflate overloads end in bind,
 * which looks up the four children in declaration order and throws on the first missing one, so
 * any instance that exists has every field set.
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
 * Only the private constructor creates instances, and it is reached only from bind after all four
 * lookups have succeeded.
 */
public final class LayoutMainDistanceMeasurementSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View borderDistanceMeasurement;

  /**
   * Declared as ImageView, so if the view under this ID is some other class, the assignment in
   * bind fails with a ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final ImageView icRecord;

  @NonNull
  public final TextView tvStartDistanceMeasurement;

  @NonNull
  public final TextView tvStopDistanceMeasurement;

  private LayoutMainDistanceMeasurementSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View borderDistanceMeasurement, @NonNull ImageView icRecord,
      @NonNull TextView tvStartDistanceMeasurement, @NonNull TextView tvStopDistanceMeasurement) {
    this.rootView = rootView;
    this.borderDistanceMeasurement = borderDistanceMeasurement;
    this.icRecord = icRecord;
    this.tvStartDistanceMeasurement = tvStartDistanceMeasurement;
    this.tvStopDistanceMeasurement = tvStopDistanceMeasurement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates an unattached root with no parent layout params. Use the three-argument overload to
   * get params from a container.
   */
  @NonNull
  public static LayoutMainDistanceMeasurementSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainDistanceMeasurementSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the section root itself. Attaching, if
    // asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_distance_measurement_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Exceptions are NullPointerException for a missing child and ClassCastException for a root that
   * is not a ConstraintLayout or a child of an unexpected class.
   */
  @NonNull
  public static LayoutMainDistanceMeasurementSectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Checked first, so if both the border and the record icon are absent, the message names the
      // border's ID.
      id = com.landano.ok2go.R.id.border_distance_measurement;
      View borderDistanceMeasurement = rootView.findViewById(id);
      if (borderDistanceMeasurement == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ic_record;
      ImageView icRecord = rootView.findViewById(id);
      if (icRecord == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_start_distance_measurement;
      TextView tvStartDistanceMeasurement = rootView.findViewById(id);
      if (tvStartDistanceMeasurement == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_stop_distance_measurement;
      TextView tvStopDistanceMeasurement = rootView.findViewById(id);
      if (tvStopDistanceMeasurement == null) {
        break missingId;
      }

      // The four children are passed in the same order as the constructor's parameters, which is
      // also the order of the lookups above.
      return new LayoutMainDistanceMeasurementSectionBinding((ConstraintLayout) rootView,
          borderDistanceMeasurement, icRecord, tvStartDistanceMeasurement,
          tvStopDistanceMeasurement);
    }
    // getResourceName turns the leftover integer ID into a readable name for the message, and it
    // throws Resources.NotFoundException itself if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
