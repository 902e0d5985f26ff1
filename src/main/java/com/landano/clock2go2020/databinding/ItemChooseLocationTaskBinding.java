/*
 * Wraps the item_choose_location_task layout, a row with a mark image, a task title and a divider,
 * in one object with typed fields. inflate produces the root and optionally attaches it, then bind
 * looks up each view. The private constructor runs only after all three are found.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemChooseLocationTaskBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Held as ImageView, so the view with this id must be an ImageView or bind fails with
   * ClassCastException at the assignment.
   */
  public final ImageView ivMark;

  public final TextView tvTask;

  public final View vDivider;

  private ItemChooseLocationTaskBinding(ConstraintLayout rootView, ImageView ivMark,
      TextView tvTask, View vDivider) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.tvTask = tvTask;
    this.vDivider = vDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemChooseLocationTaskBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching. Attaching with a null parent through the other overload would
    // throw NullPointerException.
    return inflate(inflater, null, false);
  }

  public static ItemChooseLocationTaskBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the row's own root; the parent, if given, still sets
    // its layout params.
    View root = inflater.inflate(R.layout.item_choose_location_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChooseLocationTaskBinding bind(View rootView) {
    // Breaks out on the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The first view missing in this order is the one named in the exception.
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

      id = R.id.vDivider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new ItemChooseLocationTaskBinding((ConstraintLayout) rootView, ivMark, tvTask,
          vDivider);
    }
    // Turns the failed id into a readable "package:id/name" string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
