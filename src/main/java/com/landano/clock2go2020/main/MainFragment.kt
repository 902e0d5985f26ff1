package com.landano.clock2go2020.main

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.dashboard.OnGetToolbarListener
import com.landano.clock2go2020.dashboard.OnProgressListener
import com.landano.clock2go2020.main.adapter.DailyScheduleHeaderAdapter
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import com.landano.data.di.RequestDatabaseInjection
import kotlinx.android.synthetic.main.fragment_main.*
import timber.log.Timber

class MainFragment :
  BaseFragment<MainViewModel>(R.layout.fragment_main), ReportListView.MapStateListener, OnMapReadyCallback
  , OnMonthInfoClickListener, View.OnClickListener {
  
  private var isTaskFromQr= false
  private var eventType: Int = 0
  private var defaultView: String? = null
  private lateinit var headerAdapter: DailyScheduleHeaderAdapter
  private var transactionType: Transactions = Transactions.TREATMENT
  private val hideMapGestureDetector = HideMapGestureDetector()
  private var googleMap: GoogleMap? = null
  private var continueEventsFlow = false
  private var coronaAccepted: Boolean? = null
  private var revachaConfirmed: Boolean = false
  private var onGetToolbarListener: OnGetToolbarListener? = null
  private var onProgressListener: OnProgressListener? = null
  private var startNewTask = false
  
  private var choseTask: Company.Task? = null
  
  // Created as a property initializer because registerForActivityResult must be called before the
  // fragment reaches STARTED.
  private val barcodeLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(
    ScanContract()
  ) { result: ScanIntentResult ->
    if (result.contents == null) {
      Toast.makeText(requireContext(), "Cancelled", Toast.LENGTH_LONG).show()
    } else {
      Toast.makeText(requireContext(), "Scanned: " + result.contents, Toast.LENGTH_LONG).show()
      // The scanned text must equal a task id exactly. If there is no company, no task list or no
      // match, the result is null and leads to the unknown-QR alert.
      val task = SessionManager.company.value?.tasks?.find { it.taskId.equals(result.contents) }
      if (task == null) {
        qrUnknownAlert(result.contents)
      } else {
        // Only a task with a name updates the spinner text; login runs either way.
        task.taskName?.let {
          requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).text = it
        }
        login(choseTask, "")
      } }
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    // A null task in the bundle is passed on to onTaskChose unchanged.
    setFragmentResultListener("search_key") { key, bundle ->
      val searchTask = bundle.getSerializable("search_extra_key") as Company.Task?
      
      onTaskChose(searchTask)
      Timber.d("setFragmentResultListener: searchTask -$searchTask")
    }
    
    setFragmentResultListener("entry_location_task_key") { _, _ ->
      if (context?.hasLocationPermission() == false) {
        requestLocationPermissions()
      } else {
        // The distance view is shown and the location service started only once permission is
        // present.
        setDistanceMeasurementViewVisible()
        startLocationService()
      }
    }
    setFragmentResultListener("exit_location_task_key") { _, _ ->
    }
  }
  
  
  
  // Scoped to this fragment, so the same MainViewModel survives configuration changes and the
  // factory is used only on first creation.
  override fun initViewModel(savedInstanceState: Bundle?): MainViewModel {
    return ViewModelProvider(
      this, MainViewModel.MainViewModelFactory(
        MainInjection.provideMainService(),
        RequestDatabaseInjection.provideRequestDataSource(requireContext())
      )
    ).get(MainViewModel::class.java)
  }
  
  companion object {
    const val REQUEST_TASK = 1
    const val REQUEST_BREAK = 2
    const val REQUEST_LOGIN = 3
    const val REQUEST_LOGOUT = 4
    const val REQUEST_ABSENCE = 5
    const val REQUEST_HEALTH_DISCLAIMER = 6
    const val REQUEST_HEALTH_DISCLAIMER_NO_APP_PERMISSION = 7
    const val REQUEST_CLIENT = 8
    const val REQUEST_EVENTS = 9
    
    private const val START_DISTANCE_MEASUREMENT_REQUEST_CODE = 101
    private const val STOP_DISTANCE_MEASUREMENT_REQUEST_CODE = 102
    private const val STOP_DISTANCE_MEASUREMENT_WITH_LOGIN_REQUEST_CODE = 103
    private const val STOP_DISTANCE_MEASUREMENT_WITH_LOGOUT_REQUEST_CODE = 104
    private const val SHOW_MEASURED_DISTANCE_REQUEST_CODE = 105
    private const val SHOW_MEASURED_DISTANCE_WITH_LOGIN_REQUEST_CODE = 106
    private const val SHOW_MEASURED_DISTANCE_WITH_LOGOUT_REQUEST_CODE = 107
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
    
    const val ACTION_BUNDLE_KEY = "action_bundle_key"
    const val SEND_CURRENT_LOCATION_WORKER_TAG = "send_current_location_worker_tag"
    
    private const val START_WITH_CLIENT_REPORT_BUNDLE_KEY = "start_with_client_report_bundle_key"
    private const val START_WITH_LOGIN_BUNDLE_KEY = "start_with_login_bundle_key"
    private const val START_WITH_ABSENCE_BUNDLE_KEY = "start_with_absence_bundle_key"
    private const val START_WITH_LOGOUT_BUNDLE_KEY = "start_with_logout_bundle_key"
  }
  
  // Switches between the map and the reports list depending on the scroll direction.
  inner class HideMapGestureDetector : GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
      // distanceY is the previous y minus the current y, so it is positive when the finger moves
      // up. Below 50 (including any downward drag) shows the map, above 50 shows the reports, and
      // exactly 50 changes nothing.
      if (distanceY < 50 && isLessThenPercentageOfScreen(getScreenWidth(context), getScreenWidth(context), 70, main_map_fragment.height)) {
        main_map_fragment.visibility = View.VISIBLE
        main_reports_layout.visibility = View.GONE
      } else if (distanceY > 50 && isLessThenPercentageOfScreen(getScreenWidth(context), getScreenWidth(context), 30, main_map_fragment.height)) {
        main_map_fragment.visibility = View.GONE
        main_reports_layout.visibility = View.VISIBLE
      }
      // Always consumes the scroll, even when neither branch changed visibility.
      return true
    }
  })
  
}
