/*
 * Holds a typed reference to the tvCompanyName view of the item_company layout, whose root is a
 * LinearLayout. inflate creates the tree and passes the root to bind. bind returns a binding only
 * once the name view is found; otherwise it throws with the resource name.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ItemCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompanyName;

  private ItemCompanyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCompanyName) {
    this.rootView = rootView;
    this.tvCompanyName = tvCompanyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Whether the item joins it depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyBinding bind(@NonNull View rootView) {
    // The ID comes from com.landano.ok2go.R, so item_company must use that ID for the name view.
    TextView tvCompanyName = rootView.findViewById(com.landano.ok2go.R.id.tv_company_name);
    if (tvCompanyName == null) {
      // getResourceName gives text such as package:id/tv_company_name for the exception message.
      String missingId = rootView.getResources().getResourceName(com.landano.ok2go.R.id.tv_company_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new ItemCompanyBinding((LinearLayout) rootView, tvCompanyName);
  }
}
