/*
 * Runs the main time-clock screen. It observes MainViewModel's LiveData for the loaded company,
 * the user state and one-shot events, and reshapes the map, report list, timer, spinners and
 * action buttons to match. User actions open dialogs or screens under request codes.
 * onActivityResult routes each answer, by the value of its code, to a handler that checks
 * settings, airplane mode, location permission and GPS before calling the view model. The
 * selection (choseTask), transactionType, eventType, isTaskFromQr, startNewTask and coronaAccepted
 * are shared between those handlers and login, logout and setExtraFields. Most handlers read
 * viewModel.company.value and return early until a company has loaded.
 */
package com.landano.clock2go2020.main

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.transition.TransitionManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.RideType
import com.landano.clock2go2020.common.SpecialClients
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.dashboard.OnGetToolbarListener
import com.landano.clock2go2020.dashboard.OnProgressListener
import com.landano.clock2go2020.healthDsclaimer.CoronaDialog
import com.landano.clock2go2020.main.adapter.DailyScheduleAdapter
import com.landano.clock2go2020.main.adapter.DailyScheduleHeaderAdapter
import com.landano.clock2go2020.main.bottomDialog.AddRideDialog
import com.landano.clock2go2020.main.bottomDialog.BreakDialog
import com.landano.clock2go2020.main.bottomDialog.ConfirmationDialog
import com.landano.clock2go2020.main.bottomDialog.HealthDisclaimerDialog
import com.landano.clock2go2020.main.bottomDialog.YesNoDialog
import com.landano.clock2go2020.main.bottomDialog.dayOff.AbsenceDialog
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.bottomDialog.login.MultiLoginDialog
import com.landano.clock2go2020.main.bottomDialog.logout.LogoutDialog
import com.landano.clock2go2020.main.bottomDialog.logout.MultiLogoutDialog
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.main.exitCompletionDialog.ExitCompletionDialogFragment
import com.landano.clock2go2020.main.locationTaskDialog.LocationTaskDialogFragment
import com.landano.clock2go2020.main.monthStatistic.MonthInfoAdapter
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.notifications.NotificationsActivity
import com.landano.clock2go2020.notifications.data.NotificationType
import com.landano.clock2go2020.reports.ReportsActivity
import com.landano.clock2go2020.special.doctor.getAvailableAddonActions
import com.landano.clock2go2020.special.elkalil.ElkalilLogoutDialog
import com.landano.clock2go2020.special.exitEnforcement.ExitEnforcementManager
import com.landano.clock2go2020.special.merkava.MerkavaDistanceSettings
import com.landano.clock2go2020.special.revacha.ChooseEventDialog
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.special.shlomit.ShlomitReportDialog
import com.landano.clock2go2020.tracking.SendCurrentLocationWorker
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.MapHelper
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.utils.setSafeOnClickListener
import com.landano.clock2go2020.utils.setVisibility
import com.landano.clock2go2020.utils.slideDown
import com.landano.clock2go2020.utils.slideUp
import com.landano.clock2go2020.view.MeasuredViewPager
import com.landano.clock2go2020.view.main.AbsenceView
import com.landano.clock2go2020.view.main.HideMapButton
import com.landano.clock2go2020.view.main.LoginButtonView
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.main.TimerView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import com.landano.core.models.TrackingReport
import com.landano.data.di.RequestDatabaseInjection
import com.landano.general.main.models.DeviceState
import com.landano.general.main.models.ExtraFields
import com.landano.general.main.models.QrExtraFields
import com.landano.general.main.models.RevachaExtraFields
import com.transistorsoft.locationmanager.adapter.BackgroundGeolocation
import com.transistorsoft.locationmanager.adapter.callback.TSCallback
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_main.*
import timber.log.Timber

/**
 * Receives map requests from list rows as the ReportListView map-state listener, the GoogleMap
 * once it is ready, month clicks from the statistics pager, and clicks of most buttons, which
 * onClick dispatches by view id.
 */
class MainFragment :
  BaseFragment<MainViewModel>(R.layout.fragment_main), ReportListView.MapStateListener, OnMapReadyCallback
  , OnMonthInfoClickListener, View.OnClickListener {
  
  // Set only when a scanned code matched a company task. While true, setExtraFields sends
  // QrExtraFields with taskSource 1 instead of the revacha fields. It is cleared when a new
  // company value arrives and after a logout result is handled.
  private var isTaskFromQr= false
  // Event chosen in the events dialog, parsed from its result extra ("4" becomes 4, a missing
  // extra 0) and sent as "EventType" in RevachaExtraFields. Plain login and logout results reset
  // it to 0, so a later report does not reuse an earlier event.
  private var eventType: Int = 0
  private var defaultView: String? = null
  // Created only when the company has daily schedule items, so it can stay uninitialized. showMap
  // checks isInitialized before touching it, because reading an unset lateinit property throws
  // UninitializedPropertyAccessException.
  internal lateinit var headerAdapter: DailyScheduleHeaderAdapter
  // Mirrors the checked button of rg_transactions. GENERAL_TRAINING locks both spinners and the
  // break labels and lets login go ahead without a client. The value is also sent as "trnsType",
  // and onLoggedIn restores it from PrefManager.lastTrnsType.
  private var transactionType: Transactions = Transactions.TREATMENT
  // Lazy, so the detector is built on the first touch of the hide-map button, when the fragment
  // already has a context to pass to GestureDetector.
  private val hideMapGestureDetector by lazy { HideMapGestureDetector() }
  // Null until onMapReady runs; MapHelper calls made before that receive null.
  private var googleMap: GoogleMap? = null
  // Taken from a client-dialog result. When true, the chosen client leads to the events dialog
  // rather than the login dialog, because onTaskChose then receives showLoginDialog false and
  // showEvents true.
  private var continueEventsFlow = false
  /** Whether the health disclaimer was accepted; cleared once the login success dialog is shown. */
  private var coronaAccepted: Boolean? = null
  // Recomputed for every non-null company: true only when clientGrpId equals
  // SpecialClients.REVACHA_CLIENT.value. It selects the revacha layout, the client prompt in the
  // spinner, the events break label, the simple logout dialog, the locking of the radio buttons
  // and the revacha extra fields.
  private var revachaConfirmed: Boolean = false
  // Supplied by the host activity in onAttach and cleared in onDetach. initToolbar reaches the
  // toolbar through a safe call, so without a host the toolbar setup is skipped.
  private var onGetToolbarListener: OnGetToolbarListener? = null
  private var onProgressListener: OnProgressListener? = null
  // Set by logout when the user chose to start a new task; that logout opens the task or client
  // picker instead of reporting. The next login passes the flag to viewModel.login and then sets
  // it back to false.
  internal var startNewTask = false
  
  /**
   * Null until a task is picked or the last reported task is restored. Later calls keep it, so
   * it persists across dialogs.
   * Set elsewhere; its taskId goes with each distance record and is null when no task has been
   * chosen.
   */
  var choseTask: Company.Task? = null
  
  // Must be registered while the fragment is being constructed, since registerForActivityResult
  // may not be called once the fragment is created. A null scan result means the scanner was
  // cancelled. A scanned text equal to a company task's taskId selects that task and logs in at
  // once, skipping the login dialog and the health disclaimer. Any other text asks whether to use
  // it as an unknown task.
  private val barcodeLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(
    ScanContract()
  ) { result: ScanIntentResult ->
    if (result.contents == null) {
      Toast.makeText(requireContext(), "Cancelled", Toast.LENGTH_LONG).show()
    } else {
      Toast.makeText(requireContext(), "Scanned: " + result.contents, Toast.LENGTH_LONG).show()
      // An exact, case-sensitive match on taskId. With no loaded company or no task list the
      // result is null, and the scan goes to the unknown-code alert.
      val task = SessionManager.company.value?.tasks?.find { it.taskId.equals(result.contents) }
      if (task == null) {
        qrUnknownAlert(result.contents)
      } else {
        task.taskName?.let {
          requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).setText(it)
        }
        choseTask = task
        isTaskFromQr = true
        // Empty remark, no distance measurement and no files. The QR flag set above makes
        // setExtraFields send taskSource 1 with this login.
        login(task, "")
      } }
  }
  
  // Fragment result listeners are registered here rather than with the view, so they stay in place
  // when the view is recreated.
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    // The search result carries the picked task, possibly null, under search_extra_key.
    // onTaskChose with its default arguments stores it and opens the login dialog.
    setFragmentResultListener("search_key") { key, bundle ->
      val searchTask = bundle.getSerializable("search_extra_key") as Company.Task?
      
      onTaskChose(searchTask)
      Timber.d("setFragmentResultListener: searchTask -$searchTask")
    }
    
    setFragmentResultListener("entry_location_task_key", EntryLocationResultListener(this))
    setFragmentResultListener("exit_location_task_key", ExitLocationResultListener(this))
  }
  
  
  
  // Scoped to this fragment, so the same MainViewModel, with its LiveData, comes back after a
  // configuration change. The factory is used only when no instance exists yet.
  override fun initViewModel(savedInstanceState: Bundle?): MainViewModel {
    return ViewModelProvider(
      this, MainViewModel.MainViewModelFactory(
        MainInjection.provideMainService(),
        RequestDatabaseInjection.provideRequestDataSource(requireContext())
      )
    ).get(MainViewModel::class.java)
  }
  



    // Wires the screen in a fixed order: MapView lifecycle, LiveData observers, click listeners,
    // and last the start action from the arguments, so a simulated click finds its listener
    // already set. Observers receive values only once the view lifecycle has started, so none of
    // them runs inside this method.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // MapView needs each lifecycle callback forwarded; onResume, onPause and onDestroyView
            // forward the others. getMapAsync later calls onMapReady with the map.
            requireView().findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
            requireView().findViewById<MapView>(R.id.map_view).getMapAsync(this)

            defaultView = getLayoutName(R.layout.fragment_main)

            // On reconnect, requests queued while offline are sent, an echo request goes out when
            // GPS is on, and the offline badge is hidden. When the connection is lost the badge
            // shows and checkDeviceState runs, which feeds connectionType below.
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
            Timber.d("daily: ${viewModel.getWorkSchedule()}")

            // At most one alert is shown per value, checked in the order airplane mode, Wi-Fi off,
            // mobile data off. Any other state is only logged.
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




            // Every company value, including the first one after loading, rebuilds the screen
            // through onCompanyPropertiesChanged, which ignores null.
            viewModel.company.observe(viewLifecycleOwner, Observer { company ->
                onCompanyPropertiesChanged(company)

            })

            // The order matters: the selected task and all tracking are stopped first. The stop
            // uses 0 km and no login or logout flow, so no follow-up dialog opens. The timer
            // restarts from today's working time, or 0 if unknown, before the user state is reset.
            // A change made before this screen was created has been handled already, so its
            // replay to this observer is skipped.
            var changeHandled = viewModel.onCompanyChanged.value != null
            viewModel.onCompanyChanged.observe(viewLifecycleOwner, Observer {
                if (changeHandled) {
                    changeHandled = false
                    return@Observer
                }
                clearSelectedTask()
                stopPeriodicLocationTracking()
                stopDistanceMeasurementLocally(0.0f, false, false, false)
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

            // Runs before any observer delivers, while revachaConfirmed is still false, so the
            // spinner first shows the task prompt. A revacha company later swaps in the client
            // prompt through toRevachaLayout.
            clearSelectedTask()

            // A null state means it is not known yet, so it is computed from the current company
            // when one is loaded. ENTRY only logs; the other states reshape the buttons and the
            // timer.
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

            // For revacha the transaction radio buttons are locked after a successful login, so
            // the type stays fixed until logout.
            viewModel.onShowLoginSuccessDialog.observe(viewLifecycleOwner, Observer {
                showLoginSuccessDialog()
                if (revachaConfirmed) disableRadioButtons(false)
            })

            // For revacha the type returns to TREATMENT. Checking rb_1 fires the group listener
            // only when rb_1 was not already checked, so handleTransactionChange is also called
            // directly to refresh the spinners and break labels in every case. Only then are the
            // radio buttons unlocked.
            viewModel.onShowLogoutSuccessDialog.observe(viewLifecycleOwner, Observer {
                showLogoutSuccessDialog()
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

            // Companies are reloaded only when sending the saved operations reported that the data
            // changed.
            viewModel.onSavedOperationSend.observe(viewLifecycleOwner, Observer { needToUpdate ->
                if (needToUpdate) viewModel.getCompanies()
            })

            viewModel.onReportHasBeenReceivedSuccessfully.observe(
                viewLifecycleOwner,
                Observer {
                    showSuccessDialog(getString(R.string.report_has_been_received_successfully))
                })

            // The view model decides when tracking and distance measurement start or stop; these
            // observers do the device-side part. The three stop variants differ only in which
            // follow-up dialog the confirmation of the measured distance leads to.
            viewModel.onStartPeriodicLocationTracking.observe(viewLifecycleOwner, Observer { startPeriodicLocationTracking() })

            viewModel.onStopPeriodicLocationTracking.observe(viewLifecycleOwner, Observer { stopPeriodicLocationTracking() })

            viewModel.onStartDistanceMeasurementRequestSend.observe(viewLifecycleOwner, Observer { startDistanceMeasurementLocally() })

            viewModel.onStopDistanceMeasurementRequestSend.observe(viewLifecycleOwner, Observer { distanceInKm -> stopDistanceMeasurementLocally(distanceInKm) })

            // Login flow: the distance confirmation returns under
            // SHOW_MEASURED_DISTANCE_WITH_LOGIN_REQUEST_CODE, whose branch then opens the login
            // dialog. The logout variant below opens the logout dialog in the same way.
            viewModel.onStopDistanceMeasurementRequestSendWithLoginFlow.observe(viewLifecycleOwner, Observer { distanceInKm -> stopDistanceMeasurementLocally(distanceInKm, isLoginFlow = true) })

            viewModel.onStopDistanceMeasurementRequestSendWithLogoutFlow.observe(viewLifecycleOwner, Observer { distanceInKm -> stopDistanceMeasurementLocally(distanceInKm, isLogoutFlow = true) })

            // The plain variant has an empty content line. The after-login and after-logout
            // variants put the matching success text above the start question.
            viewModel.onShowStartDistanceMeasurementDialog.observe(viewLifecycleOwner,
                Observer { showStartDistanceMeasurementDialog() })

            viewModel.onShowStartDistanceMeasurementDialogAfterSuccessfulLogin.observe(viewLifecycleOwner, Observer { showStartDistanceMeasurementDialog(isLoginFlow = true) })

            viewModel.onShowStartDistanceMeasurementDialogAfterSuccessfulLogout.observe(viewLifecycleOwner, Observer { showStartDistanceMeasurementDialog(isLogoutFlow = true) })

            viewModel.rideManuallyAdded.observe(viewLifecycleOwner, Observer {
                val dialog = ConfirmationDialog.newInstance("", getString(R.string.ride_successfully_added))
                showDialog(dialog, "")
            })

            // Shows the map with the locations of the last reports and the route only when the
            // session company has last reports; otherwise the map only opens. Nothing happens
            // without a session company.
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

            // Needs the company's employee id; without one no request is made. The pair's second
            // value is passed before its first.
            viewModel.onExitEnforcementFlow.observe(viewLifecycleOwner, Observer { pair ->

                val employeeId = viewModel.company.value?.employeeId

                if(employeeId != null){
                    viewModel.getExitEnforcement(employeeId, pair.second, pair.first)
                }

            })

            // The last reported task is restored first, so the alarm is cancelled for that task's
            // id. With no task or no settings nothing is cancelled.
            viewModel.onStopExitEnforcement.observe(viewLifecycleOwner , Observer { settings ->
                choseLastReportedTask()
                if(choseTask != null && settings != null){
                    ExitEnforcementManager.cancelAlarm(settings, choseTask?.taskId ?: "")
                }

            })

            // The alarm is created for the current selection. Unlike the stop case, the selection
            // is not refreshed from the reports first.
            viewModel.onStartExitEnforcement.observe(viewLifecycleOwner , Observer { settings ->

                if(choseTask != null && settings != null){
                    choseTask?.let { task ->
                        ExitEnforcementManager.createAlarm(settings,task)
                    }

                }
            })

            viewModel.onLowLocationAccuracy.observe(viewLifecycleOwner, LocationCallbackObserver)

            // The pair holds the request code that asked for the disclaimer, together with the
            // disclaimer data. When no disclaimer is to be shown the request goes on directly.
            // Code 108 opens the login dialog with distance measurement and 3 opens it without,
            // both with the disclaimer check skipped so the request does not loop. Code 7 saves
            // the health report.
            viewModel.onShowHealthDisclaimer.observe(viewLifecycleOwner, Observer {
                Timber.d( "first= ${it}.first, show = ${it.second} ")
                if (it.second.show) showHealthDisclaimerDialog(it.first,it.second.disclaimer)
                else {
                    if (it.first == 108) showLoginDialog(true, true)
                    else if (it.first == 3) showLoginDialog(false, true)
                    else if (it.first == 7) viewModel.saveHealthReport(it.second.report)
                }

            })

            // Acceptance sets coronaAccepted, so the success dialog uses the combined message.
            // Code 7 was a health report without a login, so it stops here. Code 113 logs in with
            // distance measurement, and any other code, such as 114, logs in without. The login
            // uses the current selection and no remark.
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

            // The pair arrives as message first and title second.
            viewModel.onSampleReportResult.observe(viewLifecycleOwner, Observer {
                sampleReportAlert(it)
            })

            requireView().findViewById<ReportListView>(R.id.task_list)?.setAdapter()
            // List rows call back into showMap and hideMap through this listener.
            requireView().findViewById<ReportListView>(R.id.task_list).mapStateListener = this

            // The listener also fires when code changes the checked button, as
            // checkTransactionType and the logout observer do, so transactionType follows the
            // visible selection.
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
            // A spinner click goes through onClick, which opens the client picker for revacha and
            // the task picker otherwise.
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

            // The hide-map button is driven by the gesture detector instead of a click listener;
            // the detector's return value becomes the touch-handled result.
            requireView().findViewById<HideMapButton>(R.id.btn_hide_map)
                .setOnTouchListener { _, event ->
                    hideMapGestureDetector.onTouchEvent(event)
                }

            // At most one start action runs, checked in the order login, logout, absence, client
            // report. The arguments stay set on this instance, so the action runs again each time
            // its view is recreated.
            arguments?.also {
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




    // Sets every child of rg_transactions to btnsEnabled: false locks the choice while logged in,
    // and true unlocks it after logout.
    private fun disableRadioButtons(btnsEnabled: Boolean) {
        val childCount = view!!.findViewById<RadioGroup>(R.id.rg_transactions).childCount
        for (i in 0 until childCount) {
            view!!.findViewById<RadioGroup>(R.id.rg_transactions)
                .getChildAt(i).isEnabled = btnsEnabled
        }
    }

    // Checking a button fires the group listener whenever the check state changes, and that
    // listener updates transactionType and the enabled views.
    private fun checkTransactionType(type: Transactions) {
        when(type){
            Transactions.TREATMENT -> view!!.findViewById<RadioButton>(R.id.rb_1).isChecked = true
            Transactions.TRAINING -> view!!.findViewById<RadioButton>(R.id.rb_2).isChecked = true
            Transactions.GENERAL_TRAINING -> view!!.findViewById<RadioButton>(R.id.rb_3).isChecked = true
        }
    }

    // GENERAL_TRAINING needs no client or event, so both spinners and the break labels are
    // disabled and the spinner shows its prompt; choseTask itself stays set. Any other type
    // enables all four views again.
    private fun handleTransactionChange() {
        if (transactionType == Transactions.GENERAL_TRAINING) {
            view!!.findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(false)
            view!!.findViewById<CustomSpinner>(R.id.events_tasks).isEnabledWithAlpha(false)
            setTaskSpinnerText(null)
            view!!.findViewById<TextView>(R.id.tv_break_single).isEnabledWithAlpha(false)
            view!!.findViewById<TextView>(R.id.tv_break_right).isEnabledWithAlpha(false)
        } else {
            view!!.findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(true)
            view!!.findViewById<CustomSpinner>(R.id.events_tasks).isEnabledWithAlpha(true)
            view!!.findViewById<TextView>(R.id.tv_break_single).isEnabledWithAlpha(true)
            view!!.findViewById<TextView>(R.id.tv_break_right).isEnabledWithAlpha(true)
        }
    }

    // Companies reload when the last load date differs from today by a non-zero number of days.
    // Otherwise, when the settings need a position, exit enforcement or tracking, the location
    // setup is checked and the system settings dialog is offered. In absence state companies also
    // reload on every resume, so a day change during an absence loads twice.
    override fun onResume() {
        view!!.findViewById<MapView>(R.id.map_view).onResume()
        // The month pager goes back to its first page on each resume while it is shown.
        if (view!!.findViewById<MeasuredViewPager>(R.id.vp_month_info).visibility == View.VISIBLE) {
            view!!.findViewById<MeasuredViewPager>(R.id.vp_month_info).currentItem = 0
        }
        if (DateHelper.getDiffInDays(PrefManager.lastCompaniesLoadDate, Date()) != 0) {
            viewModel.getCompanies()
        } else {
            val com = viewModel.company.value
            // Location is needed when reporting requires a position, exit is enforced or tracking is shown
            if (com?.settings?.reportWithoutPosition == 0 || com?.settings?.exitEnforcement == 1 || com?.settings?.showTracking == 1) {
                if (LocationManager.isGPSEnabled()) {
                    LocationManager.setUpLocation(
                        requireActivity(),
                        LocationSettingsSuccessListener,
                        object : OnFailureListener {
                            override fun onFailure(e: Exception) {
                                // Only a resolvable failure gets the system settings dialog, and
                                // its result goes to the activity passed in. Any other failure,
                                // including a failed send of that intent, is dropped.
                                if (e is ResolvableApiException) {
                                    try {
                                        e.startResolutionForResult(
                                            requireActivity(),
                                            REQUEST_CHECK_SETTINGS
                                        )
                                    } catch (ignored: IntentSender.SendIntentException) {
                                    }
                                }
                            }
                        })
                } else {
                    LocationManager.showGPSTurnedOffAlert(requireActivity())
                }
            }
        }
        if (viewModel.userState.value == MainViewModel.UserState.ABSENCE) {
            viewModel.getCompanies()
            Timber.d("onResume: ABSENCE")
        }
        super.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.map_view)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<MapView>(R.id.map_view).onDestroy()
    }

    // The host activity must implement both listener interfaces, or these casts throw
    // ClassCastException at attach time.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onProgressListener = context as OnProgressListener
        onGetToolbarListener = context as OnGetToolbarListener
    }

    override fun onDetach() {
        super.onDetach()
        onProgressListener = null
        onGetToolbarListener = null
    }

    // Central dispatch for dialogs and screens started with a request code. The when matches by
    // value, so constants of equal value share a branch. CODE_LOGIN_DIALOG_WITH_DISTANCE (108)
    // lands in REQUEST_LOGIN_IDOX, CODE_CHOOSE_EVENT (9) in REQUEST_EVENT,
    // CODE_HEALTH_DISCLAIMER_DIALOG (6) in REQUEST_HEALTH_DISCLAIMER and CODE_MULTI_LOGIN_DIALOG
    // (115) in REQUEST_MULTI_LOGIN. Codes without a branch are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // A cancelled client choice is ignored. An answer flagged as a location task opens the
            // entry location dialog for that client. Otherwise the client becomes the selected
            // task, followed by the login dialog or, when the events flow continues, the events
            // dialog.
            REQUEST_CLIENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra casts to null without throwing, so onTaskChose can receive
                    // null.
                    val task = data?.getSerializableExtra(EXTRA_CLIENT) as Company.Task?
                    continueEventsFlow = data?.getBooleanExtra(EXTRA_EVENT, false) ?: false
                    if (data?.getBooleanExtra(EXTRA_LOCATION_TASK, false) == true) {
                        showLocationItemDialog(true, task)
                    } else {
                        onTaskChose(task, !continueEventsFlow, continueEventsFlow)
                    }
                }
            }

            REQUEST_EVENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The event type arrives as a string: "4" becomes 4 and a missing extra
                    // becomes 0, while a non-numeric string makes toInt throw
                    // NumberFormatException.
                    eventType = data?.getStringExtra(EXTRA_EVENT_TYPE)?.toInt() ?: 0
                    // Logs in with the client chosen earlier and the event remark. The eventType
                    // set above goes out in the revacha extra fields.
                    login(choseTask, data?.getStringExtra(EXTRA_EVENT_REMARK))
                }
            }

            // The picked task, possibly null, is stored and the login dialog opens, with distance
            // measurement when showDistance is 1.
            REQUEST_TASK -> {
                Timber.d("onActivityResult: REQUEST_TASK")
                if (resultCode == Activity.RESULT_OK) {
                    val task = data?.getSerializableExtra(EXTRA_TASK) as Company.Task?
                    onTaskChose(task)
                }
            }

            REQUEST_LOGIN -> executeRequestLogin(resultCode, data)

            REQUEST_LOGOUT -> executeRequestLogout(resultCode, data)

            REQUEST_ABSENCE -> {
                if (resultCode == Activity.RESULT_OK) {
                    executeRequestAbsence(data)
                }
            }

            REQUEST_HEALTH_DISCLAIMER -> {
                if (resultCode == Activity.RESULT_OK) {
                    executeRequestHealthDisclaimer(data)
                }
            }

            NotificationsActivity.NOTIFICATION_ACTION_REQUEST_CODE -> executeNotificationRequest(data)

            // Start and stop are requested from the server only when confirmed. The view model
            // then signals the local start or stop through its observers.
            START_DISTANCE_MEASUREMENT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    sendStartDistanceMeasurementRequest()
                }
            }
            STOP_DISTANCE_MEASUREMENT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    sendStopDistanceMeasurementRequest()
                }
            }
            // Inside the login flow, a confirmed stop is sent with the login flag, and its
            // distance dialog later opens the login dialog. Cancelling skips the stop and opens
            // the login dialog at once, leaving the measurement running. The logout pair below
            // works the same way.
            STOP_DISTANCE_MEASUREMENT_WITH_LOGIN_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> sendStopDistanceMeasurementRequest(isLoginFlow = true)
                    Activity.RESULT_CANCELED -> showLoginDialog()
                }
            }
            STOP_DISTANCE_MEASUREMENT_WITH_LOGOUT_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> sendStopDistanceMeasurementRequest(isLogoutFlow = true)
                    Activity.RESULT_CANCELED -> showLogoutDialog()
                }
            }
            // The dialog must send EXTRA_BREAK: missing data or a missing extra makes the non-null
            // cast throw. The action decides between starting and ending the break.
            REQUEST_PICK_BREAK -> {
                if (resultCode == Activity.RESULT_OK) {
                    val actionType = data?.getSerializableExtra(EXTRA_BREAK) as ActionType
                    startStopBreak(actionType, data.getStringExtra(EXTRA_REMARK))
                }
            }
            // Once the measured distance is acknowledged, the interrupted login or logout
            // continues, whatever the result code.
            SHOW_MEASURED_DISTANCE_WITH_LOGIN_REQUEST_CODE -> showLoginDialog()
            SHOW_MEASURED_DISTANCE_WITH_LOGOUT_REQUEST_CODE -> showLogoutDialog()
            REQUEST_LOGOUT_DISTANCE -> executeLogoutDistanceRequest(resultCode, data)
            // Reached by login dialogs opened with CODE_LOGIN_DIALOG_WITH_DISTANCE, which shares
            // the value 108. Unlike the plain login path, eventType is not reset here and the
            // login starts distance measurement. A cancel restores the task selection.
            REQUEST_LOGIN_IDOX -> if (resultCode == Activity.RESULT_OK) {
                login(
                    data?.getSerializableExtra(EXTRA_TASK) as Company.Task?,
                    data?.getStringExtra(EXTRA_REMARK),
                    true,
                    data?.getStringArrayExtra(EXTRA_FILES)?.toMutableList()
                )
            } else {
                onLoginCanceled()
            }

            // The ride type travels as an ordinal, so index 0 is the first RideType. A missing
            // index stays -1 and makes the array access throw, so the dialog must send it.
            ADD_RIDE_MANUALLY_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val ride = RideType.values()[data.getIntExtra("manual_ride_type_index_extra", -1)]
                    val param = data.getFloatExtra("manual_ride_param_extra", 0f)
                    viewModel.addRide(ride, param)
                }
            }

            // The report is written only when at least one file came back; missing dates become
            // empty strings.
            SHLOMIT_WRITE_REPORT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val files = data?.getStringArrayListExtra("files_extra_key") ?: emptyList()
                    val dateFrom = data?.getStringExtra("date_from_extra_key") ?: ""
                    val dateTo = data?.getStringExtra("date_to_extra_key") ?: ""

                    if (files.isNotEmpty()) {
                        viewModel.writeShlomitReport(files, dateFrom, dateTo)
                    }
                }
            }

            // Missing data leaves the amount null, and elkalilLogout then shows an unknown error
            // instead of logging out. Cancelling does nothing, since onLogoutCanceled is empty.
            ELKALIL_LOGOUT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task = data?.getSerializableExtra("task_bundle_key") as Company.Task?
                    val amount = data?.getFloatExtra("sales_amount_bundle_key", 0f)
                    elkalilLogout(task, amount)
                } else {
                    onLogoutCanceled()
                }
            }

            // Any result, even a cancel, opens the login dialog with the picture text. Its answer
            // goes to REQUEST_LOGIN when this code was 114, and to REQUEST_LOGIN_IDOX, which also
            // starts distance measurement, when it was 113.
            REQUEST_LOGIN_GENERAL_RIDE, REQUEST_LOGOUT_GENERAL_RIDE -> {
                val pictureText = viewModel.company.value?.settings?.mustPictureText
                showDialog(
                    LoginDialog.newInstance(choseTask, pictureText),
                    "",
                    if (requestCode == REQUEST_LOGOUT_GENERAL_RIDE) REQUEST_LOGIN else REQUEST_LOGIN_IDOX
                )
            }

            // The task cast is safe and yields null, but the set of employee ids is cast without a
            // check, so a missing set throws. The dialog must always send it.
            REQUEST_MULTI_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task = data?.getSerializableExtra("selected_task_extra_key") as? Company.Task
                    val remark = data?.getStringExtra("remark_extra_key")
                    val employeeIds = data?.getSerializableExtra("selected_employees_extra_key") as Set<Long>
                    performMultiLogin(employeeIds, task, remark)
                }
            }

            REQUEST_MULTI_LOGOUT -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task = data?.getSerializableExtra("selected_task_extra_key") as Company.Task?
                    val remark = data?.getStringExtra("remark_extra_key")
                    val employeeIds = data?.getSerializableExtra("selected_employees_extra_key") as Set<Long>
                    performMultiLogout(employeeIds, task, remark)
                }
            }

            // Add-on confirmations from both the login and the logout form of the dialog arrive
            // here.
            ADDON_BUTTON_ACTION_CONFIRMATION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    executeConfirmationRequest(data)
                }
            }

            // Any return from the reports screen refreshes the monthly statistics, whatever the
            // result code.
            REQUEST_MONTH_INFO_CALC_RIDE -> viewModel.updateMonthlyStats()
        }
    }


	// The extra holds a NotificationType ordinal; missing data or a missing extra gives -1 and
	// returns. Entry notifications press the login button, exit ones the logout button, and the
	// absence alert the absence label. The misses and standard-hours alerts open the report
	// screen. An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
	private fun executeNotificationRequest(data: Intent?) {
		val type = data?.getIntExtra("notification_type_extra", -1) ?: -1
		if (type == -1) return
		when (NotificationType.values()[type]) {
			NotificationType.ENTRY_ALERT, NotificationType.ENTRY_REMINDER -> view!!.findViewById<LoginButtonView>(R.id.btn_login)
				.callOnClick()
			NotificationType.EXIT_ALERT, NotificationType.EXIT_REMINDER -> view!!.findViewById<LoginButtonView>(R.id.btn_logout)
				.callOnClick()
			NotificationType.ABSENCE_ALERT -> view!!.findViewById<TextView>(R.id.tv_absence_left).callOnClick()
			NotificationType.MISSES_ALERT_EMP -> openReportScreen()
			NotificationType.MISSES_ALERT_MANAGER -> openReportScreen()
			NotificationType.STANDARD_HOURS_ALERT -> openReportScreen()
			else -> {}
		}
	}


	// A confirmed dialog logs in with its task, remark and photos and no distance measurement.
	// eventType is cleared so that an earlier event is not sent with it. A cancel restores the
	// task selection.
	private fun executeRequestLogin(resultCode: Int, data: Intent?) {
		if (resultCode == AppCompatActivity.RESULT_OK) {
			val task = data?.getSerializableExtra("tag_task") as Company.Task?
			val remark = data?.getStringExtra("remark_extra_key")
			val files = data?.getStringArrayExtra("files_tag")?.toMutableList()
			eventType = 0
			login(task, remark, files = files)
		} else {
			onLoginCanceled()
		}
	}

	// Guards run in order and return silently: settings present, the airplane-mode check, then,
	// when a position is required, location permission (requested on the way out) and GPS. The
	// action arrives as a numeric string: a missing action does nothing, and a non-numeric one
	// makes toInt throw.
	private fun executeConfirmationRequest(data: Intent?) {
		if (viewModel.company.value?.settings == null || !ConnectionManager.checkAirplaneModeSettings(
				requireActivity()
			)
		) {
			return
		}
		if (viewModel.company.value?.settings?.reportWithoutPosition == 0) {
			if (!LocationManager.isLocationPermissionGranted()) {
				LocationManager.requestLocationPermission(requireActivity())
				return
			}
			if (!LocationManager.checkGPSSettings(requireActivity())) {
				return
			}
		}
		val remark = data?.getStringExtra("remark_extra_key")
		val actionBundle = data?.getStringExtra("action_bundle_key")?.toInt()
		if (actionBundle != null) {
			// With mustReportPosition 1 the report waits for a location, and whatever the lookup
			// yields is passed on.
			if (viewModel.company.value?.settings?.mustReportPosition == 1) {
				viewModel.getCurrentLocation { location -> viewModel.writeReport(actionBundle, remark, location) }
			} else {
				viewModel.writeReport(actionBundle, remark)
			}
		}
	}

	// Reads whether the disclaimer was accepted and which login request opened it, defaulting to
	// 3. On acceptance the code is translated and handed to the view model, whose result observer
	// then logs in. On rejection with appPermission not 0, login goes ahead anyway when the
	// disclaimer is optional, with distance measurement if the code was 108; otherwise a rejection
	// notice is shown. With appPermission 0 a rejection does nothing.
	private fun executeRequestHealthDisclaimer(data: Intent?) {
		coronaAccepted = data?.getBooleanExtra("is_accepted_bundle_key", false) ?: false
		val loginRequestCode =
			data?.getIntExtra("login_request_code_bundle_key", 3) ?: 3
		var resultCode = 7
		if (coronaAccepted == true) {
			// Translate the request that opened the disclaimer into the code sent on acceptance
			resultCode = when (loginRequestCode) {
				// Example: 108 becomes 113, which the result observer turns into a login with
				// distance measurement, and 3 becomes 114, a login without.
				3 -> 114
				7 -> 7
				108 -> 113
				else -> 7
			}
			viewModel.acceptHealthDisclaimer(resultCode)
		} else if (viewModel.company.value?.appPermission != 0) {
			if (viewModel.company.value?.settings?.mustHealthDisclaimer == 0) {
				login(choseTask, null, loginRequestCode == 108)
			} else {
				showDialog(CoronaDialog.newInstance(getString(R.string.health_disclaimer_reject), ""), "")
			}
		}
	}

	// A missing required photo or comment reopens the simple logout dialog, and this repeats until
	// it is supplied or the dialog is cancelled. The checks are skipped when a new task is to be
	// started, because that logout only opens the picker. The QR flag is cleared after logout has
	// already built its extra fields.
	private fun executeRequestLogout(resultCode: Int, data: Intent?) {
		if (resultCode != AppCompatActivity.RESULT_OK) {
			onLogoutCanceled()
			return
		}
		val task = data?.getSerializableExtra("tag_task") as Company.Task?
		val startNewTask = data?.getBooleanExtra("tag_start_new_task", false) ?: false
		val remark = data?.getStringExtra("remark_extra_key")
		val files = data?.getStringArrayExtra("files_tag")?.toMutableList()
		if (!startNewTask) {
			if (viewModel.company.value?.settings?.mustPictureOnExit == 1 && files.isNullOrEmpty()) {
				showLogoutDialog(isDistanceMeasurementEnabled(), true)
				return
			}
			if (viewModel.company.value?.settings?.appApplyCommentListOnExit == 1 && remark.isNullOrEmpty()) {
				showLogoutDialog(isDistanceMeasurementEnabled(), true)
				return
			}
		}
		eventType = 0
		logout(task, startNewTask, remark = remark, files = files)
		isTaskFromQr = false
	}

	// Works like executeRequestLogout for the distance variant, with three differences. Only the
	// photo is enforced, eventType and the QR flag are left as they are, and logout starts
	// distance measurement.
	private fun executeLogoutDistanceRequest(resultCode: Int, data: Intent?) {
		if (resultCode != AppCompatActivity.RESULT_OK) {
			onLogoutCanceled()
			return
		}
		val task = data?.getSerializableExtra("tag_task") as Company.Task?
		val startNewTask = data?.getBooleanExtra("tag_start_new_task", false) ?: false
		val remark = data?.getStringExtra("remark_extra_key")
		val files = data?.getStringArrayExtra("files_tag")?.toMutableList()
		if (!startNewTask) {
			if (viewModel.company.value?.settings?.mustPictureOnExit == 1 && files.isNullOrEmpty()) {
				showLogoutDialog(isDistanceMeasurementEnabled(), true)
				return
			}
		}
		logout(task, startNewTask, remark, true, files)
	}

	// The files extra is required: missing data or a missing extra makes the non-null assertion
	// throw. A missing action type makes startDayOff do nothing, and without an employee extra
	// empId is null.
	private fun executeRequestAbsence(data: Intent?) {
		val dayOff = data?.getBooleanExtra("tag_day_off", false)
		val dateFrom = data?.getStringExtra("tag_date_from")
		val dateTo = data?.getStringExtra("tag_date_to")
		val actionType = data?.getSerializableExtra("tag_action") as? ActionType
		val files = data?.getStringArrayExtra("tag_files")!!.toMutableList()
		val employee = data?.getSerializableExtra("tag_employee") as? Company.Employee
		val remark = data?.getStringExtra("tag_remark")
		startDayOff(actionType, dateFrom, dateTo, files, employee?.empId, remark)
	}

	// Confirming adopts the scanned text as an unknown task; declining leaves the current
	// selection unchanged.
	private fun qrUnknownAlert(qr: String) {
		val builder = AlertDialog.Builder(context)
		builder.setTitle(R.string.qr_warning)
		builder.setMessage(R.string.qr_warning_description)
		builder.setCancelable(true)
		builder.setPositiveButton(R.string.positive) { _, _ -> setUnknownTask(qr) }
		builder.setNegativeButton(R.string.negative, null)
		builder.show()
	}

	// Builds the unknown task by copying the first company task and replacing its id with the
	// scanned text and its name with the unknown-task label. An empty task list makes first()
	// throw NoSuchElementException, and a missing list leaves choseTask null. No login starts
	// here, and isTaskFromQr is not changed.
	private fun setUnknownTask(qr: String) {
		view!!.findViewById<CustomSpinner>(R.id.spinner_tasks).setText(getString(R.string.qr_unkown_task))
		val taskOrNull = SessionManager.company.value?.tasks?.first()?.copy(
			taskId = qr,
			taskName = getString(R.string.qr_unkown_task)
		)
		this.choseTask = taskOrNull
	}

	private fun sampleReportAlert(sampleReport: Pair<String, String>) {
		val builder = AlertDialog.Builder(context)
		builder.setTitle(sampleReport.second)
		builder.setMessage(sampleReport.first)
		builder.setCancelable(true)
		builder.setPositiveButton(R.string.ok, null)
		builder.show()
	}

	// The revacha flag and layout are set first, because the spinner prompt, the break labels and
	// the visibility of the month statistics all read revachaConfirmed. The user state is then
	// checked again. A company with appPermission 0 gets the health-report disclaimer with code 7
	// when showHealthDisclaimer is 1, and the no-access notice when it is 0. Other values do
	// nothing.
	private fun onCompanyPropertiesChanged(company: Company?) {
		Timber.d("onCompanyPropertiesChanged:")
		if (company != null) {
			isTaskFromQr = false
			// Example: a clientGrpId equal to REVACHA_CLIENT.value gives true, and a null
			// clientGrpId gives false.
			revachaConfirmed =
				company.clientGrpId != null && company.clientGrpId == SpecialClients.REVACHA_CLIENT.value
			// Read from SessionManager.company rather than from the argument. Any positive
			// barcodeReports value shows the scan buttons, and null counts as 0.
			val isBarcodeAvailable =
				(SessionManager.company.value?.settings?.barcodeReports ?: 0) > 0
			if (revachaConfirmed) {
				toRevachaLayout(isBarcodeAvailable)
			} else {
				toDefaultLayout(isBarcodeAvailable)
			}
			initToolbar()
			initMonthInfo(company.monthlyStats)
			updateReportList(company.lastReports)
			updateStandardTime(company.standards)
			handleCompanySettings(company)
			handleSpecialCustomerProperties(company.specialRules)
			handleAddonButtons(company.addonButtons, company.specialRules)
			initDailySchedule(company.dailyWorkSchedule)
			viewModel.checkUserState(company)
			if (company.appPermission == 0) {
				when (company.settings?.showHealthDisclaimer) {
					1 -> viewModel.showHealthDisclaimer(7)
					0 -> showNoAppDialog()
				}
			}
		}
	}

	private fun showNoAppDialog() {
		showErrorDialog(
			resources.getString(R.string.contact_manager_to_get_app_access),
			"",
			false
		)
	}

    // Sets the visibility and enabled state of the main screen's views for the idle,
    // logged-in, break, absence and entry states.
    private fun onIdle() {
        // Both buttons are enabled first and disabled again at the end when appPermission is 0.
        // The timer is set in WORK mode from today's working time, or 0 when that is unknown.
        requireView().findViewById<AbsenceView>(R.id.view_absence).visibility = View.GONE
        requireView().findViewById<ReportListView>(R.id.task_list).visibility = View.VISIBLE
        requireView().findViewById<LoginButtonView>(R.id.btn_login).isEnabled = true
        requireView().findViewById<LoginButtonView>(R.id.btn_logout).isEnabled = true
        requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isEnabledWithAlpha(true)

        viewModel.company.value?.let {
            changeMonthStatsVisibility()
            updateReportList(it.lastReports)
            requireView().findViewById<TextView>(R.id.tv_absence_left).isEnabledWithAlpha(true)
            requireView().findViewById<TextView>(R.id.tv_absence_single).isEnabledWithAlpha(true)
            handleSpecialCustomerProperties(it.specialRules)
            handleAddonButtons(it.addonButtons, it.specialRules)
            requireView().findViewById<TimerView>(R.id.timer_view).setTimerFakeStart(
                it.todayWorkingTime?.toInt() ?: 0,
                TimerView.TimerMode.WORK
            )
        }
        if (viewModel.company.value?.appPermission == 0) {
            requireView().findViewById<LoginButtonView>(R.id.btn_login).isEnabled = false
            requireView().findViewById<LoginButtonView>(R.id.btn_logout).isEnabled = false
        }
    }

    // Restores the saved task when none is chosen, then decides which buttons are enabled. Because
    // && binds tighter than ||, login is disabled when mustReportPairs is 1, or when a WORK_START
    // report carries a taskId and the working time is not locked. In that case only the
    // SpecialRules.BITUACH_LEUMI rule keeps login and the spinner enabled. Otherwise everything is
    // enabled, and only a locked working time disables the spinner.
    private fun onLoggedIn() {
        requireView().findViewById<AbsenceView>(R.id.view_absence).visibility = View.GONE
        viewModel.company.value?.let { it ->
            choseSavedReportedTask()
            changeMonthStatsVisibility()
            updateReportList(it.lastReports)
            val mustReportPairs = it.settings?.mustReportPairs == 1
            val lastReports = it.lastReports
            // Without a report list the buttons keep their previous state.
            if (lastReports != null) {
                // First work-start report, or null when there is none
                val workStartReport = try {
                    // first throws NoSuchElementException when no report matches, and the catch
                    // turns that into null.
                    lastReports.first { report ->
                        (report.actionType == ActionType.WORK_START.type)
                    }
                } catch (e: Exception) {
                    null
                }
                // The transaction type comes from PrefManager.lastTrnsType. Checking its button
                // updates the views, and the radio group stays locked while logged in.
                if (revachaConfirmed) {
                    val transactionTypeTo = Transactions.fromInt(PrefManager.lastTrnsType)
                    if (transactionType != transactionTypeTo) {
                        transactionType = transactionTypeTo
                        checkTransactionType(transactionTypeTo)
                        if (transactionTypeTo == Transactions.GENERAL_TRAINING) {
                            requireView().findViewById<CustomSpinner>(R.id.spinner_tasks)
                                .isEnabledWithAlpha(false)
                        }
                    }
                    handleTransactionChange()
                    disableRadioButtons(false)
                }
                // Example: revacha under GENERAL_TRAINING with a WORK_START report for task "A" is
                // locked, so login stays enabled and the spinner is disabled. The same report
                // under TREATMENT disables login.
                val workingTimeLocked =
                    revachaConfirmed && transactionType == Transactions.GENERAL_TRAINING &&
                        workStartReport?.taskId != null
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

            // The timer starts only when it is not already running, so repeated LOGGED_IN values
            // keep the running count instead of restarting it from the stored time.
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

    // The work time shown so far is saved into the company before the timer switches to counting
    // the break, so the idle state and a later work count use it. Login, logout, absence and the
    // task spinner are disabled. The break label becomes end-break, or events for revacha.
    private fun onBreak() {
        requireView().findViewById<AbsenceView>(R.id.view_absence).visibility = View.GONE
        viewModel.company.value?.let {
            changeMonthStatsVisibility()
            updateReportList(SessionManager.company.value!!.lastReports)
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

    // Absence replaces the report list with the absence view and hides the month statistics. It
    // disables every report action and the route and add-ride buttons.
    private fun onAbsence() {
        requireView().findViewById<AbsenceView>(R.id.view_absence).visibility = View.VISIBLE
        requireView().findViewById<ReportListView>(R.id.task_list).visibility = View.GONE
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


    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.spinner_tasks -> {
                if (revachaConfirmed) {
                    showClientDialog()
                } else {
                    showTaskDialog()
                }
            }
            com.landano.ok2go.R.id.tv_multi_login -> {
                showMultiLoginDialog()
            }
            // A running distance measurement must be stopped first: the stop dialog opens in the
            // logout flow, and its answer leads back to the logout dialog. Revacha always gets the
            // simple logout dialog.
            com.landano.ok2go.R.id.btn_logout -> {
                val context = context
                if (context != null && isDistanceMeasurementEnabled()) {
                    if (LocationManager.isDistanceMeasurementInProgress(context)) {
                        showStopDistanceMeasurementDialog(isLogoutFlow = true)
                        return
                    }
                }

                if (revachaConfirmed) {
                    showLogoutDialog(isDistanceMeasurementEnabled(), true)
                } else {
                    showLogoutDialog(isDistanceMeasurementEnabled(), false)
                }
            }
            com.landano.ok2go.R.id.tv_multi_logout -> {
                showMultiLogoutDialog()
            }
            com.landano.ok2go.R.id.tv_break_right -> {
                showBreakDialog()
            }
            com.landano.ok2go.R.id.tv_break_single -> {
                showBreakDialog()
            }
            com.landano.ok2go.R.id.events_tasks -> {
                // Without a chosen client, shown by the default spinner title or a null task, the
                // client picker opens first; otherwise the event list opens.
                val shouldOpenClientDialog = (requireView().findViewById<CustomSpinner>(R.id.spinner_tasks)).isTitleDefault() || choseTask == null
                if (shouldOpenClientDialog) {
                    showClientDialog()
                } else {
                    showEventsDialog()
                }
            }
            com.landano.ok2go.R.id.tv_absence_left -> {
                showAbsenceDialog()
            }
            com.landano.ok2go.R.id.tv_absence_single -> {
                showAbsenceDialog()
            }
            com.landano.ok2go.R.id.btn_hide_map -> {
                hideMap()
            }
            com.landano.ok2go.R.id.btn_show_route -> {
                viewModel.getTracking()
            }
            com.landano.ok2go.R.id.rb_1 -> {
                requireView().findViewById<RadioButton>(R.id.rb_1).isChecked = true
                handleTransactionChange()
            }
            com.landano.ok2go.R.id.rb_2 -> {
                requireView().findViewById<RadioButton>(R.id.rb_2).isChecked = true
                handleTransactionChange()
            }
            com.landano.ok2go.R.id.rb_3 -> {
                requireView().findViewById<RadioButton>(R.id.rb_3).isChecked = true
                handleTransactionChange()
            }
            com.landano.ok2go.R.id.btn_qr -> {
                scanQrTask()
            }
        }
    }

    // Uses camera id 0 with the beep off; barcodeLauncher handles the result.
    private fun scanQrTask() {
        val scanOptions = ScanOptions()
        scanOptions.setPrompt("Scan a barcode")
        scanOptions.setCameraId(0)
        scanOptions.setBeepEnabled(false)
        barcodeLauncher.launch(scanOptions)
    }


    // Falls back to the client picker while the spinner still shows its default title. Nothing
    // opens when the company has no events or no task is chosen. The answer comes back under
    // CODE_CHOOSE_EVENT, which equals REQUEST_EVENT, so choosing an event logs in.
    private fun showEventsDialog() {
        if (requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isTitleDefault()) {
            showClientDialog()
            return
        }

        SessionManager.company.value?.let { company ->
            company.events?.let { events ->
                choseTask?.let { currentTask ->
                    val dialog = ChooseEventDialog.newInstance(
                        events, currentTask, false
                    )
                    showDialog(dialog, "tag_event", CODE_CHOOSE_EVENT)
                }
            }
        }
    }

    // Checks run in order. A running distance measurement is stopped first, in the login flow.
    // Then a missing client or task sends the user to the picker, and only then does the login
    // dialog open. Example: revacha under TREATMENT with no task opens the client picker; under
    // GENERAL_TRAINING neither check applies and the login dialog opens with no task.
    private fun onLoginButtonClicked() {
        val context = requireContext()
        Timber.d("isTimeAutomatic: ${isTimeAutomatic(
            context
        )}, ${SystemClock.elapsedRealtime()}, ${System.currentTimeMillis()}")

        context?.let {
            if (isDistanceMeasurementEnabled() && LocationManager.isDistanceMeasurementInProgress(context)) {
                showStopDistanceMeasurementDialog(isLoginFlow = true)
                return
            }
        }

        val showClientDialog = transactionType != Transactions.GENERAL_TRAINING
        val clientNotChosen = choseTask == null && showClientDialog

        val shouldOpenClientDialog =
            (revachaConfirmed && clientNotChosen) ||
                    ((requireView().findViewById<CustomSpinner>(R.id.spinner_tasks)).isTitleDefault() && showClientDialog)

        if (shouldOpenClientDialog) {
            // The simulated spinner click goes through onClick, which picks the client or the task
            // picker.
            requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).callOnClick()
            return
        }

        // Distance measurement starts with login when showDistance is 1, or, for the MERKAVA rule,
        // when the chosen task allows GPS measurement.
        val startDistanceMeasurement = isDistanceMeasurementEnabled() || (isMerkavaSpecialCustomer() && isMerkavaDistanceMeasurementEnabled())

        showLoginDialog(startDistanceMeasurement = startDistanceMeasurement, ignoreHealthDisclaimer = false)
    }

    // Runs on every company change; with appPermission 0 the toolbar buttons are hidden. The
    // message button opens the notifications, whose result comes back through
    // executeNotificationRequest.
    private fun initToolbar() {
        onGetToolbarListener?.getToolbar()?.run {
            setUserIconVisibility(View.VISIBLE)
            showCompanyName(true)
            viewModel.company.value?.let { company ->
                setUser(company)
                company.appPermission?.let { appPermission ->
                    if (appPermission == 0) {
                        hideButtons()
                    }
                }
            }

            onMessageButtonClickListener = {
                this@MainFragment.context?.let {
                    // Qualified: inside run, a bare call would bind to the toolbar View's own
                    // startActivityForResult, whose result never reaches this fragment.
                    this@MainFragment.startActivityForResult(NotificationsActivity.newIntent(it), NotificationsActivity.NOTIFICATION_ACTION_REQUEST_CODE)
                }
            }
        }
    }

    // A null statistics map hides the pager and leaves its old adapter in place. Otherwise a new
    // adapter is set, its previous and next buttons move the pager by one page, and getVisibility
    // then decides whether the pager shows.
    private fun initMonthInfo(statisticMap: Map<String, Company.MonthStats>?) {
        if (statisticMap == null) {
            // Hide month info
            changeMonthStatsVisibility(false)
            return
        }

        context?.let {
            val adapter = MonthInfoAdapter(
                context = it,
                statisticMap = statisticMap,
                onMonthInfoClickListener = this
            ).also {
                requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).adapter = it
            }

            adapter.onPreviousMonthButtonClickListener = {
                requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).let { monthInfoViewPager ->
                    monthInfoViewPager.currentItem =
                        requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).currentItem - 1
                }
            }
            adapter.onNextMonthButtonClickListener = {
                requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).let { monthInfoViewPager ->
                    monthInfoViewPager.currentItem =
                        requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).currentItem + 1
                }
            }
        }

        changeMonthStatsVisibility()
    }

    // Null or empty items hide the list. Otherwise the schedule items are shown followed by a
    // fresh header adapter, and tapping an item shows its note in a toast.
    private fun initDailySchedule(dailyScheduleItems: List<Company.DailySchedule>?) {
        Timber.d("initDailySchedule: return")
        // don't show daily schedule if empty
        if (dailyScheduleItems.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rv_daily_schedule).visibility = View.GONE
            return
        }

        ViewCompat.setLayoutDirection(
            this.requireView().findViewById<RecyclerView>(R.id.rv_daily_schedule),
            ViewCompat.LAYOUT_DIRECTION_LOCALE
        )

        val dailyScheduleAdapter = DailyScheduleAdapter(
            onItemClick = { position ->
                val item: Company.DailySchedule = dailyScheduleItems[position]
                val note = item.note
                val noteText: String = note.toString()
                Toast.makeText(
                    requireContext(),
                    "$noteText",
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        dailyScheduleAdapter.setDailyScheduleList(dailyScheduleItems)

        // Recreated on each call, so showMap highlights the header of the latest schedule.
        headerAdapter = DailyScheduleHeaderAdapter()

        val concatAdapter = ConcatAdapter(dailyScheduleAdapter, headerAdapter!!)

        requireView().findViewById<RecyclerView>(R.id.rv_daily_schedule).adapter =
            concatAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_daily_schedule).visibility = View.VISIBLE

        Timber.d("initDailySchedule: $dailyScheduleItems, ${requireView().findViewById<MapView>(
            R.id.map_view).visibility != View.GONE}")
    }

    override fun onMonthClicked(month: String?) {
        openReportScreen(month)
    }

    // The request code decides how the answer is handled: CODE_LOGIN_DIALOG_WITH_DISTANCE (108)
    // returns through REQUEST_LOGIN_IDOX and logs in with distance measurement, and
    // CODE_LOGIN_DIALOG (3) returns through REQUEST_LOGIN. The disclaimer comes first only when
    // its setting is 1, it is not being skipped, and the connection is known to be up; a null
    // connection state counts as offline. Revacha under GENERAL_TRAINING gets a dialog without a
    // task.
    private fun showLoginDialog(
        startDistanceMeasurement: Boolean = false,
        ignoreHealthDisclaimer: Boolean = false
    ) {
        val requestCode = if (startDistanceMeasurement) CODE_LOGIN_DIALOG_WITH_DISTANCE else CODE_LOGIN_DIALOG

        val company = viewModel.company.value
        val shouldShowHealthDisclaimer = company?.settings?.showHealthDisclaimer == 1

        if (shouldShowHealthDisclaimer && !ignoreHealthDisclaimer && viewModel.onInternetConnectionStatusConnected.value == true) {
            viewModel.showHealthDisclaimer(requestCode)
        } else {
            if (revachaConfirmed && transactionType == Transactions.GENERAL_TRAINING) {
                val dialog = LoginDialog.newInstance(null)
                showDialog(dialog, "", requestCode)
            } else {
                val dialog = LoginDialog.newInstance(choseTask)
                showDialog(dialog, "", requestCode)
            }
        }
    }

    // Missing department lists become empty. The answer returns under 115, which equals
    // REQUEST_MULTI_LOGIN.
    private fun showMultiLoginDialog() {
        val company = viewModel.company.value
        val empsByDepartment = company?.empsByDepartment ?: emptyList()
        val showTasks = company?.settings?.showTasks == 1
        val mustReportTask = company?.settings?.mustReportTask == 1
        showDialog(MultiLoginDialog.newInstance(empsByDepartment, showTasks, mustReportTask), "", CODE_MULTI_LOGIN_DIALOG)
    }

    // The answer returns under 6, which equals REQUEST_HEALTH_DISCLAIMER, and
    // executeRequestHealthDisclaimer reads a login request code back from the result.
    private fun showHealthDisclaimerDialog(loginRequestCode: Int, description: String) {
        val dialog = HealthDisclaimerDialog.newInstance(description, loginRequestCode)
        showDialog(dialog, "", CODE_HEALTH_DISCLAIMER_DIALOG)
    }



    // REQUEST_LOGOUT_DISTANCE (109) leads to executeLogoutDistanceRequest, which logs out with
    // distance measurement; REQUEST_LOGOUT (4) leads to executeRequestLogout.
    private fun showLogoutDialog(startDistanceMeasurement: Boolean = false, forceSimpleDialog: Boolean = false) {
        val company = viewModel.company.value
        val specialRules = company?.specialRules?.toInt()
        // This rule overrides both arguments. Distance measurement and the simple-dialog flag are
        // ignored, and the Elkalil logout request code is used.
        if (specialRules != null && SpecialRules.getByValue(specialRules) == SpecialRules.ELKALIL) {
            showDialog(ElkalilLogoutDialog.newInstance(choseTask), "", ELKALIL_LOGOUT_REQUEST_CODE)
            return
        }

        val reqCode = if (startDistanceMeasurement) {
            REQUEST_LOGOUT_DISTANCE
        } else {
            REQUEST_LOGOUT
        }
        showDialog(LogoutDialog.newInstance(choseTask, forceSimpleDialog), "", reqCode)
    }

    // The employees and task of the last multi-login prefill the dialog only when they were saved
    // today; on any other day it starts empty. The answer returns under REQUEST_MULTI_LOGOUT.
    private fun showMultiLogoutDialog() {
        val company = viewModel.company.value
        val employees = company?.empsByDepartment ?: arrayListOf()
        var lastLoginEmpIds: Set<Long> = setOf()
        var task: Company.Task? = null
        if (DateHelper.getDiffInDays(PrefManager.lastMultiLoginDate, Date()) == 0) {
            lastLoginEmpIds = PrefManager.lastMultiLoginEmpIds
            task = PrefManager.lastMultiLoginTask
        }

        showDialog(
            MultiLogoutDialog.newInstance(
                task, employees, lastLoginEmpIds,
                company?.settings?.showTasks == 1, company?.settings?.mustReportTask == 1
            ), "", REQUEST_MULTI_LOGOUT
        )
    }

    // Any state other than BREAK starts a break, and BREAK ends it. A null user state makes the
    // assertion throw.
    private fun showBreakDialog() {
        val actionType = if (viewModel.userState.value!! != MainViewModel.UserState.BREAK) {
            ActionType.START_BREAK
        } else {
            ActionType.END_BREAK
        }
        showDialog(BreakDialog.newInstance(actionType), "", REQUEST_PICK_BREAK)
    }

    private fun showAbsenceDialog() {
        showDialog(AbsenceDialog.newInstance(), "", REQUEST_ABSENCE)
    }

    // The combined login-and-disclaimer message comes first, when the disclaimer is on and was
    // accepted. Next comes the exit-completion dialog, when RequestExitCompletion is 1, and
    // otherwise the general message. coronaAccepted is cleared so that the next login does not
    // reuse the acceptance.
    private fun showLoginSuccessDialog() {
        val isHealthDisclaimerShown = viewModel.company.value?.settings?.showHealthDisclaimer == 1
                && coronaAccepted == true
        val exitCompletionEnabled = viewModel.company.value?.settings?.RequestExitCompletion == 1
        if (isHealthDisclaimerShown) {
            showSuccessDialog(getString(R.string.login_and_disclaimer_confirmed), "")
        } else if (exitCompletionEnabled) {
            showExitCompletionDialog()
        } else {
            showGeneralSuccessDialog()
        }
        coronaAccepted = null
    }

    private fun showGeneralSuccessDialog() {
        // Example: project "P" and task "T" give "P, T"; no project gives " T"; no task at all
        // gives a single space.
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

    // The timer value is saved into the company before the message, so the idle state shows the
    // work time reached at logout.
    private fun showLogoutSuccessDialog() {
        viewModel.company.value?.let {
            it.todayWorkingTime = requireView().findViewById<TimerView>(R.id.timer_view).currentTime
        }
        val message = "${choseTask?.projectName?.let { "$it," } ?: ""} ${choseTask?.taskName ?: ""}"
        showSuccessDialog(getString(R.string.logout_successful), message)
    }

    // The session company must be loaded or the assertion throws, and without settings nothing
    // happens. Guards then return silently in order: airplane mode, then, when a position is
    // required, location permission (requested) and GPS. With mustReportPosition 1 the break waits
    // for the location lookup.
    private fun startStopBreak(actionType: ActionType, remark: String?) {
        val company = SessionManager.company.value!!
        val settings = company.settings ?: return

        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) {
            return
        }

        if (settings.reportWithoutPosition == 0) {
            if (!LocationManager.isLocationPermissionGranted()) {
                LocationManager.requestLocationPermission(requireActivity())
                return
            }

            if (!LocationManager.checkGPSSettings(requireActivity())) {
                return
            }
        }

        if (settings.mustReportPosition != 1) {
            viewModel.onBreak(actionType, remark)
        } else {
            viewModel.getCurrentLocation {
                viewModel.onBreak(actionType, remark, it)
            }
        }
    }

    private fun updateReportList(allReports: List<Company.Report>?) {
        // Sorted by time, then action type. Reports with a null time sort first, and a null
        // list stays null.
        val reports = allReports?.sortedWith(compareBy(ReportTimeKeySelector, ReportActionTypeKeySelector))
        requireView().findViewById<ReportListView>(R.id.task_list).updateReportList(reports)
    }

    // Only the first standard is used: its start time goes on the login button and its finish time
    // on the logout button. A null or empty list changes nothing.
    private fun updateStandardTime(standards: List<Company.Standard>?) {
        if (standards.isNullOrEmpty()) return
        requireView().findViewById<LoginButtonView>(R.id.btn_login).updateStandardTime(standards[0].startTime)
        requireView().findViewById<LoginButtonView>(R.id.btn_logout).updateStandardTime(standards[0].finishTime)
    }

    // Public entry to the client picker; the answer returns under REQUEST_CLIENT.
    fun showClientDialog() {
        showDialog(ChooseTaskDialogFragment.newClientsInstance(false), "EVENT", REQUEST_CLIENT)
    }

    // Its answer uses the same REQUEST_CLIENT branch as the plain picker, where the location-task
    // flag opens the entry location dialog.
    private fun showClientLocationTaskDialog() {
        showDialog(ChooseTaskDialogFragment.newClientsLocationTaskInstance(true), "", REQUEST_CLIENT)
    }

    // A taskOnlySelect setting of 1 is passed to the picker; the answer returns under
    // REQUEST_TASK.
    private fun showTaskDialog() {
        val company = SessionManager.company.value
        showDialog(ChooseTaskDialogFragment.newInstance(company?.settings?.taskOnlySelect == 1), "TASK", REQUEST_TASK)
    }

    // Settings are applied in an order that matters: handleSampleReport runs after
    // handleAbsenceBreakSettings, so the SpecialRules.BITUACH_LEUMI rule can force the combined
    // section. Location permission is requested as soon as the company loads when reports need a
    // position. Without settings none of this runs.
    private fun handleCompanySettings(company: Company) {
        val settings = company.settings ?: return

        requireView().findViewById<Button>(R.id.btn_show_route).visibility =
            if (settings.showTracking == 1) View.VISIBLE else View.GONE
        changeSpinnerTaskVisibility()

        // Restores the last reported task when useLastTask is 1, or while the user is logged in or
        // on a break.
        handleUseLastTaskState(settings.useLastTask == 1)
        handleAbsenceBreakSettings(settings.showAbsences, settings.showBreaks)

        if (settings.reportWithoutPosition == 0 && !LocationManager.isLocationPermissionGranted()) {
            LocationManager.requestLocationPermission(requireActivity())
        }

        handleDistanceMeasurement()
        handleMultipleLogin(settings.reportOthersEmps)
        handleSampleReport(company.specialRules == SpecialRules.BITUACH_LEUMI.value)
    }

    // Only the value 1 shows the multi-login section; null hides it.
    private fun handleMultipleLogin(enabled: Int?) {
        requireView().findViewById<FrameLayout>(R.id.fl_multi_login_section).visibility =
            if (enabled == 1) View.VISIBLE else View.GONE
    }

    // Only forces the combined absence and break section. When disabled, the layout set by
    // handleAbsenceBreakSettings stays.
    private fun handleSampleReport(enabled: Boolean) {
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
                if (viewModel.company.value?.settings?.showTasks == 1) View.VISIBLE else View.GONE
        }

        // With the spinner hidden, the report list gets a plain empty text and the background
        // loses its rounded bottom. Nothing changes while detached.
        context?.let { ctx ->
            if (spinnerTasks.visibility == View.VISIBLE) {
                requireView().findViewById<View>(R.id.v_background_tasks).background =
                    ContextCompat.getDrawable(ctx, R.drawable.shape_rounded_corners_bottom_white)
            } else {
                requireView().findViewById<ReportListView>(R.id.task_list)
                    .changeEmptyView(getString(R.string.no_reports_yet))
                requireView().findViewById<View>(R.id.v_background_tasks)
                    .setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
            }
        }
    }



    // Four layouts. Both settings at 1 show the paired labels and hide the single ones. Absences
    // alone or breaks alone show one single label, and neither hides the section. Null counts as
    // not 1; revacha calls this with (1, 0) for the absence-only form.
    private fun handleAbsenceBreakSettings(showAbsences: Int?, showBreaks: Int?) {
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
            requireView().findViewById<FrameLayout>(R.id.rl_absence_break_section).visibility = View.GONE
        }
    }

    // Both break labels first get this fragment's click listener back, undoing any rule-specific
    // listener from an earlier company. The SHLOMIT_ASSOCIATION rule gives both labels the
    // signed-report dialog. The MERKAVA rule refreshes the task hours and distance buttons. The
    // SpecialRules.BITUACH_LEUMI rule turns only the right label into the sample report. Every
    // other rule shows pause and hides the hours labels.
    private fun handleSpecialCustomerProperties(specialRules: Int?) {
        requireView().findViewById<TextView>(R.id.tv_break_right).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_break_single).setOnClickListener(this)
        when (specialRules) {
            SpecialRules.SHLOMIT_ASSOCIATION.value -> {
                requireView().findViewById<TextView>(R.id.tv_break_right).text =
                    getString(R.string.signed_report)
                requireView().findViewById<TextView>(R.id.tv_break_right)
                    .setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Both signed-report labels open the same dialog with the same request
                            // code.
                            showDialog(ShlomitReportDialog.newInstance(), "", SHLOMIT_WRITE_REPORT_REQUEST_CODE)
                        }
                    })
                requireView().findViewById<TextView>(R.id.tv_break_single).text =
                    getString(R.string.signed_report)
                requireView().findViewById<TextView>(R.id.tv_break_single)
                    .setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            showDialog(ShlomitReportDialog.newInstance(), "", SHLOMIT_WRITE_REPORT_REQUEST_CODE)
                        }
                    })
            }
            // The label texts are left as they were; only the task-dependent hours and distance
            // buttons change, based on the current selection.
            SpecialRules.MERKAVA.value -> {
                onMerkavaTaskChosen(choseTask)
            }
            SpecialRules.BITUACH_LEUMI.value -> {
                requireView().findViewById<TextView>(R.id.tv_break_right).text =
                    getString(R.string.sample_report)
                requireView().findViewById<TextView>(R.id.tv_break_right)
                    .setOnClickListener(SampleReportClickListener(this@MainFragment))
            }
            SpecialRules.POLICE_GUARDS.value -> {
                // This rule forces the last-task behaviour, whatever the useLastTask setting says.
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

    // The section shows when an add-on object exists, and the second pair only when buttons 3 and
    // 4 both exist. Buttons 1 and 3 get the True listener variants, and 2 and 4 the False ones. A
    // missing button keeps the text and listener set for an earlier company.
    private fun handleAddonButtons(addonButtons: Company.AddonButtons?, specialRules: Int?) {
        // True only for Bituach Leumi's rule. It is passed to the listeners of the first two
        // buttons only.
        val isBituachLeumi = specialRules == SpecialRules.BITUACH_LEUMI.value

        requireView().findViewById<FrameLayout>(R.id.rl_addon_buttons_section)
            .setVisibility(addonButtons != null)
        requireView().findViewById<Group>(R.id.group_addon_buttons_pair_2).setVisibility(
            addonButtons?.button_3 != null && addonButtons.button_4 !=null)

        requireView().findViewById<ReportListView>(R.id.task_list).actions =
            getAvailableAddonActions(addonButtons)

        addonButtons?.button_1?.let {
            requireView().findViewById<TextView>(R.id.tv_action_1).text = it.text
            requireView().findViewById<TextView>(R.id.tv_action_1).setOnClickListener(
                BituachLeumiOrAddonTrueClickListener(it, this@MainFragment, isBituachLeumi))
        }
        addonButtons?.button_2?.let {
            requireView().findViewById<TextView>(R.id.tv_action_2).text = it.text
            requireView().findViewById<TextView>(R.id.tv_action_2).setOnClickListener(
                BituachLeumiOrAddonFalseClickListener(it, this@MainFragment, isBituachLeumi))
        }
        addonButtons?.button_3?.let {
            requireView().findViewById<TextView>(R.id.tv_action_3).text = it.text
            requireView().findViewById<TextView>(R.id.tv_action_3).setOnClickListener(
                AddonButtonTrueClickListener(it, this@MainFragment))
        }
        addonButtons?.button_4?.let {
            requireView().findViewById<TextView>(R.id.tv_action_4).text = it.text
            requireView().findViewById<TextView>(R.id.tv_action_4).setOnClickListener(
                AddonButtonFalseClickListener(it, this@MainFragment))
        }
        Timber.d("handleAddonButtons: ${requireView().findViewById<ReportListView>(R.id.task_list).actions}, " +
                "$addonButtons, ${addonButtons?.button_3}, " +
                "${addonButtons?.button_4}, $isBituachLeumi")
    }

    /**
     * Login and logout dialogs share one request code. isLoginFlow decides which one opens.
     */
    fun showAddonButtonDialog(addonButton: Company.Button, isLoginFlow: Boolean) {
        // The button text fills the confirmation message. The answer returns under
        // ADDON_BUTTON_ACTION_CONFIRMATION_REQUEST_CODE to executeConfirmationRequest, which reads
        // an action number from action_bundle_key.
        val message = requireContext().getString(R.string.do_you_want_to_make, addonButton.text)
        if (isLoginFlow) {
            showDialog(LoginDialog.newAddonButtonLoginInstance(message, addonButton.action_type), "", ADDON_BUTTON_ACTION_CONFIRMATION_REQUEST_CODE)
        } else {
            showDialog(LogoutDialog.newAddonButtonLogoutInstance(
                message, addonButton.action_type), "", ADDON_BUTTON_ACTION_CONFIRMATION_REQUEST_CODE)
        }
    }

    // A given task replaces the selection. With no selection the client location picker opens, and
    // its answer, carrying the location-task flag, calls this again with the client. With a
    // selection the location task dialog opens without a request code.
    internal fun showLocationItemDialog(isEntry: Boolean, task: Company.Task? = null) {
        task?.run {
            this@MainFragment.choseTask = task
        }

        setTaskSpinnerText(choseTask?.taskName)
        if (choseTask == null) {
            showClientLocationTaskDialog()
        } else {
            showDialog(LocationTaskDialogFragment.newInstance(isEntry), "", null)
        }
    }

    // When useLastTask is off and the user is neither logged in nor on a break, the selection is
    // kept, possibly null. Either way the spinner then shows it.
    private fun handleUseLastTaskState(useLastTask: Boolean) {
        Timber.d("handleUseLastTaskState: ${viewModel.userState.value}")
        if (useLastTask)
            choseLastReportedTask()
        else if (viewModel.userState.value == MainViewModel.UserState.LOGGED_IN ||
                    viewModel.userState.value == MainViewModel.UserState.BREAK) {
            choseLastReportedTask()
        }
        setTaskSpinnerText(choseTask?.taskName)
    }

    // The doctor rules open the doctors report without a month; other companies open the monthly
    // reports with the given month and the revacha flag. The screen returns under
    // REQUEST_MONTH_INFO_CALC_RIDE, which refreshes the monthly statistics. Nothing opens without
    // a company or a context.
    private fun openReportScreen(month: String? = null) {
        viewModel.company.value?.let { company ->
            val isRevacha = company.clientGrpId == SpecialClients.REVACHA_CLIENT.value
            context?.let {
                // Doctor clients open the doctors report instead of the monthly report
                val intent = when (company.specialRules) {
                    SpecialRules.MINISTRY_OF_HEALTH_DOCTORS.value,
                    SpecialRules.RESEARCH_FUNDS_DOCTORS.value -> ReportsActivity.newIntent(
                        context = it,
                        selectedMonth = null,
                        isDoctor = true
                    )
                    else -> ReportsActivity.newIntent(
                        context = it,
                        selectedMonth = month,
                        isRevachaClient = isRevacha
                    )
                }
                startActivityForResult(intent, REQUEST_MONTH_INFO_CALC_RIDE)
            }
        }
    }

    // A null action type or missing settings does nothing. Guards return silently in order:
    // airplane mode, then, when a position is required, location permission (requested) and GPS.
    // With mustReportPosition 1 the absence waits for the location.
    private fun startDayOff(type: ActionType?, dateFrom: String?, dateTo: String?, files: List<String>, empId: Long? = null, remark: String?) {
        if (type == null) return
        viewModel.company.value?.settings?.let {
            if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) {
                return
            }

            @Suppress("IfThenToSafeAccess")
            if(it.reportWithoutPosition != null && it.reportWithoutPosition == 0) {
                if (!LocationManager.isLocationPermissionGranted()) {
                    LocationManager.requestLocationPermission(requireActivity())
                    return
                }
                if (!LocationManager.checkGPSSettings(requireActivity())) return
            }

            if (it.mustReportPosition == 1) {
                viewModel.getCurrentLocation {
                    viewModel.startAbsence(type, dateFrom, dateTo, files, it, empId, remark)
                }
            } else {
                viewModel.startAbsence(type, dateFrom, dateTo, files, empId = empId, remark = remark)
            }
        }
    }



    // With the defaults, the task is stored and the login dialog opens, with distance measurement
    // when showDistance is 1. From the client picker during the events flow, showLoginDialog is
    // false and showEvents true, so the events dialog opens instead. A non-null task also updates
    // the hours and distance buttons, whatever the company's rule; null leaves them as they were.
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

    // Used on a company change and before any observer delivers, so no task from an earlier
    // company survives.
    private fun clearSelectedTask() {
        choseTask = null
        setTaskSpinnerText(null)
    }

    private fun setTaskSpinnerText(taskName: String?) {
        // Without a chosen task the spinner shows a prompt: a client for revacha, otherwise a task
        val text = taskName
            ?: if (revachaConfirmed) resources.getString(R.string.choose_client)
            else resources.getString(R.string.choose_task)
        view!!.findViewById<CustomSpinner>(R.id.spinner_tasks).setText(text)
    }

    // Saves the current selection as PrefManager.lastTask before any check, so a blocked login
    // still updates it. Guards run in order: settings, airplane mode, required task, location
    // status. The extra fields are built before the location lookup, and startNewTask goes with
    // the request and is then cleared. Tracking starts only when showTracking is 1 and the login
    // was sent. A failed location lookup sends nothing and shows an error.
    private fun login(
        task: Company.Task?,
        remark: String?,
        startDistanceMeasurement: Boolean = false,
        files: List<String>? = null
    ) {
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

        if (checkLocationStatus(settings))
            return

        val extraFields = setExtraFields()
        if (reportPosition) {
            viewModel.getCurrentLocation {
                if (it != null) {
                    viewModel.login(task, startNewTask, it, remark, startDistanceMeasurement, files?.toMutableList(), extraFields)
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
            if (settings.showTracking == 1) {
                startTracking()
            }
        }
    }

    // Returns true when the caller must stop. A position is needed when reports require one or
    // exit is enforced: missing permission is requested and stops the caller, and so does a failed
    // GPS check. Otherwise the result is false.
    private fun checkLocationStatus(settings: Company.Settings): Boolean {
        return if ((settings.reportWithoutPosition == 0) || (settings.exitEnforcement == 1)) {

            if (!LocationManager.isLocationPermissionGranted()) {
                LocationManager.requestLocationPermission(requireActivity())
                true
            } else !LocationManager.checkGPSSettings(requireActivity())

        } else
            false
    }

    // Makes its own location lookup, separate from the login's. Without a location only an error
    // is shown.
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

    // The company must be loaded or the assertion throws. The guards match login's, but the
    // location is passed on even when the lookup yields nothing, and no tracking is started.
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
                viewModel.performMultiLogin(empIds, task, it, remark)
            }
        }
    }

    // While logged in, the last reported task comes back, replacing any choice made in the
    // cancelled picker. The spinner then shows the selection.
    private fun onLoginCanceled() {
        if (viewModel.userState.value == MainViewModel.UserState.LOGGED_IN) {
            choseLastReportedTask()
        }

        setTaskSpinnerText(choseTask?.taskName)
    }

    // Keeps the current selection when the view model finds no reported task.
    private fun choseLastReportedTask() {
        choseTask = viewModel.getLastReportedTask() ?: choseTask
    }

    // Fills only an empty selection, and only with a saved task that the view model still finds
    // available.
    private fun choseSavedReportedTask() {
        if (choseTask == null && viewModel.checkTaskAvailability(PrefManager.lastTask)) {
            choseTask = PrefManager.lastTask
        }

        setTaskSpinnerText(choseTask?.taskName)
    }

    // The timer value is stored before any check, and the session company must be loaded or the
    // assertion throws. With startNewTask the picker opens and nothing is reported yet; the picked
    // task leads through onTaskChose to the login dialog, and login then sends startNewTask true.
    // Otherwise the position guards run and the logout is sent with extra fields built before the
    // lookup.
    private fun logout(
        task: Company.Task?,
        startNewTask: Boolean,
        remark: String?,
        startDistanceMeasurement: Boolean = false,
        files: List<String>? = null
    ) {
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
                    filePaths = files?.toMutableList(),
                    extraFields = extraFields
                )
                if (settings.showTracking == 1) {
                    stopTracking()
                }
            } else {
                viewModel.getCurrentLocation {
                    if (it != null) {
                        viewModel.logout(task, it, remark, startDistanceMeasurement, files?.toMutableList(), extraFields)
                        // On this path tracking is stopped only when a location was obtained.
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

    // QR origin takes precedence over revacha. Example: a revacha report under TRAINING with event
    // 4 sends trnsType from TRAINING.toInt() and EventType 4, while an ordinary company sends no
    // extra fields.
    private fun setExtraFields(): ExtraFields? {
        return if (isTaskFromQr)
            QrExtraFields("taskSource" to 1)
        else if (revachaConfirmed) {
            RevachaExtraFields("trnsType" to transactionType.toInt(), "EventType" to eventType)
        } else
            null
    }



    // Writes END_TRACKING at the current location; without a location only an error is shown.
    private fun stopTracking() {
        viewModel.getCurrentLocation{ location ->
            if (location != null) {
                viewModel.writeTracking(location, ActionType.END_TRACKING)
            } else {
                showErrorDialog(getString(R.string.error), getString(R.string.couldnt_get_current_user_location))
            }
        }
    }

    // The session company must be loaded or the assertion throws, and without settings nothing
    // happens. The guards match logout's, the location is passed on even when the lookup yields
    // none, and no tracking is stopped.
    private fun performMultiLogout(empIds: Set<Long>, task: Company.Task?, remark: String?) {
        val settings = SessionManager.company.value!!.settings ?: return
        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) return

        //check task
        val mustReportTask = settings.mustReportTask
        if (mustReportTask != null && mustReportTask == 1 && task == null) {
            showErrorDialog(getString(R.string.error), getString(R.string.please_choose_task_to_logout))
            return
        }

        //check location permission
        val reportWithoutPosition = settings.reportWithoutPosition
        if (reportWithoutPosition != null && reportWithoutPosition == 0) {
            if (!LocationManager.isLocationPermissionGranted()) {
                LocationManager.requestLocationPermission(requireActivity())
                return
            }

            if (!LocationManager.checkGPSSettings(requireActivity()))
                return
        }

        val mustReportPosition = settings.mustReportPosition
        if (mustReportPosition != null && mustReportPosition == 1) {
            viewModel.getCurrentLocation { location ->
                viewModel.performMultiLogout(empIds, task, location, remark)
            }
        } else {
            viewModel.performMultiLogout(empIds = empIds, task = task, remark = remark)
        }

        // When the current employee is among those logged out, the timer value is saved into the
        // company at once, even while the request still waits for a location. A null employee id
        // is compared as 0.
        if (empIds.contains(viewModel.company.value?.employeeId ?: 0L)) {
            viewModel.company.value?.apply {
                todayWorkingTime = requireView().findViewById<TimerView>(R.id.timer_view).currentTime
            }
        }
    }

    // A null amount shows an unknown error before any other check. The returns inside apply leave
    // this method. The guards then run as in logout, and the sales amount goes with the report,
    // together with the location when mustReportPosition is 1.
    private fun elkalilLogout(task: Company.Task?, salesAmount: Float?) {
        if (salesAmount == null) {
            showUnknownError()
            return
        }

        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) return

        viewModel.company.value?.apply {
            val settings = settings ?: return

            //check task
            val mustReportTask = settings.mustReportTask
            if (mustReportTask != null && mustReportTask == 1 && task == null) {
                showErrorDialog(getString(R.string.error), getString(R.string.please_choose_task_to_logout))
                return
            }

            //check location permission
            val reportWithoutPosition = settings.reportWithoutPosition
            if (reportWithoutPosition != null && reportWithoutPosition == 0) {
                if (!LocationManager.isLocationPermissionGranted()) {
                    LocationManager.requestLocationPermission(requireActivity())
                    return
                }

                if (!LocationManager.checkGPSSettings(requireActivity()))
                    return
            }

            val mustReportPosition = settings.mustReportPosition
            if (mustReportPosition != null && mustReportPosition == 1) {
                viewModel.getCurrentLocation { location ->
                    viewModel.elkalilLogout(task, salesAmount, location)
                }
            } else {
                viewModel.elkalilLogout(task, salesAmount)
            }
        }
    }

    // A null task hides the hours labels and disables the add-ride and distance buttons. Hours are
    // shown with two decimals in the default locale, so 7.5 appears as the label followed by 7.50.
    // A null or unknown distance setting leaves the buttons as they are.
    private fun onMerkavaTaskChosen(task: Company.Task?) {
        if (task == null) {
            requireView().findViewById<TextView>(R.id.tv_hours_completed).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_hours_limit).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_add_ride).isEnabledWithAlpha(false)
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(false)
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(false)
            return
        }

        if (task.hoursCompleted != null) {
            requireView().findViewById<TextView>(R.id.tv_hours_completed).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_hours_completed).text =
                    String.format(Locale.getDefault(), "%s %.2f", getString(R.string.actual_hours), task.hoursCompleted)
        } else {
            requireView().findViewById<TextView>(R.id.tv_hours_completed).visibility = View.GONE
        }

        if (task.hoursLimit != null) {
            requireView().findViewById<TextView>(R.id.tv_hours_limit).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_hours_limit).text =
                    String.format(Locale.getDefault(), "%s %.2f", getString(R.string.time_frame), task.hoursLimit)
        } else {
            requireView().findViewById<TextView>(R.id.tv_hours_limit).visibility = View.GONE
        }

        task.distanceSettings?.let { distanceSettingsId ->
            when (MerkavaDistanceSettings.getByValue(distanceSettingsId)) {
                // NO_DISTANCE disables all three buttons. ONLY_GPS enables the measurement pair
                // and resets it to the inactive look, and GPS_AND_MANUAL also enables add-ride.
                MerkavaDistanceSettings.NO_DISTANCE -> {
                    //disable distance buttons and add ride button
                    requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(false)
                    requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(false)
                    requireView().findViewById<Button>(R.id.btn_add_ride).isEnabledWithAlpha(false)
                }
                MerkavaDistanceSettings.ONLY_GPS -> {
                    //enable gps distance buttons
                    //disable add ride button
                    requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(true)
                    requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(true)
                    onDistanceMeasurementInactive()
                    requireView().findViewById<Button>(R.id.btn_add_ride).isEnabledWithAlpha(false)
                }
                MerkavaDistanceSettings.GPS_AND_MANUAL -> {
                    //enable gps distance buttons
                    //enable add ride button
                    requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(true)
                    requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(true)
                    onDistanceMeasurementInactive()
                    requireView().findViewById<Button>(R.id.btn_add_ride).isEnabledWithAlpha(true)
                }
                else -> {
                }
            }
        }
    }

    //special Merkava logic

    private fun isMerkavaSpecialCustomer(): Boolean {
        // An unknown rule id makes getByValue return null, and the result is false.
        viewModel.company.value?.specialRules?.let { userSpecialRulesId ->
            SpecialRules.getByValue(userSpecialRulesId)?.let { userSpecialRules ->
                return userSpecialRules == SpecialRules.MERKAVA
            }
        }
        return false
    }

    private fun isMerkavaDistanceMeasurementEnabled(): Boolean {
        // True only for the MERKAVA rule with a chosen task whose distance setting is ONLY_GPS or
        // GPS_AND_MANUAL; otherwise false.
        viewModel.company.value?.specialRules?.let { userSpecialRulesId ->
            SpecialRules.getByValue(userSpecialRulesId)?.let { userSpecialRules ->
                return userSpecialRules == SpecialRules.MERKAVA &&
                        choseTask != null &&
                        choseTask?.distanceSettings != null &&
                        MerkavaDistanceSettings.getByValue(choseTask!!.distanceSettings!!).let { distanceSettings ->
                            distanceSettings == MerkavaDistanceSettings.ONLY_GPS ||
                                    distanceSettings == MerkavaDistanceSettings.GPS_AND_MANUAL
                }
            }
        }
        return false
    }

     // Opens the map, then marks the single reported point with its action type.
     override fun showMap(actionType: ActionType, lat: Double, lng: Double) {
        showMap()
        context?.let { MapHelper.showSinglePoint(it, googleMap, actionType, lat, lng) }
    }

    // The height of ll_additional_buttons_container is read at call time and passed to MapHelper
    // along with the reports and the route.
    private fun showMap(lastReports: List<Company.Report>, trackingReports: List<TrackingReport>) {
        showMap()
        context?.let {
            MapHelper.showLastReportsLocations(
                    it,
                    googleMap,
                    lastReports,
                    trackingReports,
                    requireView().findViewById<LinearLayout>(R.id.ll_additional_buttons_container).height)
        }
    }


    // Slides the background only when the map is hidden. The first callback passed to slideDown
    // reveals the map and highlights the schedule header, and the second shows the hide button.
    // The route and add-ride buttons and the month statistics stay hidden while the map is up, and
    // hideMap restores them.
    private fun showMap() {
        val mapView = requireView().findViewById<MapView>(R.id.map_view)
        if (mapView.visibility == View.GONE) {
            requireView().findViewById<View>(R.id.view_background_main).slideDown(500, {
                requireView().findViewById<MapView>(R.id.map_view).visibility = View.VISIBLE
                if (::headerAdapter.isInitialized) {
                    headerAdapter.setHighlighted(true)
                }
            }, {
                requireView().findViewById<HideMapButton>(R.id.btn_hide_map).visibility = View.VISIBLE
            })
        }
        requireView().findViewById<Button>(R.id.btn_show_route).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_add_ride).visibility = View.GONE
        changeMonthStatsVisibility(false)
    }

    // The session company must be loaded or the assertion throws, and without settings nothing
    // changes. The route and add-ride buttons come back only when their settings are 1, and the
    // slide runs only while the map is visible. Month statistics then follow getVisibility, and
    // the map markers are cleared.
    override fun hideMap() {
        SessionManager.company.value!!.settings?.let { settings ->
            settings.showTracking?.let {
                if (it == 1) {
                    requireView().findViewById<Button>(R.id.btn_show_route).visibility = View.VISIBLE
                }
            }
            settings.showDistance?.let {
                if (it == 1) {
                    requireView().findViewById<Button>(R.id.btn_add_ride).visibility = View.VISIBLE
                }
            }
            if (requireView().findViewById<MapView>(R.id.map_view).visibility != View.GONE) {
                requireView().findViewById<View>(R.id.view_background_main).slideUp(500, {
                    requireView().findViewById<MapView>(R.id.map_view).visibility = View.GONE
                    requireView().findViewById<HideMapButton>(R.id.btn_hide_map).visibility = View.GONE
                })
            }
            changeMonthStatsVisibility()
            MapHelper.clearMap(googleMap)
        }
    }

    // An explicit value wins; null means the value comes from getVisibility.
    private fun changeMonthStatsVisibility(visibility: Boolean? = null) {
        val visible = visibility ?: getVisibility()
        requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).setVisibility(visible)
        Timber.d("changeMonthStatsVisibility: $visible")
    }

    // Example: showReports 1 with monthly statistics present shows them, unless the company has
    // the SpecialRules.BITUACH_LEUMI rule or is revacha.
    private fun getVisibility(): Boolean {
        val company = viewModel.company.value
        val isBituachLeumi = company?.specialRules == SpecialRules.BITUACH_LEUMI.value
        val isAllowedToShowStats =
            company?.settings?.showReports == 1 && !company?.monthlyStats.isNullOrEmpty()
        return isAllowedToShowStats && !isBituachLeumi && !revachaConfirmed
    }

    // The style comes from a raw resource. The info window adapter is set only while attached;
    // otherwise the method returns early, with the map already stored.
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_style))
        googleMap.setInfoWindowAdapter(MapHelper.MarkerInfoWindowView(context ?: return))
    }

    // A missing trackFrequency shows an error and schedules nothing. Otherwise one work request
    // runs SendCurrentLocationWorker once after trackFrequency minutes, so 15 gives a 15-minute
    // delay. Each call enqueues another request. Its tag string equals
    // SEND_CURRENT_LOCATION_WORKER_TAG, the tag stopPeriodicLocationTracking cancels.
    private fun startPeriodicLocationTracking() {
        Timber.d("startPeriodicLocationTracking")
        SessionManager.company.value?.settings?.let {
            if (it.trackFrequency == null) {
                showErrorDialog(
                    getString(R.string.error),
                    getString(R.string.track_frequency_is_not_present_in_settings)
                )
                return
            }
            context?.also { context ->
                // Delay in minutes before the location is sent
                val trackFrequency = SessionManager.company.value?.settings?.trackFrequency
                    ?: 15

                val sendCurrentLocationWorkRequest =
                    OneTimeWorkRequest.Builder(SendCurrentLocationWorker::class.java)
                        .addTag("send_current_location_worker_tag")
                        .setInitialDelay(
                            trackFrequency.toLong(),
                            TimeUnit.MINUTES
                        )
                        .build()

                WorkManager.getInstance(context).enqueue(sendCurrentLocationWorkRequest)
                Timber.d("Periodical location tracking has been started.")
            }
        }
    }

    private fun stopPeriodicLocationTracking() {
        // Runs only while attached. Both outcomes of the stop call are only logged. A send that
        // is still waiting for its delay is cancelled, so it does not start watching later.
        context?.also {
            WorkManager.getInstance(it).cancelAllWorkByTag(SEND_CURRENT_LOCATION_WORKER_TAG)
            BackgroundGeolocation.getInstance(Ok2GoApplication.context)
                .stopWatchPosition(StopTrackingCallback())
        }
    }

    // Only a showDistance of 1 counts; null or no company gives false.
    private fun isDistanceMeasurementEnabled(): Boolean {
        val company = viewModel.company.value
        return company?.settings?.showDistance == 1
    }

    // The section and the add-ride button follow showDistance. The buttons reflect whether
    // LocationManager reports a measurement in progress, so a measurement already running shows as
    // active. The listeners open the start, stop and add-ride dialogs.
    private fun handleDistanceMeasurement() {
        requireView().findViewById<FrameLayout>(R.id.rl_distance_measurement_section).visibility =
            if (isDistanceMeasurementEnabled()) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.btn_add_ride)
            .setVisibility(isDistanceMeasurementEnabled())

        context?.let { context ->
            if (LocationManager.isDistanceMeasurementInProgress(context)) {
                onDistanceMeasurementActive()
            } else {
                onDistanceMeasurementInactive()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).setOnClickListener {
            showStartDistanceMeasurementDialog()
        }

        requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).setOnClickListener {
            showStopDistanceMeasurementDialog()
        }

        requireView().findViewById<Button>(R.id.btn_add_ride).setOnClickListener {
            showAddRideDialog()
        }
    }

    // In a login or logout flow the content line repeats the success just reported; otherwise it
    // is empty. A confirmed answer returns under START_DISTANCE_MEASUREMENT_REQUEST_CODE and asks
    // the server to start.
    private fun showStartDistanceMeasurementDialog(
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false
    ) {
        var contentDesc = ""
        if (isLoginFlow) {
            contentDesc = getString(R.string.report_has_been_received_successfully)
        } else if (isLogoutFlow) {
            contentDesc = getString(R.string.logout_successful)
        }
        val message = getString(R.string.start_measuring_distance)
        showDialog(
            YesNoDialog.newInstance(
                contentDesc,
                message,
                getString(R.string.confirmation),
                getString(R.string.cancel)
            ),
            "",
            START_DISTANCE_MEASUREMENT_REQUEST_CODE
        )
    }

    // Both flags at once throws. The request code records the flow, so after the stop
    // onActivityResult either continues to the login or logout dialog or simply stops.
    private fun showStopDistanceMeasurementDialog(
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false
    ) {
        if (isLoginFlow && isLogoutFlow) {
            throw Exception("Wrong state! isLoginFlow and isLogout flow are true at the same time!")
        }
        val requestCode = when {
            isLoginFlow -> {
                STOP_DISTANCE_MEASUREMENT_WITH_LOGIN_REQUEST_CODE
            }
            isLogoutFlow -> {
                STOP_DISTANCE_MEASUREMENT_WITH_LOGOUT_REQUEST_CODE
            }
            else -> {
                STOP_DISTANCE_MEASUREMENT_REQUEST_CODE
            }
        }
        val message = getString(R.string.stop_measuring_distance)
        showDialog(
            YesNoDialog.newInstance(
                "",
                message,
                getString(R.string.finish),
                getString(R.string.cancel)
            ),
            "",
            requestCode
        )
    }

    // Sends START_DISTANCE with the current location and the chosen task's id, which is null when
    // no task is chosen. Without a location only an error is shown.
    private fun sendStartDistanceMeasurementRequest() {
        viewModel.getCurrentLocation { location ->
            if (location != null) {
                viewModel.writeDistance(
                    ActionType.START_DISTANCE,
                    location,
                    choseTask?.taskId
                )
            } else {
                showErrorDialog(
                    getString(R.string.error),
                    getString(R.string.couldnt_get_current_user_location)
                )
            }
        }
    }

    // Runs only while attached; the callback receives the context, this fragment and both flow
    // flags.
    private fun sendStopDistanceMeasurementRequest(isLoginFlow: Boolean = false, isLogoutFlow: Boolean = false) {
        context?.also {
            viewModel.getCurrentLocation(StopDistanceLocationCallback(it, this, isLoginFlow, isLogoutFlow))
        }
    }

    // The local measurement starts after the view model signals the start, and the buttons switch
    // to the active look in the callback.
    private fun startDistanceMeasurementLocally() {
        context?.let { context ->
            LocationManager.startDistanceMeasurement(context) {
                onDistanceMeasurementActive()
            }
        }
    }


    // The company-change observer passes 0 km, no flow and no dialog. The dialog's request code
    // decides what follows: 106 and 107 continue to the login or logout dialog. Code 105 has no
    // branch in onActivityResult, so acknowledging ends there.
    private fun stopDistanceMeasurementLocally(
        distanceInKm: Float,
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false,
        showTrackedDistanceDialog: Boolean = true
    ) {
        context?.let {
            LocationManager.stopDistanceMeasurement(it) {
                onDistanceMeasurementInactive()
                // request code tells the dialog result handler which flow the distance belongs to
                val requestCode = when {
                    // Login takes precedence when both flags are true.
                    isLoginFlow -> SHOW_MEASURED_DISTANCE_WITH_LOGIN_REQUEST_CODE
                    isLogoutFlow -> SHOW_MEASURED_DISTANCE_WITH_LOGOUT_REQUEST_CODE
                    else -> SHOW_MEASURED_DISTANCE_REQUEST_CODE
                }
                if (showTrackedDistanceDialog) {
                    showDialog(
                        ConfirmationDialog.newInstance(
                            "",
                            requireContext().resources.getString(R.string.tracked_distance_km, distanceInKm)
                        ),
                        "",
                        requestCode
                    )
                }
            }
        }
    }

    // Disables start and enables stop, with matching colours while attached; the border hides and
    // the record icon shows.
    private fun onDistanceMeasurementActive() {
        context?.let {
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(false)
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement)
                    .setTextColor(ContextCompat.getColor(it, R.color.dark_gray))
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(true)
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement)
                    .setTextColor(ContextCompat.getColor(it, R.color.sunset_orange))
        }
        requireView().findViewById<View>(R.id.border_distance_measurement).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ic_record).visibility = View.VISIBLE
    }

    // The inverse of the active look: start enabled, stop disabled, border shown, record icon
    // hidden.
    private fun onDistanceMeasurementInactive() {
        context?.let {
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(true)
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement)
                    .setTextColor(ContextCompat.getColor(it, R.color.shamrock))
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(false)
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement)
                    .setTextColor(ContextCompat.getColor(it, R.color.dark_gray))
        }
        requireView().findViewById<View>(R.id.border_distance_measurement).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ic_record).visibility = View.GONE
    }

    // The ride type and its parameter come back under ADD_RIDE_MANUALLY_REQUEST_CODE.
    private fun showAddRideDialog() {
        showDialog(AddRideDialog.newInstance(), "", ADD_RIDE_MANUALLY_REQUEST_CODE)
    }

    // Reloads the constraints of fragment_main into cl_container, undoing those the revacha layout
    // changed. It then anchors view_spinner_center vertically to the barcode buttons or to the
    // task spinner.
    private fun toDefaultLayout(isBarcodeAvailable: Boolean) {
        val newConstraintSet = ConstraintSet()
        newConstraintSet.clone(requireContext(), R.layout.fragment_main)
        newConstraintSet.applyTo(requireView().findViewById(R.id.cl_container))

        val layoutParams = requireView().findViewById<View>(R.id.view_spinner_center).layoutParams as ConstraintLayout.LayoutParams
        //anchor the spinner center to the barcode buttons if available, otherwise to the spinner
        if (isBarcodeAvailable) {
            layoutParams.topToTop = requireView().findViewById<LinearLayout>(R.id.btn_layout).id
            layoutParams.bottomToBottom = requireView().findViewById<LinearLayout>(R.id.btn_layout).id
            requireView().findViewById<LinearLayout>(R.id.btn_layout).visibility = View.VISIBLE
        } else if (!isBarcodeAvailable) {
            layoutParams.topToTop = requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).id
            layoutParams.bottomToBottom = requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).id
            requireView().findViewById<LinearLayout>(R.id.btn_layout).visibility = View.GONE
        }
        TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.cl_container))
    }

    // Called after revachaConfirmed is set, so setTaskSpinnerText shows the client prompt. The
    // layout parameters of view_spinner_center are changed in place, so requestLayout is needed
    // for them to take effect. The absence-only form of the break section is forced.
    private fun toRevachaLayout(isBarcodeAvailable: Boolean) {
        requireView().findViewById<RadioGroup>(R.id.rg_transactions).visibility = View.VISIBLE

        //anchor the spinner center to the barcode buttons if available, otherwise to the events spinner
        val layoutParams = requireView().findViewById<View>(R.id.view_spinner_center).layoutParams as ConstraintLayout.LayoutParams
        if (isBarcodeAvailable) {
            layoutParams.topToTop = requireView().findViewById<LinearLayout>(R.id.btn_layout).id
            layoutParams.bottomToBottom = requireView().findViewById<LinearLayout>(R.id.btn_layout).id
            requireView().findViewById<LinearLayout>(R.id.btn_layout).visibility = View.VISIBLE
        } else if (!isBarcodeAvailable) {
            layoutParams.topToTop = requireView().findViewById<CustomSpinner>(R.id.events_tasks).id
            layoutParams.bottomToBottom = requireView().findViewById<CustomSpinner>(R.id.events_tasks).id
            requireView().findViewById<LinearLayout>(R.id.btn_layout).visibility = View.GONE
        }

        requireView().findViewById<CustomSpinner>(R.id.events_tasks).visibility = View.VISIBLE

        requireView().findViewById<CustomSpinner>(R.id.events_tasks).setText(resources.getString(R.string.select_an_event))
        requireView().findViewById<View>(R.id.view_spinner_center).requestLayout()
        this.setRtlRadioButtonsHebrew()
        this.setTaskSpinnerText(null)
        this.handleAbsenceBreakSettings(1, 0)
    }

    private fun setRtlRadioButtonsHebrew() {
        // Java reports Hebrew with the legacy code "iw". Other languages leave the direction of
        // the buttons unchanged.
        val isHebrew = Locale.getDefault().language == "iw"
        val radioButtonArray = arrayOf<RadioButton>(
                requireView().findViewById(R.id.rb_1),
                requireView().findViewById<RadioButton>(R.id.rb_2),
                requireView().findViewById<RadioButton>(R.id.rb_3)
        )
        if (isHebrew) {
            for (radioButton in radioButtonArray) {
                radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            }
        }
    }


    // Throws Resources.NotFoundException for an id that has no resource entry.
    private fun getLayoutName(id: Int): String = resources.getResourceEntryName(id)

    // Reads the global automatic-time setting, and a missing value counts as off. Here it is used
    // only for logging.
    fun isTimeAutomatic(c: Context): Boolean {
        return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1
    }

    // Empty, so a cancelled logout leaves the selection and the screen unchanged.
    private fun onLogoutCanceled() {}

  companion object {
    /**
     * onActivityResult matches request codes by value, so constants with the same value share a
     * branch; for example REQUEST_BREAK and REQUEST_PICK_BREAK are both 2.
     */
    const val REQUEST_TASK = 1
    const val REQUEST_BREAK = 2
    const val REQUEST_LOGIN = 3
    const val REQUEST_LOGOUT = 4
    const val REQUEST_ABSENCE = 5
    const val REQUEST_HEALTH_DISCLAIMER = 6
    const val REQUEST_HEALTH_DISCLAIMER_NO_APP_PERMISSION = 7
    const val REQUEST_CLIENT = 8
    const val REQUEST_EVENTS = 9
    
    /**
     * Distance dialog codes: 101 to 104 start and stop, and 105 to 107 show the measured distance.
     * Other constants below reuse these values, and onActivityResult reads only the value.
     */
    private const val START_DISTANCE_MEASUREMENT_REQUEST_CODE = 101
    private const val STOP_DISTANCE_MEASUREMENT_REQUEST_CODE = 102
    private const val STOP_DISTANCE_MEASUREMENT_WITH_LOGIN_REQUEST_CODE = 103
    private const val STOP_DISTANCE_MEASUREMENT_WITH_LOGOUT_REQUEST_CODE = 104
    private const val SHOW_MEASURED_DISTANCE_REQUEST_CODE = 105
    private const val SHOW_MEASURED_DISTANCE_WITH_LOGIN_REQUEST_CODE = 106
    private const val SHOW_MEASURED_DISTANCE_WITH_LOGOUT_REQUEST_CODE = 107
    /**
     * 108 is also REQUEST_LOGIN_IDOX and CODE_LOGIN_DIALOG_WITH_DISTANCE. 113 and 114 are also the
     * general-ride codes matched in onActivityResult and the translated disclaimer codes handled
     * by the result observer.
     */
    private const val LOGIN_WITH_DISTANCE_MEASUREMENT_REQUEST_CODE = 108
    private const val LOGOUT_WITH_DISTANCE_MEASUREMENT_REQUEST_CODE = 109
    private const val ADD_RIDE_MANUALLY_REQUEST_CODE = 110
    private const val ELKALIL_LOGOUT_REQUEST_CODE = 112
    private const val CORONA_LOGIN_WITH_DISTANCE_MEASUREMENT_REQUEST_CODE = 113
    private const val CORONA_LOGIN_REQUEST_CODE = 114
    private const val MULTI_LOGIN_REQUEST_CODE = 115
    private const val MULTI_LOGOUT_REQUEST_CODE = 116
    private const val ADDON_BUTTON_ACTION_CONFIRMATION_REQUEST_CODE = 117
    private const val SHLOMIT_WRITE_REPORT_REQUEST_CODE = 111
    
    /**
     * The key under which executeConfirmationRequest reads the add-on action.
     */
    const val ACTION_BUNDLE_KEY = "action_bundle_key"
    /**
     * The tag given to each location work request, so they can be cancelled together.
     */
    const val SEND_CURRENT_LOCATION_WORKER_TAG = "send_current_location_worker_tag"
    
    /**
     * onViewCreated and the newInstance factories use these same values as string literals.
     */
    private const val START_WITH_CLIENT_REPORT_BUNDLE_KEY = "start_with_client_report_bundle_key"
    private const val START_WITH_LOGIN_BUNDLE_KEY = "start_with_login_bundle_key"
    private const val START_WITH_ABSENCE_BUNDLE_KEY = "start_with_absence_bundle_key"
    private const val START_WITH_LOGOUT_BUNDLE_KEY = "start_with_logout_bundle_key"

    private const val REQUEST_PICK_BREAK = 2
    private const val REQUEST_EVENT = 9
    private const val REQUEST_CHECK_SETTINGS = 11
    private const val REQUEST_CHECK_SETTINGS_NOTIFICATION = 100
    private const val REQUEST_CHECK_SETTINGS_FOR_LOGIN = 101
    private const val REQUEST_CHECK_SETTINGS_FOR_LOGOUT = 102
    private const val REQUEST_CHECK_SETTINGS_FOR_LOGIN_BOTTOM_DIALOG = 103
    private const val REQUEST_CHECK_SETTINGS_FOR_LOGOUT_BOTTOM_DIALOG = 104
    private const val REQUEST_LOGIN_DIALOG = 106
    private const val REQUEST_LOGOUT_DIALOG = 107
    private const val REQUEST_LOGIN_IDOX = 108
    private const val REQUEST_LOGOUT_DISTANCE = 109
    private const val REQUEST_MANUAL_RIDE = 110
    private const val REQUEST_REPORT_SHLOMIT = 111
    private const val REQUEST_LOGOUT_ELKALIL = 112
    private const val REQUEST_LOGIN_GENERAL_RIDE = 113
    private const val REQUEST_LOGOUT_GENERAL_RIDE = 114
    private const val REQUEST_MULTI_LOGIN = 115
    private const val REQUEST_MULTI_LOGOUT = 116
    private const val REQUEST_TAKANOT = 117

    private const val EXTRA_EVENT_TYPE = "event_type"
    private const val EXTRA_EVENT_REMARK = "event_remark"
    private const val EXTRA_CLIENT = "tag_client"
    private const val EXTRA_EVENT = "tag_event"
    private const val EXTRA_LOCATION_TASK = "tag_location_task"
    const val EXTRA_TASK = "tag_task"
    const val EXTRA_BREAK = "tag_break"
    const val EXTRA_REMARK = "remark_extra_key"
    const val EXTRA_FILES = "files_tag"

    /**
     * Request code of the reports screen; any return from it refreshes the monthly statistics.
     */
    private const val REQUEST_MONTH_INFO_CALC_RIDE = 2000

    /**
     * Codes passed to showDialog, whose values choose the onActivityResult branch: 3 is
     * REQUEST_LOGIN, 6 REQUEST_HEALTH_DISCLAIMER, 108 REQUEST_LOGIN_IDOX, 9 REQUEST_EVENT and 115
     * REQUEST_MULTI_LOGIN.
     */
    const val CODE_LOGIN_DIALOG = 3
    const val CODE_HEALTH_DISCLAIMER_DIALOG = 6
    const val CODE_LOGIN_DIALOG_WITH_DISTANCE = 108

    const val CODE_CHOOSE_EVENT = 9
    private const val CODE_MULTI_LOGIN_DIALOG = 115

    fun newInstance() = MainFragment()

    /**
     * Each factory sets one start flag; onViewCreated then presses the matching button or opens
     * the report screen.
     */
    fun newInstanceWithLogin() = MainFragment().apply {
        arguments = bundleOf(
                "start_with_login_bundle_key" to true,
        )
    }

    fun newInstanceWithLogout() = MainFragment().apply {
        arguments = bundleOf(
                "start_with_logout_bundle_key" to true,
        )
    }

    fun newInstanceWithAbsence() = MainFragment().apply {
        arguments = bundleOf(
                "start_with_absence_bundle_key" to true,
        )
    }

    fun newInstanceWithClientReport() = MainFragment().apply {
        arguments = bundleOf(
                "start_with_client_report_bundle_key" to true,
        )
    }
  }
  
  // Built on first use with the fragment's context, and its listener receives this fragment.
  inner class HideMapGestureDetector : GestureDetector(context, HideMapGestureListener(this@MainFragment))
  
}
