/*
 * Binds a layout holding a RecyclerView and a TextView under a ConstraintLayout root. inflate
 * creates the layout and passes it to bind, which finds both views by id and builds the binding
 * only if both exist; otherwise it throws NullPointerException with the missing id's resource
 * name.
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

public final class ViewDoctorReportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvActivatedReportInfo;

  private ViewDoctorReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvTasks, @NonNull TextView tvActivatedReportInfo) {
    this.rootView = rootView;
    this.rvTasks = rvTasks;
    this.tvActivatedReportInfo = tvActivatedReportInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoctorReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoctorReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the view returned is the layout root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.view_doctor_report_list, parent, false);
    // Requires a non-null parent when true; the root is attached before bind validates it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoctorReportListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      // Both ids are resolved from another package's R class, while the layout id comes from this
      // module's R.
      id = com.landano.ok2go.R.id.rv_tasks;
      RecyclerView rvTasks = rootView.findViewById(id);
      if (rvTasks == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_activated_report_info;
      TextView tvActivatedReportInfo = rootView.findViewById(id);
      if (tvActivatedReportInfo == null) {
        break missingId;
      }

      // Cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ViewDoctorReportListBinding((ConstraintLayout) rootView, rvTasks,
          tvActivatedReportInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
