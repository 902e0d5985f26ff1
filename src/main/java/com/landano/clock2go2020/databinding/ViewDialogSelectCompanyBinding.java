/*
 * Binds the company-selection dialog layout to typed references for its company list and its
 * prompt label. inflate builds the tree from the layout resource and passes the root to bind. bind
 * finds both children by id, throws a NullPointerException naming the first one absent, and
 * otherwise returns an instance whose root is cast to ConstraintLayout.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class ViewDialogSelectCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCompanies;

  @NonNull
  public final TextView tvChooseCompany;

  private ViewDialogSelectCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCompanies, @NonNull TextView tvChooseCompany) {
    this.rootView = rootView;
    this.rvCompanies = rvCompanies;
    this.tvChooseCompany = tvChooseCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSelectCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSelectCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the dialog root; attaching, when requested, is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dialog_select_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSelectCompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id naming the missing view.
    missingId: {
      // The list id comes from com.landano.ok2go.R, while the label id comes from this module's R.
      id = com.landano.ok2go.R.id.rv_companies;
      RecyclerView rvCompanies = rootView.findViewById(id);
      if (rvCompanies == null) {
        break missingId;
      }

      id = R.id.tv_choose_company;
      TextView tvChooseCompany = rootView.findViewById(id);
      if (tvChooseCompany == null) {
        break missingId;
      }

      return new ViewDialogSelectCompanyBinding((ConstraintLayout) rootView, rvCompanies,
          tvChooseCompany);
    }
    // Reached only through a break; the id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
