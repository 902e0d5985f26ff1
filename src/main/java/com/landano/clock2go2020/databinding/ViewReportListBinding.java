/*
 * Binds the report-list layout to typed fields. `inflate` builds the view tree from the layout
 * resource and passes its root to `bind`, which finds the four child views by id and stores them
 * with the root in one immutable holder. `bind` can also be called directly on a tree inflated
 * elsewhere. It throws an exception naming the first id it cannot find, so a caller never receives
 * a holder with a null field.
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

public final class ViewReportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clReportList;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvActivatedReportInfo;

  @NonNull
  public final TextView tvEmptyView;

  /**
   * Private, so instances only come from `bind`, and only after every lookup has succeeded.
   */
  private ViewReportListBinding(@NonNull ConstraintLayout rootView, @NonNull View clReportList,
      @NonNull RecyclerView rvTasks, @NonNull TextView tvActivatedReportInfo,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.clReportList = clReportList;
    this.rvTasks = rvTasks;
    this.tvActivatedReportInfo = tvActivatedReportInfo;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes `LayoutInflater` return the layout's own root rather
    // than the parent. Passing the parent still lets the root take layout params from it, and
    // attaching is then done by hand. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportListBinding bind(@NonNull View rootView) {
    // Each check records the id of the missing view and breaks out to the error below.
    int id;
    // Falling out of this block means a lookup failed; the return inside is the only way to
    // succeed. Lookups run in field order, so only the first missing id is reported. For example,
    // if rv_tasks and tv_empty_view are both absent, the message names rv_tasks.
    missingId: {
      View clReportList = rootView.findViewById(com.landano.ok2go.R.id.cl_report_list);
      if (clReportList == null) {
        id = com.landano.ok2go.R.id.cl_report_list;
        break missingId;
      }
      RecyclerView rvTasks = rootView.findViewById(com.landano.ok2go.R.id.rv_tasks);
      if (rvTasks == null) {
        id = com.landano.ok2go.R.id.rv_tasks;
        break missingId;
      }
      TextView tvActivatedReportInfo = rootView.findViewById(com.landano.ok2go.R.id.tv_activated_report_info);
      if (tvActivatedReportInfo == null) {
        id = com.landano.ok2go.R.id.tv_activated_report_info;
        break missingId;
      }
      TextView tvEmptyView = rootView.findViewById(com.landano.ok2go.R.id.tv_empty_view);
      if (tvEmptyView == null) {
        id = com.landano.ok2go.R.id.tv_empty_view;
        break missingId;
      }
      // This cast throws `ClassCastException` if the root is not a `ConstraintLayout`, even when
      // all four children were found.
      return new ViewReportListBinding((ConstraintLayout) rootView, clReportList, rvTasks,
          tvActivatedReportInfo, tvEmptyView);
    }
    // `getResourceName` turns the int id into its package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
