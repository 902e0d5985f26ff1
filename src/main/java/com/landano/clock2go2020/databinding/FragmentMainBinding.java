/*
 * Binds the fragment_main layout to typed references for its buttons, spinners, radio controls,
 * map, list and timer views. inflate builds the view tree, and bind looks up thirty-one children
 * by id in field order. The private constructor then stores those children, plus the root under
 * two names. The first missing child makes bind throw a NullPointerException naming its id, so a
 * binding exists only when the whole layout is present. The binding only holds references; it
 * registers no listeners and calls no lifecycle methods on any view, including the MapView.
 */
package com.landano.clock2go2020.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.landano.clock2go2020.R;
import com.landano.clock2go2020.view.MeasuredViewPager;
import com.landano.clock2go2020.view.main.AbsenceView;
import com.landano.clock2go2020.view.main.HideMapButton;
import com.landano.clock2go2020.view.main.LoginButtonView;
import com.landano.clock2go2020.view.main.ReportListView;
import com.landano.clock2go2020.view.main.TimerView;
import com.landano.clock2go2020.view.spinner.CustomSpinner;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object as clContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddRide;

  /**
   * The lookup assigns straight to HideMapButton, so a view of another class under btn_hide_map
   * fails bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final HideMapButton btnHideMap;

  @NonNull
  public final LinearLayout btnLayout;

  /**
   * btnLogin and btnLogout share the LoginButtonView type but come from separate ids, btn_login
   * and btn_logout, each checked on its own.
   */
  @NonNull
  public final LoginButtonView btnLogin;

  @NonNull
  public final LoginButtonView btnLogout;

  @NonNull
  public final Button btnOfflineMode;

  @NonNull
  public final Button btnQr;

  @NonNull
  public final Button btnShowRoute;

  /**
   * This field is the root itself, not a child found by id, so it is the same view that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * eventsTasks and spinnerTasks are both CustomSpinner instances, found under events_tasks and
   * spinner_tasks respectively.
   */
  @NonNull
  public final CustomSpinner eventsTasks;

  @NonNull
  public final FrameLayout flMultiLoginSection;

  /**
   * The field is declared as a RelativeLayout despite its prefix. The view under
   * fl_timer_container must be a RelativeLayout or one of its subclasses, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout flTimerContainer;

  @NonNull
  public final LinearLayout llAdditionalButtonsContainer;

  /**
   * The binding only holds this MapView reference. Any calls the map needs to draw must come from
   * the code that owns the binding.
   */
  @NonNull
  public final MapView mapView;

  /**
   * rb1, rb2 and rb3 are each looked up from the root by their own id. bind does not check that
   * they sit inside rgTransactions.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioGroup rgTransactions;

  @NonNull
  public final FrameLayout rlAbsenceBreakSection;

  @NonNull
  public final FrameLayout rlAddonButtonsSection;

  @NonNull
  public final FrameLayout rlDistanceMeasurementSection;

  @NonNull
  public final RecyclerView rvDailySchedule;

  @NonNull
  public final CustomSpinner spinnerTasks;

  /**
   * This is a custom ReportListView, found under task_list, and it is separate from the
   * RecyclerView rvDailySchedule.
   */
  @NonNull
  public final ReportListView taskList;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final TextView tvHoursCompleted;

  @NonNull
  public final TextView tvHoursLimit;

  /**
   * vBackgroundTasks, viewBackgroundMain and viewSpinnerCenter are typed only as View, so any view
   * class under their ids is accepted.
   */
  @NonNull
  public final View vBackgroundTasks;

  @NonNull
  public final AbsenceView viewAbsence;

  @NonNull
  public final View viewBackgroundMain;

  @NonNull
  public final View viewSpinnerCenter;

  /**
   * Found under vp_month_info, this must be a MeasuredViewPager or one of its subclasses.
   */
  @NonNull
  public final MeasuredViewPager vpMonthInfo;

  /**
   * The constructor is private, so bind is the only way to create a binding, and it passes all
   * thirty-three references in field order.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddRide,
      @NonNull HideMapButton btnHideMap, @NonNull LinearLayout btnLayout,
      @NonNull LoginButtonView btnLogin, @NonNull LoginButtonView btnLogout,
      @NonNull Button btnOfflineMode, @NonNull Button btnQr, @NonNull Button btnShowRoute,
      @NonNull ConstraintLayout clContainer, @NonNull CustomSpinner eventsTasks,
      @NonNull FrameLayout flMultiLoginSection, @NonNull RelativeLayout flTimerContainer,
      @NonNull LinearLayout llAdditionalButtonsContainer, @NonNull MapView mapView,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioButton rb3,
      @NonNull RadioGroup rgTransactions, @NonNull FrameLayout rlAbsenceBreakSection,
      @NonNull FrameLayout rlAddonButtonsSection, @NonNull FrameLayout rlDistanceMeasurementSection,
      @NonNull RecyclerView rvDailySchedule, @NonNull CustomSpinner spinnerTasks,
      @NonNull ReportListView taskList, @NonNull TimerView timerView,
      @NonNull TextView tvHoursCompleted, @NonNull TextView tvHoursLimit,
      @NonNull View vBackgroundTasks, @NonNull AbsenceView viewAbsence,
      @NonNull View viewBackgroundMain, @NonNull View viewSpinnerCenter,
      @NonNull MeasuredViewPager vpMonthInfo) {
    this.rootView = rootView;
    this.btnAddRide = btnAddRide;
    this.btnHideMap = btnHideMap;
    this.btnLayout = btnLayout;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnOfflineMode = btnOfflineMode;
    this.btnQr = btnQr;
    this.btnShowRoute = btnShowRoute;
    this.clContainer = clContainer;
    this.eventsTasks = eventsTasks;
    this.flMultiLoginSection = flMultiLoginSection;
    this.flTimerContainer = flTimerContainer;
    this.llAdditionalButtonsContainer = llAdditionalButtonsContainer;
    this.mapView = mapView;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rgTransactions = rgTransactions;
    this.rlAbsenceBreakSection = rlAbsenceBreakSection;
    this.rlAddonButtonsSection = rlAddonButtonsSection;
    this.rlDistanceMeasurementSection = rlDistanceMeasurementSection;
    this.rvDailySchedule = rvDailySchedule;
    this.spinnerTasks = spinnerTasks;
    this.taskList = taskList;
    this.timerView = timerView;
    this.tvHoursCompleted = tvHoursCompleted;
    this.tvHoursLimit = tvHoursLimit;
    this.vBackgroundTasks = vBackgroundTasks;
    this.viewAbsence = viewAbsence;
    this.viewBackgroundMain = viewBackgroundMain;
    this.viewSpinnerCenter = viewSpinnerCenter;
    this.vpMonthInfo = vpMonthInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root stays detached and gets no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for that
    // parent. The root is attached only by the addView below, which throws if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // Most child ids here resolve through the com.landano.ok2go R class, while the layout id
      // comes from the imported R.
      id = com.landano.ok2go.R.id.btn_add_ride;
      Button btnAddRide = rootView.findViewById(id);
      if (btnAddRide == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_hide_map;
      HideMapButton btnHideMap = rootView.findViewById(id);
      if (btnHideMap == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_layout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_login;
      LoginButtonView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_logout;
      LoginButtonView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_offline_mode;
      Button btnOfflineMode = rootView.findViewById(id);
      if (btnOfflineMode == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_qr;
      Button btnQr = rootView.findViewById(id);
      if (btnQr == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.btn_show_route;
      Button btnShowRoute = rootView.findViewById(id);
      if (btnShowRoute == null) {
        break missingId;
      }

      // clContainer takes the root by cast instead of a lookup. A root that is not a
      // ConstraintLayout throws a ClassCastException here, after the eight button lookups have
      // already passed.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = com.landano.ok2go.R.id.events_tasks;
      CustomSpinner eventsTasks = rootView.findViewById(id);
      if (eventsTasks == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.fl_multi_login_section;
      FrameLayout flMultiLoginSection = rootView.findViewById(id);
      if (flMultiLoginSection == null) {
        break missingId;
      }

      // This is the only child id in this method resolved through the imported R rather than the
      // com.landano.ok2go R class.
      id = R.id.fl_timer_container;
      RelativeLayout flTimerContainer = rootView.findViewById(id);
      if (flTimerContainer == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.ll_additional_buttons_container;
      LinearLayout llAdditionalButtonsContainer = rootView.findViewById(id);
      if (llAdditionalButtonsContainer == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The three radio buttons are checked before their group, so a layout missing both rb_2 and
      // rg_transactions reports rb_2.
      id = com.landano.ok2go.R.id.rb_1;
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rb_2;
      RadioButton rb2 = rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rb_3;
      RadioButton rb3 = rootView.findViewById(id);
      if (rb3 == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rg_transactions;
      RadioGroup rgTransactions = rootView.findViewById(id);
      if (rgTransactions == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rl_absence_break_section;
      FrameLayout rlAbsenceBreakSection = rootView.findViewById(id);
      if (rlAbsenceBreakSection == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rl_addon_buttons_section;
      FrameLayout rlAddonButtonsSection = rootView.findViewById(id);
      if (rlAddonButtonsSection == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rl_distance_measurement_section;
      FrameLayout rlDistanceMeasurementSection = rootView.findViewById(id);
      if (rlDistanceMeasurementSection == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.rv_daily_schedule;
      RecyclerView rvDailySchedule = rootView.findViewById(id);
      if (rvDailySchedule == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.spinner_tasks;
      CustomSpinner spinnerTasks = rootView.findViewById(id);
      if (spinnerTasks == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.task_list;
      ReportListView taskList = rootView.findViewById(id);
      if (taskList == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.timer_view;
      TimerView timerView = rootView.findViewById(id);
      if (timerView == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_hours_completed;
      TextView tvHoursCompleted = rootView.findViewById(id);
      if (tvHoursCompleted == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.tv_hours_limit;
      TextView tvHoursLimit = rootView.findViewById(id);
      if (tvHoursLimit == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.v_background_tasks;
      View vBackgroundTasks = rootView.findViewById(id);
      if (vBackgroundTasks == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.view_absence;
      AbsenceView viewAbsence = rootView.findViewById(id);
      if (viewAbsence == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.view_background_main;
      View viewBackgroundMain = rootView.findViewById(id);
      if (viewBackgroundMain == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.view_spinner_center;
      View viewSpinnerCenter = rootView.findViewById(id);
      if (viewSpinnerCenter == null) {
        break missingId;
      }

      id = com.landano.ok2go.R.id.vp_month_info;
      MeasuredViewPager vpMonthInfo = rootView.findViewById(id);
      if (vpMonthInfo == null) {
        break missingId;
      }

      // The root is cast again for the root field. Having passed the clContainer cast, it cannot
      // fail here.
      return new FragmentMainBinding((ConstraintLayout) rootView, btnAddRide, btnHideMap, btnLayout,
          btnLogin, btnLogout, btnOfflineMode, btnQr, btnShowRoute, clContainer, eventsTasks,
          flMultiLoginSection, flTimerContainer, llAdditionalButtonsContainer, mapView, rb1, rb2,
          rb3, rgTransactions, rlAbsenceBreakSection, rlAddonButtonsSection,
          rlDistanceMeasurementSection, rvDailySchedule, spinnerTasks, taskList, timerView,
          tvHoursCompleted, tvHoursLimit, vBackgroundTasks, viewAbsence, viewBackgroundMain,
          viewSpinnerCenter, vpMonthInfo);
    }
    // id holds the id of the lookup that failed. For example, if every view through map_view is
    // found but rb_1 is absent, the message names rb_1, and nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
