package com.landano.clock2go2020.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.RideType
import com.landano.clock2go2020.dashboard.OnGetToolbarListener
import com.landano.clock2go2020.dashboard.OnProgressListener
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.MeasuredViewPager
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import timber.log.Timber
import java.util.Date

/**
 * Screen for logging in and out, breaks, rides and reports; each launched screen or dialog reports
 * back through onActivityResult, keyed by the request codes below.
 */
class MainFragment : BaseFragment<MainViewModel>(),
        ReportListView.MapStateListener,
        OnMapReadyCallback,
        OnMonthInfoClickListener,
        View.OnClickListener {

    companion object {

        /**
         * onActivityResult dispatches on these values alone, so every code here must stay
         * distinct, including REQUEST_MONTH_INFO_CALC_RIDE.
         */
        private const val REQUEST_TASK = 1
        private const val REQUEST_PICK_BREAK = 2
        private const val REQUEST_LOGIN = 3
        private const val REQUEST_LOGOUT = 4
        private const val REQUEST_ABSENCE = 5
        private const val REQUEST_HEALTH_DISCLAIMER = 6
        private const val REQUEST_CLIENT = 8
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
        /**
         * These keys are public so other classes can reference them; the private keys above are
         * referenced only inside this class.
         */
        const val EXTRA_TASK = "tag_task"
        const val EXTRA_BREAK = "tag_break"
        const val EXTRA_REMARK = "remark_extra_key"
        const val EXTRA_FILES = "files_tag"

        private const val REQUEST_MONTH_INFO_CALC_RIDE = 2000
    }

    private var onProgressListener: OnProgressListener? = null
    private var onGetToolbarListener: OnGetToolbarListener? = null

    var choseTask: Company.Task? = null
    private var eventType = 0

    private var continueEventsFlow = false

    private var transactionType = Transactions.TREATMENT

    /**
     * Sets every child of rg_transactions to btnsEnabled, so passing true enables the buttons and
     * false disables them.
     */
    private fun disableRadioButtons(btnsEnabled: Boolean) {
        val childCount = view!!.findViewById<RadioGroup>(R.id.rg_transactions).childCount
        for (i in 0 until childCount) {
            view!!.findViewById<RadioGroup>(R.id.rg_transactions)
                .getChildAt(i).isEnabled = btnsEnabled
        }
    }

    private fun checkTransactionType(type: Transactions) {
        when(type){
            Transactions.TREATMENT -> view!!.findViewById<RadioButton>(R.id.rb_1).isChecked = true
            Transactions.TRAINING -> view!!.findViewById<RadioButton>(R.id.rb_2).isChecked = true
            Transactions.GENERAL_TRAINING -> view!!.findViewById<RadioButton>(R.id.rb_3).isChecked = true
        }
    }

    /**
     * GENERAL_TRAINING disables both spinners and the break views and clears the task spinner
     * text; switching back re-enables them but leaves the text empty.
     */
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

    /**
     * The MapView receives lifecycle calls by hand from this fragment, so it must be resumed here.
     */
    override fun onResume() {
        view!!.findViewById<MapView>(R.id.map_view).onResume()
        if (view!!.findViewById<MeasuredViewPager>(R.id.vp_month_info).visibility == View.VISIBLE) {
            view!!.findViewById<MeasuredViewPager>(R.id.vp_month_info).currentItem = 0
        }
        // Companies are reloaded at most once per day change; the location check below runs only
        // when no reload is requested.
        if (DateHelper.getDiffInDays(PrefManager.lastCompaniesLoadDate, Date()) != 0) {
            viewModel.getCompanies()
        } else {
            val com = viewModel.company.value
            // Location is needed when reporting requires a position, exit is enforced or tracking is shown
            if (com?.settings?.reportWithoutPosition == 0 || com?.settings?.exitEnforcement == 1 || com?.settings?.showTracking == 1) {
                if (LocationManager.isGPSEnabled) {
                    LocationManager.setUpLocation(
                        requireActivity(),
                        OnSuccessListener { },
                        object : OnFailureListener {
                            override fun onFailure(e: Exception) {
                                // Only a resolvable failure can show the system settings prompt;
                                // any other failure is dropped.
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
        // In the ABSENCE state companies are requested on every resume, even if the date check
        // above already requested them.
        if (viewModel.userState.value == MainViewModel.UserState.ABSENCE) {
            viewModel.getCompanies()
            Timber.d("onResume: ABSENCE")
        }
        // super.onResume runs last, after the map and location steps.
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<MapView>(R.id.map_view).onDestroy()
    }

    /**
     * The host activity must implement both OnProgressListener and OnGetToolbarListener, or these
     * casts throw ClassCastException. onDetach clears both references.
     */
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            REQUEST_CLIENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task = data?.getSerializableExtra(EXTRA_CLIENT) as Company.Task?
                    continueEventsFlow = data?.getBooleanExtra(EXTRA_EVENT, false) ?: false
                    // A location task opens the location dialog instead; otherwise
                    // continueEventsFlow picks between the task flow and the events flow.
                    if (data?.getBooleanExtra(EXTRA_LOCATION_TASK, false) == true) {
                        showLocationItemDialog(true, task)
                    } else {
                        onTaskChose(task, !continueEventsFlow, continueEventsFlow)
                    }
                }
            }

            REQUEST_EVENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The event type arrives as a string. If it is missing, the type becomes 0,
                    // and a non-numeric value makes toInt throw NumberFormatException.
                    eventType = data?.getStringExtra(EXTRA_EVENT_TYPE)?.toInt() ?: 0
                    login(choseTask, data?.getStringExtra(EXTRA_EVENT_REMARK))
                }
            }

            REQUEST_TASK -> {
                Timber.d("onActivityResult: REQUEST_TASK")
                if (resultCode == Activity.RESULT_OK) {
                    val task = data?.getSerializableExtra(EXTRA_TASK) as Company.Task?
                    onTaskChose(task)
                }
            }

            // Login and logout receive the raw result code, so cancellation is handled inside
            // those methods.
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

            // The notification result is handled whatever the result code.
            REQUEST_CHECK_SETTINGS_NOTIFICATION -> executeNotificationRequest(data)

            REQUEST_CHECK_SETTINGS_FOR_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    sendStartDistanceMeasurementRequest()
                }
            }
            REQUEST_CHECK_SETTINGS_FOR_LOGOUT -> {
                if (resultCode == Activity.RESULT_OK) {
                    sendStopDistanceMeasurementRequest()
                }
            }
            // OK stops distance measurement before login, and cancel reopens the login dialog. Any
            // other result code does nothing.
            REQUEST_CHECK_SETTINGS_FOR_LOGIN_BOTTOM_DIALOG -> {
                when (resultCode) {
                    Activity.RESULT_OK -> sendStopDistanceMeasurementRequest(forLogin = true)
                    Activity.RESULT_CANCELED -> showLoginDialog()
                }
            }
            REQUEST_CHECK_SETTINGS_FOR_LOGOUT_BOTTOM_DIALOG -> {
                when (resultCode) {
                    Activity.RESULT_OK -> sendStopDistanceMeasurementRequest(forLogout = true)
                    Activity.RESULT_CANCELED -> showLogoutDialog()
                }
            }
            REQUEST_PICK_BREAK -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The non-null cast needs both data and the break extra to be present.
                    val actionType = data?.getSerializableExtra(EXTRA_BREAK) as ActionType
                    startStopBreak(actionType, data.getStringExtra(EXTRA_REMARK))
                }
            }
            REQUEST_LOGIN_DIALOG -> showLoginDialog()
            REQUEST_LOGOUT_DIALOG -> showLogoutDialog()
            REQUEST_LOGOUT_DISTANCE -> executeLogoutDistanceRequest(resultCode, data)
            // A cancelled IDOX login is reported through onLoginCanceled, unlike the plain login
            // codes.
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

            REQUEST_MANUAL_RIDE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The ride type travels as its position in RideType.values(), so sender and
                    // receiver depend on the same enum order.
                    val ride = RideType.values()[data.getIntExtra("manual_ride_type_index_extra", -1)]
                    val param = data.getFloatExtra("manual_ride_param_extra", 0f)
                    viewModel.addRide(ride, param)
                }
            }

            REQUEST_REPORT_SHLOMIT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Missing files or dates fall back to empty values, and a report is written
                    // only when at least one file came back.
                    val files = data?.getStringArrayListExtra("files_extra_key") ?: emptyList()
                    val dateFrom = data?.getStringExtra("date_from_extra_key") ?: ""
                    val dateTo = data?.getStringExtra("date_to_extra_key") ?: ""

                    if (files.isNotEmpty()) {
                        viewModel.writeShlomitReport(files, dateFrom, dateTo)
                    }
                }
            }

            REQUEST_LOGOUT_ELKALIL -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task = data?.getSerializableExtra("task_bundle_key") as Company.Task?
                    val amount = data?.getFloatExtra("sales_amount_bundle_key", 0f)
                    elkalilLogout(task, amount)
                } else {
                    onLogoutCanceled()
                }
            }

            // Both general ride codes open the same LoginDialog whatever the result code. A logout
            // ride routes its result to REQUEST_LOGIN, and a login ride routes it to
            // REQUEST_LOGIN_IDOX.
            REQUEST_LOGIN_GENERAL_RIDE, REQUEST_LOGOUT_GENERAL_RIDE -> {
                val pictureText = viewModel.company.value?.settings?.mustPictureText
                showDialog(
                    LoginDialog.newInstance(choseTask, pictureText),
                    "",
                    if (requestCode == REQUEST_LOGOUT_GENERAL_RIDE) REQUEST_LOGIN else REQUEST_LOGIN_IDOX
                )
            }

            REQUEST_MULTI_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The task uses a safe cast and may be null, but the employee id cast is
                    // unchecked for its generic type and throws if the extra or data is missing.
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
                    // The element type of this set is not checked at runtime, so it relies on the
                    // sender storing Long ids.
                    val employeeIds = data?.getSerializableExtra("selected_employees_extra_key") as Set<Long>
                    performMultiLogout(employeeIds, task, remark)
                }
            }

            REQUEST_TAKANOT -> {
                if (resultCode == Activity.RESULT_OK) {
                    executeConfirmationRequest(data)
                }
            }

            // Monthly stats are recomputed after the ride calculation screen closes, whatever the
            // result code.
            REQUEST_MONTH_INFO_CALC_RIDE -> viewModel.updateMonthlyStats()
        }
    }
}
