package com.landano.clock2go2020.main

import android.os.SystemClock
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.journeyapps.barcodescanner.ScanOptions
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.dashboard.OnGetToolbarListener
import com.landano.clock2go2020.main.adapter.DailyScheduleAdapter
import com.landano.clock2go2020.main.adapter.DailyScheduleHeaderAdapter
import com.landano.clock2go2020.main.bottomDialog.HealthDisclaimerDialog
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.bottomDialog.login.MultiLoginDialog
import com.landano.clock2go2020.main.monthStatistic.MonthInfoAdapter
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.notifications.NotificationsActivity
import com.landano.clock2go2020.special.revacha.ChooseEventDialog
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.view.MeasuredViewPager
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Company
import timber.log.Timber

class MainFragment : BaseFragment<MainViewModel>(), ReportListView.MapStateListener, OnMapReadyCallback,
    OnMonthInfoClickListener, View.OnClickListener {
    private var onGetToolbarListener: OnGetToolbarListener? = null
    private var choseTask: Company.Task? = null
    private var revachaConfirmed = false
    /**
     * Transactions start as TREATMENT until a radio button changes them.
     */
    private var transactionType: Transactions = Transactions.TREATMENT
    var headerAdapter: DailyScheduleHeaderAdapter? = null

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
            com.landano.ok2go.R.id.btn_logout -> {
                val context = context
                // Logout is blocked while a distance measurement runs; the stop dialog replaces
                // the logout dialog.
                if (context != null && isDistanceMeasurementEnabled()) {
                    if (LocationManager.isDistanceMeasurementInProgress(context)) {
                        showStopDistanceMeasurementDialog(forceSimpleDialog = true)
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
                // Events need a chosen task, so the client dialog opens first when there is none.
                val shouldOpenClientDialog = (requireView().findViewById<CustomSpinner>(R.id.spinner_tasks)).isTitleDefault || choseTask == null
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
                // The button is checked before handleTransactionChange runs, so the new selection
                // is already set when the change is handled.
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

    private fun scanQrTask() {
        val scanOptions = ScanOptions()
        scanOptions.setPrompt("Scan a barcode")
        scanOptions.setCameraId(0)
        scanOptions.setBeepEnabled(false)
        barcodeLauncher.launch(scanOptions)
    }

    // Registered when the fragment is constructed
    private val barcodeLauncher: ActivityResultLauncher<ScanOptions>

    private fun showEventsDialog() {
        if (requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).isTitleDefault) {
            showClientDialog()
        }

        // The events dialog opens only when the company, its events and a chosen task are all
        // non-null.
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

    /**
     * A distance measurement already running must be stopped before a new login, so the stop
     * dialog is shown instead and the login flow ends here.
     */
    private fun onLoginButtonClicked() {
        val context = requireContext()
        Timber.d("isTimeAutomatic: ${isTimeAutomatic(
            context
        )}, ${SystemClock.elapsedRealtime()}, ${System.currentTimeMillis()}")

        context?.let {
            if (isDistanceMeasurementEnabled() && LocationManager.isDistanceMeasurementInProgress(context)) {
                showStopDistanceMeasurementDialog(startDistanceMeasurement = true)
                return
            }
        }

        // General training needs no client, so it never forces the client picker.
        val showClientDialog = transactionType != Transactions.GENERAL_TRAINING
        val clientNotChosen = choseTask == null && showClientDialog

        // The picker opens when a confirmed revacha session has no task yet, or when the spinner
        // still shows its default title. Both cases exclude general training.
        val shouldOpenClientDialog =
            (revachaConfirmed && clientNotChosen) ||
                    ((requireView().findViewById<CustomSpinner>(R.id.spinner_tasks)).isTitleDefault && showClientDialog)

        if (shouldOpenClientDialog) {
            // Clicking the spinner goes through onClick, which opens the client dialog when
            // revachaConfirmed is set and the task dialog otherwise.
            requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).callOnClick()
            return
        }

        val startDistanceMeasurement = isDistanceMeasurementEnabled() || (isMerkavaSpecialCustomer() && isMerkavaDistanceMeasurementEnabled())

        showLoginDialog(startDistanceMeasurement = startDistanceMeasurement, ignoreHealthDisclaimer = false)
    }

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

            setOnMessageButtonClickListener {
                this@MainFragment.context?.let {
                    startActivityForResult(NotificationsActivity.newIntent(it), 100)
                }
            }
        }
    }

    private fun initMonthInfo(statisticMap: Map<String, Company.MonthStats>?) {
        // Only a null map hides the month info. An empty map still gets an adapter.
        if (statisticMap == null) {
            // Hide month info
            changeMonthStatsVisibility(false)
            return
        }

        context?.let {
            val adapter = MonthInfoAdapter(
                context = it,
                statistics = statisticMap,
                onMonthInfoClickListener = this
            ).also {
                requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).adapter = it
            }

            // Each button moves the pager one page from its current item, for example from page 3
            // to page 2 or 4.
            adapter.setOnPreviousMonthButtonClickListener {
                requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).let { monthInfoViewPager ->
                    monthInfoViewPager.currentItem =
                        requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).currentItem - 1
                }
            }
            adapter.setOnNextMonthButtonClickListener {
                requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).let { monthInfoViewPager ->
                    monthInfoViewPager.currentItem =
                        requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).currentItem + 1
                }
            }
        }

        // This runs even when context is null and no adapter was set.
        changeMonthStatsVisibility()
    }

    private fun initDailySchedule(dailyScheduleItems: List<Company.DailySchedule>?) {
        Timber.d("initDailySchedule: return")
        // don't show daily schedule if empty
        if (dailyScheduleItems.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rv_daily_schedule).visibility = View.GONE
            return
        }

        // The list follows the locale's layout direction, so it is mirrored in right-to-left
        // locales.
        ViewCompat.setLayoutDirection(
            this.requireView().findViewById<RecyclerView>(R.id.rv_daily_schedule),
            ViewCompat.LAYOUT_DIRECTION_LOCALE
        )

        val dailyScheduleAdapter = DailyScheduleAdapter(
            longClickCallback = { position ->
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

        headerAdapter = DailyScheduleHeaderAdapter()

        // The header adapter comes after the schedule adapter, so its rows follow the items.
        // Because the schedule rows come first, a long-click position matches an index in
        // dailyScheduleItems.
        val concatAdapter = ConcatAdapter(dailyScheduleAdapter, headerAdapter!!)

        requireView().findViewById<RecyclerView>(R.id.rv_daily_schedule).adapter =
            concatAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_daily_schedule).visibility = View.VISIBLE

        Timber.d("initDailySchedule: $dailyScheduleItems, ${requireView().findViewById<MapView>(
            R.id.map_view).visibility != View.GONE}")
    }

    override fun onMonthClicked(month: String) {
        openReportScreen(month)
    }

    private fun showLoginDialog(
        startDistanceMeasurement: Boolean = false,
        ignoreHealthDisclaimer: Boolean = false
    ) {
        // The request code tells the result handler whether to start distance measurement along
        // with the login.
        val requestCode = if (startDistanceMeasurement) CODE_LOGIN_DIALOG_WITH_DISTANCE else CODE_LOGIN_DIALOG

        val company = viewModel.company.value
        val shouldShowHealthDisclaimer = company?.settings?.showHealthDisclaimer == 1

        // The disclaimer appears only when the connection status is exactly true; null counts as
        // offline. The login request code is passed along, and ignoreHealthDisclaimer lets a later
        // call skip the disclaimer and open the login dialog directly.
        if (shouldShowHealthDisclaimer && !ignoreHealthDisclaimer && viewModel.onInternetConnectionStatusConnected.value == true) {
            viewModel.showHealthDisclaimer(requestCode)
        } else {
            // Under confirmed revacha, general training logs in with no task, even if one was
            // chosen earlier.
            if (revachaConfirmed && transactionType == Transactions.GENERAL_TRAINING) {
                val dialog = LoginDialog.newInstance(null)
                showDialog(dialog, "", requestCode)
            } else {
                val dialog = LoginDialog.newInstance(choseTask)
                showDialog(dialog, "", requestCode)
            }
        }
    }

    private fun showMultiLoginDialog() {
        val company = viewModel.company.value
        // With no company loaded, the dialog gets an empty employee list and both flags are false.
        val empsByDepartment = company?.empsByDepartment ?: emptyList()
        val showTasks = company?.settings?.showTasks == 1
        val mustReportTask = company?.settings?.mustReportTask == 1
        showDialog(MultiLoginDialog.newInstance(empsByDepartment, showTasks, mustReportTask), "", CODE_MULTI_LOGIN_DIALOG)
    }

    private fun showHealthDisclaimerDialog(loginRequestCode: Int, description: String) {
        val dialog = HealthDisclaimerDialog.newInstance(description, loginRequestCode)
        showDialog(dialog, "", CODE_HEALTH_DISCLAIMER_DIALOG)
    }

    /**
     * Each request code identifies which dialog returned a result, so the codes must stay distinct
     * from each other.
     */
    companion object {
        const val CODE_LOGIN_DIALOG = 3
        const val CODE_HEALTH_DISCLAIMER_DIALOG = 6
        const val CODE_LOGIN_DIALOG_WITH_DISTANCE = 108

        const val CODE_CHOOSE_EVENT = 9
        private const val CODE_MULTI_LOGIN_DIALOG = 115
    }
}
