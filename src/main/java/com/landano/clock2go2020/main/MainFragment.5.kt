package com.landano.clock2go2020.main

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.maps.OnMapReadyCallback
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.utils.setVisibility
import com.landano.clock2go2020.view.main.AbsenceView
import com.landano.clock2go2020.view.main.LoginButtonView
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.main.TimerView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company

// Sets the visibility and enabled state of the main screen's views for the idle,
// logged-in, break, absence and entry states.
class MainFragment : BaseFragment<MainViewModel>(),
    ReportListView.MapStateListener, OnMapReadyCallback, OnMonthInfoClickListener,
    View.OnClickListener {

    private var revachaConfirmed: Boolean = false
    private var transactionType: Transactions = Transactions.TREATMENT

    private fun onIdle() {
        requireView().findViewById<AbsenceView>(R.id.view_absence).visibility = View.GONE
        requireView().findViewById<ReportListView>(R.id.task_list).visibility = View.VISIBLE
        requireView().findViewById<LoginButtonView>(R.id.btn_login).isEnabled = true
        requireView().findViewById<LoginButtonView>(R.id.btn_logout).isEnabled = true
        requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(true)

        // With no company loaded, none of this runs, but the buttons and spinner above stay
        // enabled.
        viewModel.company.value?.let {
            changeMonthStatsVisibility()
            updateReportList(it.lastReports)
            requireView().findViewById<TextView>(R.id.tv_absence_left).isEnabledWithAlpha(true)
            requireView().findViewById<TextView>(R.id.tv_absence_single).isEnabledWithAlpha(true)
            handleSpecialCustomerProperties(it.specialRules)
            handleAddonButtons(it.addonButtons, it.specialRules)
            // A null todayWorkingTime shows as 0 on the timer.
            requireView().findViewById<TimerView>(R.id.timer_view).setTimerFakeStart(
                it.todayWorkingTime?.toInt() ?: 0,
                TimerView.TimerMode.WORK
            )
        }
        // Must stay after the enabling above. appPermission 0 overrides it and disables both
        // buttons. With no company the comparison is false, so the buttons stay enabled.
        if (viewModel.company.value?.appPermission == 0) {
            requireView().findViewById<LoginButtonView>(R.id.btn_login).isEnabled = false
            requireView().findViewById<LoginButtonView>(R.id.btn_logout).isEnabled = false
        }
    }

    private fun onLoggedIn() {
        requireView().findViewById<AbsenceView>(R.id.view_absence).visibility = View.GONE
        viewModel.company.value?.let { it ->
            choseSavedReportedTask()
            changeMonthStatsVisibility()
            updateReportList(it.lastReports)
            // Null settings count as not requiring pairs.
            val mustReportPairs = it.settings?.mustReportPairs == 1
            val lastReports = it.lastReports
            if (lastReports != null) {
                // First work-start report, or null when there is none
                val workStartReport = try {
                    // first() throws when no report matches, including on an empty list; the catch
                    // turns that into null.
                    lastReports.first { report ->
                        (report.actionType == ActionType.WORK_START.type)
                    }
                } catch (e: Exception) {
                    null
                }
                if (revachaConfirmed) {
                    val transactionTypeTo = Transactions.fromInt(PrefManager.lastTrnsType)
                    // checkTransactionType runs only when the stored type differs from the current
                    // one. handleTransactionChange below runs on every confirmed pass.
                    if (transactionType != transactionTypeTo) {
                        transactionType = transactionTypeTo
                        checkTransactionType(transactionTypeTo)
                        if (transactionTypeTo == Transactions.GENERAL_TRAINING) {
                            // Later branches set the spinner again, so this disabled state holds
                            // only if one of them also disables it.
                            requireView().findViewById<CustomSpinner>(R.id.spinner_tasks)
                                .isEnabledWithAlpha(false)
                        }
                    }
                    handleTransactionChange()
                    disableRadioButtons(false)
                }
                // True only for a confirmed revacha session in GENERAL_TRAINING whose work-start
                // report carries a task; it keeps the task spinner disabled in the else branch
                // below.
                val workingTimeLocked =
                    revachaConfirmed && transactionType == Transactions.GENERAL_TRAINING &&
                        workStartReport?.taskId != null
                // && binds tighter than ||, so mustReportPairs alone selects this branch even with
                // no work-start report. In this branch only the BITUACH_LEUMI rule keeps login and
                // the task spinner enabled; logout is always enabled.
                if (lastReports.isNotEmpty() &&
                    workStartReport != null && workStartReport.taskId != null && !workingTimeLocked ||
                    mustReportPairs
                ) {
                    requireView().findViewById<LoginButtonView>(R.id.btn_login).isEnabled =
                        it.specialRules == SpecialRules.BITUACH_LEUMI.value
                    requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(
                        it.specialRules == SpecialRules.BITUACH_LEUMI.value
                    )
                    requireView().findViewById<LoginButtonView>(R.id.btn_logout).isEnabled = true
                } else {
                    requireView().findViewById<TextView>(R.id.tv_action_1)
                        .isEnabled = true
                    requireView().findViewById<LoginButtonView>(R.id.btn_login).isEnabled = true
                    requireView().findViewById<TextView>(R.id.tv_action_2)
                        .isEnabled = true
                    requireView().findViewById<LoginButtonView>(R.id.btn_logout).isEnabled = true
                    if (workingTimeLocked) {
                        requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(false)
                    } else {
                        requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(true)
                    }
                }
            }

            // Starts the work timer only if it is not already running, so repeated logged-in
            // updates do not restart it from todayWorkingTime.
            if (!requireView().findViewById<TimerView>(R.id.timer_view)
                .isTimerRunning(TimerView.TimerMode.WORK)
            ) {
                requireView().findViewById<TimerView>(R.id.timer_view).start(
                    it.todayWorkingTime?.toInt() ?: 0,
                    TimerView.TimerMode.WORK
                )
            }
        }
    }

    private fun onBreak() {
        requireView().findViewById<AbsenceView>(R.id.view_absence).visibility = View.GONE
        viewModel.company.value?.let {
            changeMonthStatsVisibility()
            // The report list comes from SessionManager.company, not from the value checked above;
            // !! throws if it holds null.
            updateReportList(SessionManager.company.value!!.lastReports)
            // Keeps the elapsed work time on the company before the same timer view is started in
            // break mode.
            it.todayWorkingTime =
                requireView().findViewById<TimerView>(R.id.timer_view).getCurrentTime()
            requireView().findViewById<TimerView>(R.id.timer_view).start(
                it.activeBreakTime?.toInt() ?: 0,
                TimerView.TimerMode.BREAK
            )
        }
        requireView().findViewById<LoginButtonView>(R.id.btn_login).isEnabled = false
        requireView().findViewById<LoginButtonView>(R.id.btn_logout).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_absence_left).isEnabledWithAlpha(false)
        requireView().findViewById<TextView>(R.id.tv_absence_single).isEnabledWithAlpha(false)
        // In a confirmed revacha session the break buttons show the events label instead of end
        // break.
        if (revachaConfirmed) {
            requireView().findViewById<TextView>(R.id.tv_break_right).text = getString(R.string.events)
            requireView().findViewById<TextView>(R.id.tv_break_single).text = getString(R.string.events)
        } else {
            requireView().findViewById<TextView>(R.id.tv_break_right).text = getString(R.string.end_break)
            requireView().findViewById<TextView>(R.id.tv_break_single).text = getString(R.string.end_break)
        }
        requireView().findViewById<TextView>(R.id.tv_absence_left).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_absence_single).isEnabled = false
        requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(false)
    }

    private fun onAbsence() {
        requireView().findViewById<AbsenceView>(R.id.view_absence).visibility = View.VISIBLE
        requireView().findViewById<ReportListView>(R.id.task_list).visibility = View.GONE
        // The absence view takes the place of the report list and the month statistics.
        changeMonthStatsVisibility(false)
        requireView().findViewById<AbsenceView>(R.id.view_absence).handleView()
        requireView().findViewById<TextView>(R.id.tv_break_right).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_break_single).isEnabled = false
        requireView().findViewById<LoginButtonView>(R.id.btn_login).isEnabled = false
        requireView().findViewById<LoginButtonView>(R.id.btn_logout).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_absence_left).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_absence_single).isEnabled = false
        requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(false)
        requireView().findViewById<Button>(R.id.btn_show_route).setVisibility(false)
        requireView().findViewById<Button>(R.id.btn_add_ride).setVisibility(false)
    }

    private fun onEntry() {
        requireView().findViewById<TextView>(R.id.tv_action_1).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_action_1).isEnabledWithAlpha(false)
    }

}
