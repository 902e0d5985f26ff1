/*
 * Binds the task-timer item layout. `inflate` creates the tree, and `bind` finds the action view
 * and the working-hours text by id under the given root, then wraps them with the root. A missing
 * view produces a `NullPointerException` naming its resource id. A root that is not a
 * `ConstraintLayout` fails at the final cast, after both lookups.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.ActionItemView;

public final class ViewTaskTimerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionItemView ivAction;

  @NonNull
  public final TextView tvWorkingHours;

  /**
   * Reached only from `bind`, after both lookups returned non-null views.
   */
  private ViewTaskTimerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionItemView ivAction, @NonNull TextView tvWorkingHours) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvWorkingHours = tvWorkingHours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskTimerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaskTimerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is kept detached so `bind` receives the layout root, not the parent. parent may be
    // null only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_task_timer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskTimerItemBinding bind(@NonNull View rootView) {
    // Each check records the id of the missing view and breaks out to the error below.
    int id;
    // ivAction is checked before tvWorkingHours. If both are missing, only ivAction appears in the
    // message.
    missingId: {
      ActionItemView ivAction = rootView.findViewById(com.landano.ok2go.R.id.ivAction);
      if (ivAction == null) {
        id = com.landano.ok2go.R.id.ivAction;
        break missingId;
      }
      TextView tvWorkingHours = rootView.findViewById(com.landano.ok2go.R.id.tvWorkingHours);
      if (tvWorkingHours == null) {
        id = com.landano.ok2go.R.id.tvWorkingHours;
        break missingId;
      }
      // All lookups passed by this point, so the holder never carries a null view.
      return new ViewTaskTimerItemBinding((ConstraintLayout) rootView, ivAction, tvWorkingHours);
    }
    // The numeric id is converted to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
