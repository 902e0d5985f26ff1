package com.landano.clock2go2020.main

import com.google.android.gms.maps.OnMapReadyCallback
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.main.TimerView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import com.landano.general.main.models.ExtraFields
import com.landano.general.main.models.QrExtraFields
import com.landano.general.main.models.RevachaExtraFields
import android.view.View
import timber.log.Timber

class MainFragment : BaseFragment<MainViewModel>(), ReportListView.MapStateListener, OnMapReadyCallback,
    OnMonthInfoClickListener, View.OnClickListener {

    internal var choseTask: Company.Task? = null
    internal var startNewTask: Boolean = false
    private var transactionType: Transactions = Transactions.TREATMENT
    private var eventType: Int = 0
    private var revachaConfirmed: Boolean = false
    private var isTaskFromQr = false

    /**
     * The login dialog takes precedence, so the events dialog opens only when showLoginDialog is
     * false.
     */
    private fun onTaskChose(task: Company.Task?, showLoginDialog: Boolean = true, showEvents: Boolean = false) {
        choseTask = task
        Timber.d("last task = ${PrefManager.lastTask}")
        setTaskSpinnerText(task?.taskName)
        if (showLoginDialog) {
            this.showLoginDialog(isDistanceMeasurementEnabled())
        } else if (showEvents) {
            showEventsDialog()
        }
        if (task != null) {
            onMerkavaTaskChosen(task)
        }
    }

    private fun clearSelectedTask() {
        choseTask = null
        setTaskSpinnerText(null)
    }

    private fun setTaskSpinnerText(taskName: String?) {
        // Without a chosen task the spinner shows a prompt: a client for revacha, otherwise a task
        val text = taskName
            ?: if (revachaConfirmed) resources.getString(R.string.choose_client)
            else resources.getString(R.string.choose_task)
        // Requires the fragment view to exist; calling this before the view is created or after it
        // is destroyed throws.
        view!!.findViewById<CustomSpinner>(R.id.spinner_tasks).setText(text)
    }

    private fun login(
        task: Company.Task?,
        remark: String?,
        startDistanceMeasurement: Boolean = false,
        files: List<String>? = null
    ) {
        // The current choice is saved as the last task before any check, so it is stored even if
        // this login attempt is then aborted.
        PrefManager.lastTask = choseTask
        val settings = viewModel.company.value?.settings ?: return

        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity()))
            return

        val taskMissing = (settings.mustReportTask == 1) && (task == null)
        val reportPosition = (settings.mustReportPosition == 1)
        if (taskMissing) {
            showErrorDialog(getString(R.string.error), getString(R.string.please_choose_task_to_login))
            return
        }

        // A true result means stop: the user was sent to grant permission or enable GPS, and must
        // start the login again afterwards.
        if (checkLocationStatus(settings))
            return

        val extraFields = setExtraFields()
        if (reportPosition) {
            viewModel.getCurrentLocation {
                if (it != null) {
                    viewModel.login(task, startNewTask, it, remark, startDistanceMeasurement, files?.toMutableList(), extraFields)
                    // The flag is consumed only once a login is actually sent; if no location is
                    // obtained it stays set for the next attempt.
                    startNewTask = false
                    if (settings.showTracking == 1) {
                        startTracking()
                    }
                } else {
                    showErrorDialog(getString(R.string.error), getString(R.string.couldnt_get_current_user_location))
                }
            }
        } else {
            viewModel.login(task, startNewTask, null, remark, startDistanceMeasurement, files?.toMutableList(), extraFields)
            startNewTask = false
        }
    }

    private fun checkLocationStatus(settings: Company.Settings): Boolean {
        // Location is checked only when reports need a position or exit enforcement is on;
        // otherwise the login proceeds without it.
        return if ((settings.reportWithoutPosition == 0) || (settings.exitEnforcement == 1)) {

            if (!LocationManager.isLocationPermissionGranted()) {
                LocationManager.requestLocationPermission(requireActivity())
                true
            } else !LocationManager.checkGPSSettings(requireActivity())

        } else
            false
    }

    private fun startTracking() {
        viewModel.getCurrentLocation {
            if (it != null) {
                viewModel.writeTracking(it, ActionType.START_TRACKING)
            } else {
                showErrorDialog(
                    getString(R.string.error),
                    getString(R.string.couldnt_get_current_user_location)
                )
            }
        }
    }

    private fun performMultiLogin(empIds: Set<Long>, task: Company.Task?, remark: String?) {
        val settings = viewModel.company.value!!.settings ?: return

        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity()))
            return

        if ((settings.mustReportTask == 1) && (task == null)) {
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.please_choose_task_to_login)
            )
            return
        }

        if (settings.reportWithoutPosition == 0) {
            if (!LocationManager.isLocationPermissionGranted()) {
                LocationManager.requestLocationPermission(requireActivity())
                return
            } else if (!LocationManager.checkGPSSettings(requireActivity()))
                return
        }

        if (settings.mustReportPosition != 1) {
            viewModel.performMultiLogin(empIds, task, remark = remark)
        } else {
            viewModel.getCurrentLocation {
                // The location is passed on as received, including null.
                viewModel.performMultiLogin(empIds, task, it, remark)
            }
        }
    }

    private fun onLoginCanceled() {
        if (viewModel.userState.value == MainViewModel.UserState.LOGGED_IN) {
            // While logged in, a cancelled dialog reverts to the last reported task, keeping the
            // current choice if none was reported.
            choseLastReportedTask()
        }

        setTaskSpinnerText(choseTask?.taskName)
    }

    private fun choseLastReportedTask() {
        choseTask = viewModel.lastReportedTask ?: choseTask
    }

    private fun choseSavedReportedTask() {
        // A saved task is restored only when nothing is chosen yet and it is still available.
        if (choseTask == null && viewModel.checkTaskAvailability(PrefManager.lastTask)) {
            choseTask = PrefManager.lastTask
        }

        setTaskSpinnerText(choseTask?.taskName)
    }

    private fun logout(
        task: Company.Task?,
        startNewTask: Boolean,
        remark: String?,
        startDistanceMeasurement: Boolean = false,
        files: List<String>? = null
    ) {
        // The timer value is copied into the company before any check, so it is updated even when
        // the logout is aborted below.
        viewModel.company.value?.todayWorkingTime = view!!.findViewById<TimerView>(R.id.timer_view).getCurrentTime()
        val settings = SessionManager.company.value!!.settings ?: return

        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity()))
            return

        if ((settings.mustReportTask == 1) && (task == null)) {
            showErrorDialog(
                getString(R.string.error),
                getString(R.string.please_choose_task_to_logout)
            )
            return
        }

        // Starting a new task does not log out here. The flag is remembered and the task or client
        // picker opens; the next login reads the flag and clears it.
        this.startNewTask = startNewTask
        if (startNewTask) {
            if (revachaConfirmed)
                showClientDialog()
            else
                showTaskDialog()
        } else {
            if (settings.reportWithoutPosition == 0) {
                if (!LocationManager.isLocationPermissionGranted()) {
                    LocationManager.requestLocationPermission(requireActivity())
                    return
                } else if (!LocationManager.checkGPSSettings(requireActivity()))
                    return
            }


            val extraFields = setExtraFields()
            if (settings.mustReportPosition != 1) {

                viewModel.logout(
                    task,
                    remark = remark,
                    startDistanceMeasurement = startDistanceMeasurement,
                    files = files?.toMutableList(),
                    extraFields = extraFields
                )
            } else {
                viewModel.getCurrentLocation {
                    if (it != null) {
                        viewModel.logout(task, it, remark, startDistanceMeasurement, files?.toMutableList(), extraFields)
                        // Tracking is stopped only on the position path and only when a location
                        // was obtained.
                        if (settings.showTracking == 1) {
                            stopTracking()
                        }
                    } else {
                        showErrorDialog(
                            getString(R.string.error),
                            getString(R.string.couldnt_get_current_user_location)
                        )
                    }
                }
            }
        }
    }

    private fun setExtraFields(): ExtraFields? {
        // QR origin takes precedence over revacha, and neither yields null extra fields.
        return if (isTaskFromQr)
            QrExtraFields("taskSource" to 1)
        else if (revachaConfirmed) {
            RevachaExtraFields("trnsType" to transactionType.toInt(), "EventType" to eventType)
        } else
            null
    }

}
