package com.landano.clock2go2020.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.main.bottomDialog.ConfirmationDialog
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.special.exitEnforcement.ExitEnforcementManager
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.setSafeOnClickListener
import com.landano.clock2go2020.view.main.HideMapButton
import com.landano.clock2go2020.view.main.LoginButtonView
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.main.TimerView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import com.landano.general.main.models.DeviceState
import timber.log.Timber

class MainFragment : BaseFragment<MainViewModel>(),
    ReportListView.MapStateListener,
    OnMapReadyCallback,
    OnMonthInfoClickListener,
    View.OnClickListener {

    private var defaultView: String? = null
    var choseTask: Company.Task? = null
    private var coronaAccepted: Boolean? = null
    private var transactionType: Transactions = Transactions.TREATMENT
    private var revachaConfirmed = false
    private val hideMapGestureDetector = HideMapGestureDetector()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // MapView must receive onCreate with the saved state before getMapAsync. The map is
            // later delivered to onMapReady of this fragment.
            requireView().findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
            requireView().findViewById<MapView>(R.id.map_view).getMapAsync(this)

            defaultView = getLayoutName(R.layout.fragment_main)

            // When online, requests stored while offline are sent first. The echo is sent only if
            // GPS is enabled. When offline, the device state is checked so the matching settings
            // alert can appear.
            viewModel.onInternetConnectionStatusConnected.observe(
                viewLifecycleOwner,
                Observer { isConnected ->
                    if (isConnected) {
                        Timber.d("isConnected:")
                        viewModel.sendSavedRequests()
                        if (LocationManager.isGPSEnabled()) viewModel.sendEchoRequest()
                        requireView().findViewById<Button>(R.id.btn_offline_mode).visibility =
                            View.GONE
                    } else {
                        Timber.d("isConnected::")
                        viewModel.checkDeviceState()
                        requireView().findViewById<Button>(R.id.btn_offline_mode).visibility =
                            View.VISIBLE
                    }
                })
            Timber.d("daily: ${viewModel.workSchedule}")

            // Only one alert is shown per emission, checked in order: airplane mode, then Wi-Fi,
            // then mobile data.
            viewModel.connectionType.observe(viewLifecycleOwner, Observer { deviceState ->
                 if (deviceState == DeviceState.AirplaneMode.Enabled) {
                    ConnectionManager.showAirplaneModeTurnedOnAlert(requireActivity())
                     Timber.d( "deviceState: DeviceState.AirplaneMode.Enabled")
                } else
                if (deviceState == DeviceState.WiFi.Disabled) {
                    ConnectionManager.showWiFiSettingsAlert(requireActivity())
                     Timber.d( "deviceState: DeviceState.WiFi.Disabled")
                } else
                if (deviceState == DeviceState.MobileData.Disabled) {
                    ConnectionManager.showMobileDataSettingsAlert(requireActivity())
                     Timber.d( "deviceState: DeviceState.MobileData.Disabled")
                } else
                    Timber.d( "deviceState: sendEcho")
            })




            viewModel.company.observe(viewLifecycleOwner, Observer { company ->
                onCompanyPropertiesChanged(company)

            })

            // The order matters: the selected task and all tracking are stopped first. The stop
            // uses 0 km and no login or logout flow, so no follow-up dialog opens. The timer
            // restarts from today's working time, or 0 if unknown, before the user state is reset.
            viewModel.onCompanyChanged.observe(viewLifecycleOwner, Observer {
                clearSelectedTask()
                stopPeriodicLocationTracking()
                stopDistanceMeasurementLocally(0.0f, false, false, false)
                // Without a loaded company the timer keeps its previous value.
                viewModel.company.value?.let { company ->
                    requireView().findViewById<TimerView>(R.id.timer_view)
                        .setTimerFakeStart(
                            (company.todayWorkingTime ?: 0),
                            TimerView.TimerMode.WORK
                        )
                    Timber.d( "timer: 173")
                }
                viewModel.resetUserState()
            })

            // LiveData delivers values only once the view lifecycle is started, so this runs
            // before any of the observers registered here fire.
            clearSelectedTask()

            // A null state is not shown. Instead the view model rechecks it for the current
            // company, and nothing happens if no company is loaded yet.
            viewModel.userState.observe(viewLifecycleOwner, Observer { userState ->
                if (userState != null) {
                    when (userState) {
                        MainViewModel.UserState.IDLE -> {
                            onIdle()
                            Timber.d( "userState: IDLE")
                        }
                        MainViewModel.UserState.ABSENCE -> {
                            onAbsence()
                            Timber.d( "userState: ABSENCE")
                        }
                        MainViewModel.UserState.BREAK -> {
                            onBreak()
                            Timber.d( "userState: BREAK")
                        }
                        MainViewModel.UserState.LOGGED_IN -> {
                            onLoggedIn()
                            Timber.d( "userState: LOGGED_IN")
                        }
                        // ENTRY is logged only and changes no UI.
                        MainViewModel.UserState.ENTRY -> {
                            Timber.d( "userState: ENTRY")
                        }
                    }
                } else {
                    viewModel.company.value?.let { company ->
                        viewModel.checkUserState(company)
                        Timber.d( "checkLogin:200")
                    }
                }
            })

            viewModel.onShowLoginSuccessDialog.observe(viewLifecycleOwner, Observer {
                showLoginSuccessDialog()
                // Transaction radio buttons are enabled after login only when revacha was
                // confirmed.
                if (revachaConfirmed) disableRadioButtons(false)
            })

            viewModel.onShowLogoutSuccessDialog.observe(viewLifecycleOwner, Observer {
                showLogoutSuccessDialog()
                // Checking rb_1 fires the group listener only if the selection changes, so
                // handleTransactionChange may run twice here. The explicit call covers the case
                // where rb_1 was already checked.
                if (revachaConfirmed) {
                    transactionType = Transactions.TREATMENT
                    requireView().findViewById<RadioButton>(R.id.rb_1).isChecked = true
                    handleTransactionChange()
                    disableRadioButtons(true)
                }
            })

            viewModel.onOperationSavedToLocalDatabase.observe(viewLifecycleOwner, Observer {
                showSuccessDialog(getString(R.string.report_saved_successfully))
            })

            // Companies are reloaded only when sending the saved operations reported that an
            // update is needed.
            viewModel.onSavedOperationSend.observe(viewLifecycleOwner, Observer { needToUpdate ->
                if (needToUpdate) viewModel.getCompanies()
            })

            viewModel.onReportHasBeenReceivedSuccessfully.observe(
                viewLifecycleOwner,
                Observer {
                    showSuccessDialog(getString(R.string.report_has_been_received_successfully))
                })

            viewModel.onStartPeriodicLocationTracking.observe(viewLifecycleOwner, Observer { startPeriodicLocationTracking() })

            viewModel.onStopPeriodicLocationTracking.observe(viewLifecycleOwner, Observer { stopPeriodicLocationTracking() })

            viewModel.onStartDistanceMeasurementRequestSend.observe(viewLifecycleOwner, Observer { startDistanceMeasurementLocally() })

            viewModel.onStopDistanceMeasurementRequestSend.observe(viewLifecycleOwner, Observer { distanceInKm -> stopDistanceMeasurementLocally(distanceInKm) })

            viewModel.onStopDistanceMeasurementRequestSendWithLoginFlow.observe(viewLifecycleOwner, Observer { distanceInKm -> stopDistanceMeasurementLocally(distanceInKm, loginFlow = true) })

            viewModel.onStopDistanceMeasurementRequestSendWithLogoutFlow.observe(viewLifecycleOwner, Observer { distanceInKm -> stopDistanceMeasurementLocally(distanceInKm, logoutFlow = true) })

            viewModel.onShowStartDistanceMeasurementDialog.observe(viewLifecycleOwner,
                Observer { showStartDistanceMeasurementDialog() })

            viewModel.onShowStartDistanceMeasurementDialogAfterSuccessfulLogin.observe(viewLifecycleOwner, Observer { showStartDistanceMeasurementDialog(afterLogin = true) })

            viewModel.onShowStartDistanceMeasurementDialogAfterSuccessfulLogout.observe(viewLifecycleOwner, Observer { showStartDistanceMeasurementDialog(afterLogout = true) })

            viewModel.rideManuallyAdded.observe(viewLifecycleOwner, Observer {
                val dialog = ConfirmationDialog.newInstance("", getString(R.string.ride_successfully_added))
                showDialog(dialog, "")
            })

            // The company is read from SessionManager rather than the view model. If it is null,
            // no map is shown. If it has no last reports, the map opens without the tracking
            // reports.
            viewModel.onLoadTracking.observe(viewLifecycleOwner, Observer { trackingReports ->
                val company = SessionManager.company.value

                if (company != null) {
                    val reports = company.lastReports
                    if(reports.isNullOrEmpty()){
                        showMap()
                    }else{
                        showMap(reports,trackingReports)
                    }
                }

            })

            // The pair is passed in swapped order: second as the first argument, first as the
            // second. Without an employee id on the current company, no request is made.
            viewModel.onExitEnforcementFlow.observe(viewLifecycleOwner, Observer { pair ->

                val employeeId = viewModel.company.value?.employeeId

                if(employeeId != null){
                    viewModel.getExitEnforcement(employeeId, pair.second, pair.first)
                }

            })

            // The last reported task is chosen first so the alarm cancelled belongs to it. A task
            // without an id cancels under an empty id.
            viewModel.onStopExitEnforcement.observe(viewLifecycleOwner , Observer { settings ->
                choseLastReportedTask()
                if(choseTask != null && settings != null){
                    ExitEnforcementManager.cancelAlarm(settings, choseTask?.taskId ?: "")
                }

            })

            // An alarm is created only when a task is selected and settings were received.
            viewModel.onStartExitEnforcement.observe(viewLifecycleOwner , Observer { settings ->

                if(choseTask != null && settings != null){
                    choseTask?.let { task ->
                        ExitEnforcementManager.createAlarm(settings,task)
                    }

                }
            })

            viewModel.onLowLocationAccuracy.observe(viewLifecycleOwner, Observer { })

            // When no disclaimer must be shown, the first value picks the next step: 108 and 3
            // open the login dialog with different first flags, 7 saves the health report, and any
            // other code does nothing.
            viewModel.onShowHealthDisclaimer.observe(viewLifecycleOwner, Observer {
                Timber.d( "first= ${it}.first, show = ${it.second} ")
                if (it.second.show) showHealthDisclaimerDialog(it.first,it.second.disclaimer)
                else {
                    if (it.first == 108) showLoginDialog(true, true)
                    else if (it.first == 3) showLoginDialog(false, true)
                    else if (it.first == 7) viewModel.saveHealthReport(it.second.report)
                }

            })

            // Only an acceptance acts; a refusal leaves coronaAccepted unchanged. For code 7 the
            // acceptance is only recorded. Any other code logs in with the chosen task, and the
            // third argument is true only for 113.
            viewModel.onHealthDisclaimerResult.observe(viewLifecycleOwner, Observer {
                if (it.second) {
                    coronaAccepted = true
                    if (it.first == 7) return@Observer
                    login(choseTask, null, it.first == 113)
                }
            })

            viewModel.onRevachaEventsResult.observe(viewLifecycleOwner, Observer {
                showEventsDialog()
            })

            viewModel.onAddRevachaeventResult.observe(viewLifecycleOwner, Observer {
                showSuccessDialog(getString(R.string.revacha_event_saved_successfully))
            })

            viewModel.onSampleReportResult.observe(viewLifecycleOwner, Observer {
                sampleReportAlert(it)
            })

            requireView().findViewById<ReportListView>(R.id.task_list)?.setAdapter()
            requireView().findViewById<ReportListView>(R.id.task_list).setMapStateListener(this)

            // Any other id, such as -1 after the group is cleared, keeps the previous
            // transactionType but still calls handleTransactionChange.
            requireView().findViewById<RadioGroup>(R.id.rg_transactions)
                .setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.rb_1 -> transactionType =
                            Transactions.TREATMENT
                        R.id.rb_2 -> transactionType =
                            Transactions.TRAINING
                        R.id.rb_3 -> transactionType =
                            Transactions.GENERAL_TRAINING
                    }
                    handleTransactionChange()
                }
            requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).setOnClickListener(this)

            requireView().findViewById<LoginButtonView>(R.id.btn_login).setSafeOnClickListener {
                onLoginButtonClicked()
            }
            requireView().findViewById<TextView>(R.id.tv_multi_login).setOnClickListener(this)

            requireView().findViewById<TextView>(R.id.tv_multi_logout).setOnClickListener(this)

            requireView().findViewById<LoginButtonView>(R.id.btn_logout)
                .setOnClickListener(this)

            requireView().findViewById<TextView>(R.id.tv_break_right).setOnClickListener(this)

            requireView().findViewById<TextView>(R.id.tv_break_single).setOnClickListener(this)

            requireView().findViewById<TextView>(R.id.tv_absence_left).setOnClickListener(this)

            requireView().findViewById<TextView>(R.id.tv_absence_single)
                .setOnClickListener(this)

            requireView().findViewById<Button>(R.id.btn_show_route).setOnClickListener(this)


            requireView().findViewById<CustomSpinner>(R.id.events_tasks)
                .setOnClickListener(this)

            requireView().findViewById<Button>(R.id.btn_qr)
                .setOnClickListener(this)

            // The detector's return value decides whether the touch is consumed.
            requireView().findViewById<HideMapButton>(R.id.btn_hide_map)
                .setOnTouchListener { _, event ->
                    hideMapGestureDetector.onTouchEvent(event)
                }

            // Only the first flag that is true acts, checked in this order: login, logout,
            // absence, client report. callOnClick runs the click handler directly, as a tap would.
            arguments?.let {
                if (it.getBoolean("start_with_login_bundle_key", false))
                    requireView().findViewById<LoginButtonView>(R.id.btn_login).callOnClick()
                else if (it.getBoolean("start_with_logout_bundle_key", false))
                    requireView().findViewById<LoginButtonView>(R.id.btn_logout).callOnClick()
                else if (it.getBoolean("start_with_absence_bundle_key", false))
                    requireView().findViewById<TextView>(R.id.tv_absence_left).callOnClick()
                else if (it.getBoolean("start_with_client_report_bundle_key", false))
                    openReportScreen()
            }

        }


}
