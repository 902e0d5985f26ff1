/*
 * Holds typed references to the ivArrowTask, ivMark and tvTask views of the
 * item_choose_task_expandable_task layout, whose root is a ConstraintLayout. A caller either
 * inflates the layout through one of the inflate methods, which both end in bind, or passes an
 * already inflated view straight to bind. bind looks up each ID in a fixed order and throws as
 * soon as one is absent, so any binding it returns has all three fields set.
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

public final class ItemChooseTaskExpandableTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowTask;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView tvTask;

  private ItemChooseTaskExpandableTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowTask, @NonNull ImageView ivMark, @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.ivArrowTask = ivArrowTask;
    this.ivMark = ivMark;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseTaskExpandableTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseTaskExpandableTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attachToRoot false lets it build LayoutParams from that
    // parent while still returning the inflated root rather than the parent. Attaching happens
    // separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_choose_task_expandable_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseTaskExpandableTaskBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivArrowTask;
      ImageView ivArrowTask = rootView.findViewById(id);
      if (ivArrowTask == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type ends in
      // ClassCastException here rather than the missing-view error.
      return new ItemChooseTaskExpandableTaskBinding((ConstraintLayout) rootView, ivArrowTask,
          ivMark, tvTask);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/ivMark when ivMark
    // was not found, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
