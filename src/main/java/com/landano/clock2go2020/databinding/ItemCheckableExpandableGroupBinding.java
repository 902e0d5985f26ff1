/*
 * Wraps the item_checkable_expandable_group layout, a row with a checkbox, an arrow image and a
 * title, in one object. Either inflate overload ends in bind. bind finds the three views in a
 * fixed order and only then creates the object, throwing on the first one it cannot find.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemCheckableExpandableGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox checkbox;

  /**
   * Looked up as ImageView. A view with this id of another class throws ClassCastException at the
   * assignment in bind, not the missing-view exception.
   */
  public final ImageView ivArrow;

  public final TextView tvTitle;

  private ItemCheckableExpandableGroupBinding(ConstraintLayout rootView, CheckBox checkbox,
      ImageView ivArrow, TextView tvTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivArrow = ivArrow;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCheckableExpandableGroupBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching. Asking the other overload to attach with a null parent throws
    // NullPointerException at addView.
    return inflate(inflater, null, false);
  }

  public static ItemCheckableExpandableGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root; addView attaches it afterwards
    // when requested.
    View root = inflater.inflate(R.layout.item_checkable_expandable_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCheckableExpandableGroupBinding bind(View rootView) {
    // Breaks out on the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookup order fixes the reported id: checkbox first, then iv_arrow, then tv_title.
      id = com.landano.core.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCheckableExpandableGroupBinding((ConstraintLayout) rootView, checkbox,
          ivArrow, tvTitle);
    }
    // Reached only after a failed lookup. id holds that view's id, which becomes a
    // "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
