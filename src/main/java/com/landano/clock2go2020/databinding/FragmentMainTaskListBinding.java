/*
 * Inflates the fragment_main_task_list layout and holds typed references to its task list, task
 * spinner, two text views, barrier and two background views. Calls run from the one-argument
 * inflate to the three-argument inflate and then to bind. bind looks up every child view and calls
 * the private constructor only after all seven are found, so no field of an instance is ever null.
 * The fields are final and set once, so each instance stays tied to the one view tree it was bound
 * to.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.spinner.CustomSpinner;

public final class FragmentMainTaskListBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out by getRoot; bind gets it by casting its argument, so it is
   * the very view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final CustomSpinner spinnerTasks;

  @NonNull
  public final TextView tvActivatedReportInfo;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final View viewTaskBackground;

  @NonNull
  public final View viewTasksSpinnerBackground;

  private FragmentMainTaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull RecyclerView rvTasks, @NonNull CustomSpinner spinnerTasks,
      @NonNull TextView tvActivatedReportInfo, @NonNull TextView tvEmptyView,
      @NonNull View viewTaskBackground, @NonNull View viewTasksSpinnerBackground) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.rvTasks = rvTasks;
    this.spinnerTasks = spinnerTasks;
    this.tvActivatedReportInfo = tvActivatedReportInfo;
    this.tvEmptyView = tvEmptyView;
    this.viewTaskBackground = viewTaskBackground;
    this.viewTasksSpinnerBackground = viewTasksSpinnerBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the inflater gives the layout root no layout
    // params from a container and adds it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so this returns the layout root itself; parent, when
    // non-null, only supplies layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_main_task_list, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTaskListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.barrier;
      // findViewById searches rootView and its descendants; if the view under this ID has another
      // class, the assignment throws ClassCastException before the null check is reached.
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = rootView.findViewById(R.id.rv_tasks);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.spinner_tasks;
      CustomSpinner spinnerTasks = rootView.findViewById(R.id.spinner_tasks);
      if (spinnerTasks == null) {
        break missingId;
      }

      id = R.id.tv_activated_report_info;
      TextView tvActivatedReportInfo = rootView.findViewById(R.id.tv_activated_report_info);
      if (tvActivatedReportInfo == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = rootView.findViewById(R.id.tv_empty_view);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.view_task_background;
      View viewTaskBackground = rootView.findViewById(R.id.view_task_background);
      if (viewTaskBackground == null) {
        break missingId;
      }

      id = R.id.view_tasks_spinner_background;
      View viewTasksSpinnerBackground = rootView.findViewById(R.id.view_tasks_spinner_background);
      if (viewTasksSpinnerBackground == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other root throws ClassCastException
      // even after every lookup succeeded.
      return new FragmentMainTaskListBinding((ConstraintLayout) rootView, barrier, rvTasks,
          spinnerTasks, tvActivatedReportInfo, tvEmptyView, viewTaskBackground,
          viewTasksSpinnerBackground);
    }
    // id still holds the last ID tried, which is the one that failed, e.g. R.id.tv_empty_view when
    // the first four lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
