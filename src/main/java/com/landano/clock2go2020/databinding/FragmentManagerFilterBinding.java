/*
 * Inflates the fragment_manager_filter layout and holds typed references to its root container, a
 * RelativeLayout timer container, the list, the filter spinner, a CircleFilterView and one plain
 * View. Control goes from inflate to bind, which takes the container from the root and resolves
 * five children by ID in a fixed order. Only then does bind call the private constructor. rootView
 * and clContainer hold the same object, so changes made through one are visible through the other.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.manager.CircleFilterView;
import com.landano.clock2go2020.view.spinner.CustomSpinner;

public final class FragmentManagerFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RelativeLayout flTimerContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final CustomSpinner spinnerFilter;

  @NonNull
  public final CircleFilterView timerView;

  @NonNull
  public final View viewSpinnerCenter;

  private FragmentManagerFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RelativeLayout flTimerContainer,
      @NonNull RecyclerView rvList, @NonNull CustomSpinner spinnerFilter,
      @NonNull CircleFilterView timerView, @NonNull View viewSpinnerCenter) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.flTimerContainer = flTimerContainer;
    this.rvList = rvList;
    this.spinnerFilter = spinnerFilter;
    this.timerView = timerView;
    this.viewSpinnerCenter = viewSpinnerCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off in this call; a requested attach is done by addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_manager_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagerFilterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // The root is taken as the container before id is first set; no break comes before id =
      // R.id.fl_timer_container, so id is always assigned when the error path runs. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.fl_timer_container;
      RelativeLayout flTimerContainer = rootView.findViewById(R.id.fl_timer_container);
      if (flTimerContainer == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.spinner_filter;
      CustomSpinner spinnerFilter = rootView.findViewById(R.id.spinner_filter);
      if (spinnerFilter == null) {
        break missingId;
      }

      id = R.id.timer_view;
      // timerView is resolved as a CircleFilterView; a view of another class under timer_view
      // throws ClassCastException at this assignment.
      CircleFilterView timerView = rootView.findViewById(R.id.timer_view);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.view_spinner_center;
      View viewSpinnerCenter = rootView.findViewById(R.id.view_spinner_center);
      if (viewSpinnerCenter == null) {
        break missingId;
      }

      return new FragmentManagerFilterBinding((ConstraintLayout) rootView, clContainer,
          flTimerContainer, rvList, spinnerFilter, timerView, viewSpinnerCenter);
    }
    // Example: if spinner_filter is absent, id equals R.id.spinner_filter and the message ends
    // with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
