/*
 * Wraps the item_checkable_expandable layout, a row with a checkbox, a divider and a title, in one
 * object with typed fields. inflate produces the root and passes it to bind. bind checks the three
 * views in order and builds the object only when all exist.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemCheckableExpandableBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox checkbox;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  public final View divider;

  public final TextView tvTitle;

  private ItemCheckableExpandableBinding(ConstraintLayout rootView, CheckBox checkbox,
      View divider, TextView tvTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.divider = divider;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCheckableExpandableBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCheckableExpandableBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so bind gets the row's root, not the parent. Attaching
    // happens only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.item_checkable_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCheckableExpandableBinding bind(View rootView) {
    // Breaks out on the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Checked first, so if the checkbox and tv_title were both absent the message would name the
      // checkbox.
      id = com.landano.core.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemCheckableExpandableBinding((ConstraintLayout) rootView, checkbox, divider,
          tvTitle);
    }
    // Builds the message from the id that failed, in "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
