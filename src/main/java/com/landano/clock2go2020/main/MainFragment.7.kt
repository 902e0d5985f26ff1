package com.landano.clock2go2020.main

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.OnMapReadyCallback
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.main.bottomDialog.BreakDialog
import com.landano.clock2go2020.main.bottomDialog.dayOff.AbsenceDialog
import com.landano.clock2go2020.main.bottomDialog.logout.LogoutDialog
import com.landano.clock2go2020.main.bottomDialog.logout.MultiLogoutDialog
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.exitCompletionDialog.ExitCompletionDialogFragment
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.special.elkalil.ElkalilLogoutDialog
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.setVisibility
import com.landano.clock2go2020.view.main.LoginButtonView
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.main.TimerView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import java.util.Date

class MainFragment : BaseFragment<MainViewModel>(), ReportListView.MapStateListener,
    OnMapReadyCallback, OnMonthInfoClickListener, View.OnClickListener {

    private var choseTask: Company.Task? = null

    /** Whether the health disclaimer was accepted; cleared once the login success dialog is shown. */
    private var coronaAccepted: Boolean? = null

    private fun showLogoutDialog(startDistanceMeasurement: Boolean, forceSimpleDialog: Boolean) {
        val company = getViewModel().company.value
        val specialRules = company?.specialRules?.toInt()
        // This rule overrides both arguments. Distance measurement and the simple-dialog flag are
        // ignored, and request code 112 is used.
        if (specialRules != null && SpecialRules.getByValue(specialRules) == SpecialRules.ELKALIL) {
            showDialog(ElkalilLogoutDialog.newInstance(choseTask), "", 112)
            return
        }

        // The request code is the only thing that lets the result be told apart by whether
        // distance measurement should start.
        val reqCode = if (startDistanceMeasurement) {
            109
        } else {
            4
        }
        showDialog(LogoutDialog.newInstance(choseTask, forceSimpleDialog), "", reqCode)
    }

    private fun showMultiLogoutDialog() {
        val company = getViewModel().company.value
        val employees = company?.empsByDepartment ?: arrayListOf()
        var lastLoginEmpIds: Set<String> = setOf()
        var task: Company.Task? = null
        // Saved employees and task are reused only if the last multi-login was on the same day.
        // Otherwise the dialog opens with an empty set and no task.
        if (DateHelper.getDiffInDays(PrefManager.lastMultiLoginDate, Date()) == 0) {
            lastLoginEmpIds = PrefManager.lastMultiLoginEmpIds
            task = PrefManager.lastMultiLoginTask
        }

        showDialog(
            MultiLogoutDialog.newInstance(
                task, employees, lastLoginEmpIds,
                company?.settings?.showTasks == 1, company?.settings?.mustReportTask == 1
            ), "", 116
        )
    }

    private fun showBreakDialog() {
        // userState must already hold a value, or this throws. Any state other than BREAK starts a
        // break.
        val actionType = if (getViewModel().userState.value!! != MainViewModel.UserState.BREAK) {
            ActionType.START_BREAK
        } else {
            ActionType.END_BREAK
        }
        showDialog(BreakDialog.newInstance(actionType), "", 2)
    }

    private fun showAbsenceDialog() {
        showDialog(AbsenceDialog.newInstance(), "", 5)
    }

    private fun showLoginSuccessDialog() {
        // The disclaimer confirmation wins only when the setting is on and the flag is exactly
        // true. A null or false flag falls through to the exit-completion or general dialog.
        val isHealthDisclaimerShown = getViewModel().company.value?.settings?.showHealthDisclaimer == 1
                && coronaAccepted == true
        val exitCompletionEnabled = getViewModel().company.value?.settings?.requestExitCompletion == 1
        if (isHealthDisclaimerShown) {
            showSuccessDialog(getString(R.string.login_and_disclaimer_confirmed), "")
        } else if (exitCompletionEnabled) {
            showExitCompletionDialog()
        } else {
            showGeneralSuccessDialog()
        }
        // The flag is cleared after every login success dialog, so an acceptance counts for one
        // login only.
        coronaAccepted = null
    }

    private fun showGeneralSuccessDialog() {
        // With project "A" and task "B" the text is "A, B". With no task chosen it is a single
        // space.
        val message = "${choseTask?.projectName?.let { "$it," } ?: ""} ${choseTask?.taskName ?: ""}"
        showSuccessDialog(getString(R.string.report_has_been_received_successfully), message)
    }

    private fun showExitCompletionDialog() {
        val message = "${choseTask?.projectName?.let { "$it," } ?: ""} ${choseTask?.taskName ?: ""}"
        showDialog(
            ExitCompletionDialogFragment.newInstance(
                message,
                choseTask?.taskId ?: ""
            ), "", null
        )
    }

    private fun showLogoutSuccessDialog() {
        getViewModel().company.value?.let {
            // The timer's current value is stored on the company before the dialog is shown.
            it.todayWorkingTime = requireView().findViewById<TimerView>(R.id.timer_view).currentTime
        }
        val message = "${choseTask?.projectName?.let { "$it," } ?: ""} ${choseTask?.taskName ?: ""}"
        showSuccessDialog(getString(R.string.logout_successful), message)
    }

    private fun startStopBreak(actionType: ActionType, remark: String) {
        // Requires a loaded company. Without settings nothing is reported.
        val company = SessionManager.company.value!!
        val settings = company.settings ?: return

        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) {
            return
        }

        // Permission and GPS are required only when reporting without a position is disallowed.
        // Each failed check prompts the user and returns, so the action has to be retried.
        if (settings.reportWithoutPosition == 0) {
            if (!LocationManager.isLocationPermissionGranted()) {
                LocationManager.requestLocationPermission(requireActivity())
                return
            }

            if (!LocationManager.checkGPSSettings(requireActivity())) {
                return
            }
        }

        // Location is fetched only when position is mandatory. In that case the break is reported
        // from the callback, not right away.
        if (settings.mustReportPosition != 1) {
            getViewModel().onBreak(actionType, remark)
        } else {
            getViewModel().getCurrentLocation {
                getViewModel().onBreak(actionType, remark, it)
            }
        }
    }

    private fun updateReportList(allReports: List<Company.Report>?) {
        // Sorted by start time, then end time. Reports with a null time sort first, and a null
        // list stays null.
        val reports = allReports?.sortedWith(compareBy({ it.report?.fromMillis }, { it.report?.toMillis }))
        requireView().findViewById<ReportListView>(R.id.task_list).updateReportList(reports)
    }

    private fun updateStandardTime(standards: List<Company.Standard>?) {
        // Only the first standard is used: its start time goes on the login button and its finish
        // time on the logout button.
        if (standards.isNullOrEmpty()) return
        requireView().findViewById<LoginButtonView>(R.id.btn_login).updateStandardTime(standards[0].startTime)
        requireView().findViewById<LoginButtonView>(R.id.btn_logout).updateStandardTime(standards[0].finishTime)
    }

    fun showClientDialog() {
        showDialog(ChooseTaskDialogFragment.newClientsInstance(false), "EVENT", 8)
    }

    private fun showClientLocationTaskDialog() {
        showDialog(ChooseTaskDialogFragment.newClientsLocationTaskInstance(true), "", 8)
    }

    private fun showTaskDialog() {
        val company = SessionManager.company.value
        showDialog(ChooseTaskDialogFragment.newInstance(company?.settings?.taskOnlySelect == 1), "TASK", 1)
    }

    private fun handleCompanySettings(company: Company) {
        val settings = company.settings ?: return

        requireView().findViewById<Button>(R.id.btn_show_route).visibility =
            if (settings.showTracking == 1) View.VISIBLE else View.GONE
        changeSpinnerTaskVisibility()

        handleUseLastTaskState(settings.useLastTask == 1)
        handleAbsenceBreakSettings(settings.showAbsences, settings.showBreaks)

        // Only permission is requested here. GPS state is checked when an action is reported.
        if (settings.reportWithoutPosition == 0 && !LocationManager.isLocationPermissionGranted()) {
            LocationManager.requestLocationPermission(requireActivity())
        }

        handleDistanceMeasurement()
        handleMultipleLogin(settings.reportOthersEmps)
        // This must run after handleAbsenceBreakSettings, because it overrides the visibility that
        // call chose for the absence/break section.
        handleSampleReport(company.specialRules == SpecialRules.BITUACH_LEUMI.value)
    }

    private fun handleMultipleLogin(enabled: Int?) {
        requireView().findViewById<FrameLayout>(R.id.fl_multi_login_section).visibility =
            if (enabled == 1) View.VISIBLE else View.GONE
    }

    private fun handleSampleReport(enabled: Boolean) {
        // When disabled, the section keeps whatever visibility handleAbsenceBreakSettings gave it.
        if (!enabled) return

        requireView().findViewById<FrameLayout>(R.id.rl_absence_break_section).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_absence_single).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_break_single).visibility = View.GONE
        requireView().findViewById<Group>(R.id.group_absence_break).visibility = View.VISIBLE
    }

    // Without an explicit value the task spinner follows the company's "show tasks" setting.
    private fun changeSpinnerTaskVisibility(isVisible: Boolean? = null) {
        val spinnerTasks = requireView().findViewById<CustomSpinner>(R.id.spinner_tasks)
        if (isVisible != null) {
            spinnerTasks.setVisibility(isVisible)
        } else {
            spinnerTasks.visibility =
                if (getViewModel().company.value?.settings?.showTasks == 1) View.VISIBLE else View.GONE
        }

        // Background and empty-view updates are skipped while the fragment has no context.
        context?.let { ctx ->
            if (spinnerTasks.visibility == View.VISIBLE) {
                requireView().findViewById<View>(R.id.v_background_tasks).background =
                    ContextCompat.getDrawable(ctx, R.drawable.shape_rounded_corners_bottom_white)
            } else {
                // With the task spinner hidden, the list shows the "no reports yet" text on a
                // plain white background.
                requireView().findViewById<ReportListView>(R.id.task_list)
                    .changeEmptyView(getString(R.string.no_reports_yet))
                requireView().findViewById<View>(R.id.v_background_tasks)
                    .setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
            }
        }
    }

}
