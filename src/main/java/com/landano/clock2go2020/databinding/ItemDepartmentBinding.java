/*
 * Holds typed references to a checkbox, a text view and the clItem container of the
 * item_department layout. clItem is the LinearLayout root itself. inflate builds the tree and
 * passes the root to bind. bind resolves the checkbox and text view IDs, which come from two other
 * modules' R classes, in order and throws for the first missing one. A returned binding therefore
 * always has all three fields set.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemDepartmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout clItem;

  @NonNull
  public final TextView textView;

  private ItemDepartmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull LinearLayout clItem, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.clItem = clItem;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout parameters but does not attach, so the returned view is this
    // item's root.
    View root = inflater.inflate(R.layout.item_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // The ID comes from com.landano.core.R, not this module's R.
      id = com.landano.core.R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // clItem is the root view itself, cast rather than looked up, so it cannot be missing and id
      // is not changed for it. The cast also requires the layout root to be a LinearLayout.
      LinearLayout clItem = (LinearLayout) rootView;

      // The ID comes from com.landano.ok2go.R.
      id = com.landano.ok2go.R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through clItem, so getRoot() and
      // clItem refer to the same object.
      return new ItemDepartmentBinding((LinearLayout) rootView, checkbox, clItem, textView);
    }
    // id is either the checkbox ID from the core R class or the text_view ID from the ok2go R
    // class, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
