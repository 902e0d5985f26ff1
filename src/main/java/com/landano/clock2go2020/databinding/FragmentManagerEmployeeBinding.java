/*
 * Inflates the fragment_manager_employee layout and keeps typed references to its add button, the
 * root container, the list, the filter spinner and a spinner background view. inflate leads to
 * bind, which resolves four children by ID, takes the container directly from the root, and then
 * builds the instance through the private constructor. Because clContainer is the root itself, it
 * and rootView always refer to the same object.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.spinner.CustomSpinner;

public final class FragmentManagerEmployeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAddEmployee;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final CustomSpinner spinnerFilter;

  @NonNull
  public final View vSpinnerBackground;

  private FragmentManagerEmployeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddEmployee, @NonNull ConstraintLayout clContainer,
      @NonNull RecyclerView rvList, @NonNull CustomSpinner spinnerFilter,
      @NonNull View vSpinnerBackground) {
    this.rootView = rootView;
    this.btnAddEmployee = btnAddEmployee;
    this.clContainer = clContainer;
    this.rvList = rvList;
    this.spinnerFilter = spinnerFilter;
    this.vSpinnerBackground = vSpinnerBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that clContainer holds.
    return rootView;
  }

  @NonNull
  public static FragmentManagerEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagerEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching, when requested, happens through addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manager_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagerEmployeeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btn_add_employee;
      ImageButton btnAddEmployee = rootView.findViewById(R.id.btn_add_employee);
      if (btnAddEmployee == null) {
        break missingId;
      }

      // No lookup or null check is made for the container: the root itself is taken as
      // clContainer, so this step cannot raise the missing-view exception, though a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.rv_list;
      // If rv_list is missing, id already holds R.id.rv_list, and that becomes the reported name.
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.spinner_filter;
      CustomSpinner spinnerFilter = rootView.findViewById(R.id.spinner_filter);
      if (spinnerFilter == null) {
        break missingId;
      }

      id = R.id.v_spinner_background;
      View vSpinnerBackground = rootView.findViewById(R.id.v_spinner_background);
      if (vSpinnerBackground == null) {
        break missingId;
      }

      return new FragmentManagerEmployeeBinding((ConstraintLayout) rootView, btnAddEmployee,
          clContainer, rvList, spinnerFilter, vSpinnerBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view, e.g. com.landano.clock2go2020:id/rv_list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
