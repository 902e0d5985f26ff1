package com.landano.clock2go2020.main

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.gms.maps.OnMapReadyCallback
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.SpecialClients
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.bottomDialog.logout.LogoutDialog
import com.landano.clock2go2020.main.locationTaskDialog.LocationTaskDialogFragment
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.reports.ReportsActivity
import com.landano.clock2go2020.special.doctor.getAvailableAddonActions
import com.landano.clock2go2020.special.shlomit.ShlomitReportDialog
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.setVisibility
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.core.models.Company
import timber.log.Timber

class MainFragment : BaseFragment<MainViewModel>(), ReportListView.MapStateListener,
    OnMapReadyCallback, OnMonthInfoClickListener, View.OnClickListener {

    /**
     * Null until a task is picked or the last reported task is restored. Later calls keep it, so
     * it persists across dialogs.
     */
    private var choseTask: Company.Task? = null

    /**
     * Only the value 1 enables a feature. Null or any other value counts as off.
     */
    private fun handleAbsenceBreakSettings(showAbsences: Int?, showBreaks: Int?) {
        // With both enabled, the paired group is shown and the single labels are hidden, so no
        // label appears twice.
        if (showAbsences == 1 && showBreaks == 1) {
            requireView().findViewById<FrameLayout>(R.id.rl_absence_break_section).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_absence_single).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_break_single).visibility = View.GONE
            requireView().findViewById<Group>(R.id.group_absence_break).visibility = View.VISIBLE
            Timber.d("handleAbsenceBreakSettings: 1")
        } else if (showAbsences == 1) {
            requireView().findViewById<FrameLayout>(R.id.rl_absence_break_section).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_break_single).visibility = View.GONE
            requireView().findViewById<Group>(R.id.group_absence_break).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_absence_single).visibility = View.VISIBLE
            Timber.d("handleAbsenceBreakSettings: 2")
        } else if (showBreaks ==1) {
            requireView().findViewById<FrameLayout>(R.id.rl_absence_break_section).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_absence_single).visibility = View.GONE
            requireView().findViewById<Group>(R.id.group_absence_break).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_break_single).visibility = View.VISIBLE
            Timber.d("handleAbsenceBreakSettings: 3")
        } else {
            // Only the section is hidden; its children keep whatever visibility they last had.
            requireView().findViewById<FrameLayout>(R.id.rl_absence_break_section).visibility = View.GONE
        }
    }

    /**
     * Only the POLICE_GUARDS branch and the default branch hide the hours views. The other
     * branches leave them as they are.
     */
    private fun handleSpecialCustomerProperties(specialRules: Int?) {
        when (specialRules) {
            SpecialRules.SHLOMIT_ASSOCIATION.value -> {
                requireView().findViewById<TextView>(R.id.tv_break_right).text =
                    getString(R.string.signed_report)
                requireView().findViewById<TextView>(R.id.tv_break_right)
                    .setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Both signed-report labels open the same dialog with request code
                            // 111.
                            showDialog(ShlomitReportDialog.newInstance(), "", 111)
                        }
                    })
                requireView().findViewById<TextView>(R.id.tv_break_single).text =
                    getString(R.string.signed_report)
                requireView().findViewById<TextView>(R.id.tv_break_single)
                    .setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            showDialog(ShlomitReportDialog.newInstance(), "", 111)
                        }
                    })
            }
            SpecialRules.MERKAVA.value -> {
                // choseTask may still be null here if no task has been chosen yet.
                onMerkavaTaskChosen(choseTask)
            }
            SpecialRules.BITUACH_LEUMI.value -> {
                requireView().findViewById<TextView>(R.id.tv_break_right).text =
                    getString(R.string.sample_report)
                requireView().findViewById<TextView>(R.id.tv_break_right)
                    .setOnClickListener(SampleReportClickListener(this@MainFragment))
            }
            SpecialRules.POLICE_GUARDS.value -> {
                // Forces the last reported task whatever the user state is.
                handleUseLastTaskState(true)
                requireView().findViewById<TextView>(R.id.tv_break_right).text =
                    getString(R.string.pause)
                requireView().findViewById<TextView>(R.id.tv_break_single).text =
                    getString(R.string.pause)
                requireView().findViewById<TextView>(R.id.tv_hours_completed).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_hours_limit).visibility = View.GONE
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tv_break_right).text =
                    getString(R.string.pause)
                requireView().findViewById<TextView>(R.id.tv_break_single).text =
                    getString(R.string.pause)
                requireView().findViewById<TextView>(R.id.tv_hours_completed).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_hours_limit).visibility = View.GONE
            }
        }
    }

    private fun handleAddonButtons(addonButtons: Company.AddonButtons?, specialRules: Int?) {
        // True only for rule value 53. It is passed to the listeners of the first two buttons
        // only.
        var displayName = specialRules == 53

        // When addonButtons is null the section is hidden, and every let block below is skipped.
        requireView().findViewById<FrameLayout>(R.id.rl_addon_buttons_section)
            .setVisibility(addonButtons != null)
        // The second pair is shown only when both button_3 and button_4 exist. If only one exists,
        // its label is still filled in below but stays hidden.
        requireView().findViewById<Group>(R.id.group_addon_buttons_pair_2).setVisibility(
            addonButtons?.button_3 != null && addonButtons.button_4 !=null)

        requireView().findViewById<ReportListView>(R.id.task_list).setActions(
            getAvailableAddonActions(addonButtons))

        addonButtons?.button_1?.let {
            requireView().findViewById<TextView>(R.id.tv_action_1).text = it.text
            requireView().findViewById<TextView>(R.id.tv_action_1).setOnClickListener(
                AddonActionClickListener1(it, this@MainFragment, displayName))
        }
        addonButtons?.button_2?.let {
            requireView().findViewById<TextView>(R.id.tv_action_2).text = it.text
            requireView().findViewById<TextView>(R.id.tv_action_2).setOnClickListener(
                AddonActionClickListener2(it, this@MainFragment, displayName))
        }
        addonButtons?.button_3?.let {
            requireView().findViewById<TextView>(R.id.tv_action_3).text = it.text
            requireView().findViewById<TextView>(R.id.tv_action_3).setOnClickListener(
                AddonActionClickListener3(it, this@MainFragment))
        }
        addonButtons?.button_4?.let {
            requireView().findViewById<TextView>(R.id.tv_action_4).text = it.text
            requireView().findViewById<TextView>(R.id.tv_action_4).setOnClickListener(
                AddonActionClickListener4(it, this@MainFragment))
        }
        Timber.d("handleAddonButtons: ${requireView().findViewById<ReportListView>(R.id.task_list).actions}, " +
                "$addonButtons, ${addonButtons?.button_3}, " +
                "${addonButtons?.button_4}, $displayName")
    }

    /**
     * Login and logout dialogs share request code 117. isLoginFlow decides which one opens.
     */
    fun showAddonButtonDialog(addonButton: Company.Button, isLoginFlow: Boolean) {
        val message = requireContext().getString(R.string.do_you_want_to_make, addonButton.text)
        if (isLoginFlow) {
            showDialog(LoginDialog.newAddonButtonLoginInstance(message, addonButton.action_type), "", 117)
        } else {
            showDialog(LogoutDialog.newAddonButtonLogoutInstance(
                message, addonButton.action_type), "", 117)
        }
    }

    private fun showLocationItemDialog(isEntry: Boolean, task: Company.Task? = null) {
        // A null task keeps the previous selection instead of clearing it.
        task?.run {
            this@MainFragment.choseTask = task
        }

        setTaskSpinnerText(choseTask?.taskName)
        // With no task selected, the task picker opens instead of the entry/exit dialog.
        if (choseTask == null) {
            showClientLocationTaskDialog()
        } else {
            showDialog(LocationTaskDialogFragment.newInstance(isEntry), "", null)
        }
    }

    private fun handleUseLastTaskState(useLastTask: Boolean) {
        Timber.d("handleUseLastTaskState: ${viewModel.userState.value}")
        // With useLastTask false, the last task is restored only while logged in or on break. The
        // spinner text is refreshed in every case.
        if (useLastTask)
            choseLastReportedTask()
        else if (viewModel.userState.value == MainViewModel.UserState.LOGGED_IN ||
                    viewModel.userState.value == MainViewModel.UserState.BREAK) {
            choseLastReportedTask()
        }
        setTaskSpinnerText(choseTask?.taskName)
    }

    private fun openReportScreen(month: String? = null) {
        viewModel.company.value?.let { company ->
            val isRevacha = company.clientGrpId == SpecialClients.REVACHA_CLIENT.value
            context?.let {
                // Doctor clients open the doctors report instead of the monthly report
                val intent = when (company.specialRules) {
                    // The doctors report always opens with no month, and the Revacha flag is not
                    // passed.
                    SpecialRules.MINISTRY_OF_HEALTH_DOCTORS.value,
                    SpecialRules.RESEARCH_FUNDS_DOCTORS.value -> ReportsActivity.newIntent(
                        context = it,
                        month = null,
                        showDoctorsReport = true
                    )
                    else -> ReportsActivity.newIntent(
                        context = it,
                        month = month,
                        isRevacha = isRevacha
                    )
                }
                // The result comes back under request code 2000.
                startActivityForResult(intent, 2000)
            }
        }
    }

    private fun startDayOff(type: ActionType?, dateFrom: String?, dateTo: String?, files: List<String>?, empId: Long? = null, remark: String?) {
        if (type == null) return
        // Without company settings, no absence is started.
        viewModel.company.value?.settings?.let {
            if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) {
                return
            }

            @Suppress("IfThenToSafeAccess")
            if(it.reportWithoutPosition != null && it.reportWithoutPosition == 0) {
                if (!LocationManager.isLocationPermissionGranted()) {
                    LocationManager.requestLocationPermission(requireActivity())
                    // After asking for permission, the absence is not resumed. The user has to
                    // start it again.
                    return
                }
                if (!LocationManager.checkGPSSettings(requireActivity())) return
            }

            // When position is mandatory, the absence starts only after a location arrives.
            // Otherwise no location is sent.
            if (it.mustReportPosition == 1) {
                viewModel.getCurrentLocation {
                    // Here `it` is the location from the callback, not the settings object.
                    viewModel.startAbsence(type, dateFrom, dateTo, files, it, empId, remark)
                }
            } else {
                viewModel.startAbsence(type, dateFrom, dateTo, files, empId = empId, remark = remark)
            }
        }
    }

}
