/*
 * Binds the weekly schedule activity layout. `inflate` creates its `ConstraintLayout` root, and
 * `bind` looks up the single `FrameLayout` container under it by id. Both references are kept in a
 * holder whose `getRoot` returns the root view.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class WeeklyScheduleActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Constructed only by `bind`, once the container lookup has succeeded.
   */
  private WeeklyScheduleActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyScheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyScheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so `bind` gets the layout's own root. When attachToParent is
    // true, the caller must supply a parent, which receives the root through `addView`.
    View root = inflater.inflate(R.layout.weekly_schedule_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyScheduleActivityBinding bind(@NonNull View rootView) {
    // Each check records the id of the missing view and breaks out to the error below.
    int id;
    // With a single lookup, this block is left either by returning the holder or by breaking out
    // with the container's id.
    missingId: {
      FrameLayout fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
      if (fragmentContainer == null) {
        id = R.id.fragmentContainer;
        break missingId;
      }
      // Casting to `ConstraintLayout` throws if the layout root has a different type.
      return new WeeklyScheduleActivityBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    // The numeric id is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
