/*
 * Holds typed references to the ivMark, tvTask and vDivider views of the item_choose_task_subtask
 * layout, whose root is a ConstraintLayout. The inflate methods build the view tree and hand its
 * root to bind. bind can also be called on its own with an existing view. bind checks the three
 * IDs in order and throws on the first one it cannot find, so a returned binding has no null
 * fields.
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

public final class ItemChooseTaskSubtaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final View vDivider;

  private ItemChooseTaskSubtaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMark,
      @NonNull TextView tvTask, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.tvTask = tvTask;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseTaskSubtaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseTaskSubtaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still returns the item's own root. That root
    // is what bind and getRoot need.
    View root = inflater.inflate(R.layout.item_choose_task_subtask, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, because the inflater never attaches
      // anything itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseTaskSubtaskBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivMark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.tvTask;
      TextView tvTask = rootView.findViewById(id);
      if (tvTask == null) {
        break missingId;
      }

      // vDivider is looked up as a plain View, so any view type under this ID satisfies the check.
      id = R.id.vDivider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // Argument order must match the private constructor: root, ivMark, tvTask, vDivider.
      return new ItemChooseTaskSubtaskBinding((ConstraintLayout) rootView, ivMark, tvTask,
          vDivider);
    }
    // id still holds the ID that failed, because each lookup assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
