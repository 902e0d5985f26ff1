/*
 * Wraps the fragment_weekly_schedule_reports layout in one object with fields for the week
 * navigation buttons, the back button, the schedule list and the title. Either inflate overload
 * inflates and optionally attaches the root, then calls bind. bind finds all six views in a fixed
 * order before the private constructor runs.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landano.clock2go2020.R;

public final class FragmentWeeklyScheduleReportsBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root it receives. A root of another class
   * fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final Button btnCurrentWeek;

  public final Button btnNextWeek;

  public final Button btnPreviousWeek;

  public final ImageButton ibBack;

  public final RecyclerView rvWeeklySchedule;

  public final TextView tvTitle;

  private FragmentWeeklyScheduleReportsBinding(ConstraintLayout rootView, Button btnCurrentWeek,
      Button btnNextWeek, Button btnPreviousWeek, ImageButton ibBack,
      RecyclerView rvWeeklySchedule, TextView tvTitle) {
    this.rootView = rootView;
    this.btnCurrentWeek = btnCurrentWeek;
    this.btnNextWeek = btnNextWeek;
    this.btnPreviousWeek = btnPreviousWeek;
    this.ibBack = ibBack;
    this.rvWeeklySchedule = rvWeeklySchedule;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWeeklyScheduleReportsBinding inflate(LayoutInflater inflater) {
    // Uses a null parent with attachToParent false. Passing true with a null parent to the other
    // overload throws NullPointerException.
    return inflate(inflater, null, false);
  }

  public static FragmentWeeklyScheduleReportsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, which bind needs. The parent,
    // if any, still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_weekly_schedule_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWeeklyScheduleReportsBinding bind(View rootView) {
    // Breaks out on the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The first null result in this sequence stops the block, and its id is the one reported.
      id = com.landano.ok2go.R.id.btn_current_week;
      Button btnCurrentWeek = rootView.findViewById(id);
      if (btnCurrentWeek == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_next_week;
      Button btnNextWeek = rootView.findViewById(id);
      if (btnNextWeek == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_previous_week;
      Button btnPreviousWeek = rootView.findViewById(id);
      if (btnPreviousWeek == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ib_back;
      ImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rv_weekly_schedule;
      RecyclerView rvWeeklySchedule = rootView.findViewById(id);
      if (rvWeeklySchedule == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every view was found, so no field is ever null.
      return new FragmentWeeklyScheduleReportsBinding((ConstraintLayout) rootView, btnCurrentWeek,
          btnNextWeek, btnPreviousWeek, ibBack, rvWeeklySchedule, tvTitle);
    }
    // Converts the failed id to its "package:id/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
