/*
 * Wraps the item_choose_project_task layout, a row with a mark image, a project name and a
 * divider, in one object with typed fields. Either inflate overload inflates the root, optionally
 * attaches it, and passes it to bind. bind must find all three views, in order, before it calls
 * the private constructor.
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

public final class ItemChooseProjectTaskBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivMark;

  public final TextView tvProjectName;

  /**
   * Plain View, so this id may refer to any view class.
   */
  public final View vDivider;

  private ItemChooseProjectTaskBinding(ConstraintLayout rootView, ImageView ivMark,
      TextView tvProjectName, View vDivider) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.tvProjectName = tvProjectName;
    this.vDivider = vDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemChooseProjectTaskBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching. Requesting attachment with a null parent through the other
    // overload would throw NullPointerException at addView.
    return inflate(inflater, null, false);
  }

  public static ItemChooseProjectTaskBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the row root, not the parent, reaches bind. The parent still supplies
    // layout params when present.
    View root = inflater.inflate(R.layout.item_choose_project_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChooseProjectTaskBinding bind(View rootView) {
    // Breaks out on the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Checked first. If ivMark and tvProjectName were both absent, the exception would name
      // ivMark.
      id = R.id.ivMark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.tvProjectName;
      TextView tvProjectName = rootView.findViewById(id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root, and all three fields are non-null by this point.
      return new ItemChooseProjectTaskBinding((ConstraintLayout) rootView, ivMark, tvProjectName,
          vDivider);
    }
    // id holds the failed lookup's id, so the message names exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
