/*
 * Shows one month's time reports in an expandable list and lets the user pick the month, filter
 * the list, add, edit or delete reports, email the report and close the month. Launch options come
 * from the arguments and choose the adapter mode; after that the fragment only observes
 * ReportsViewModel LiveData. The month list fills the month spinner, whose selection loads that
 * month's reports. The view-by list fills the filter spinner, whose selection asks the view model
 * to filter. Dialogs open with a request code, and onActivityResult turns their results into view
 * model calls. The spinners write selectedMonth and viewBy, and the email, add and close actions
 * read them.
 */
package com.landano.clock2go2020.reports

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.reports.adapter.ExpandableReportAdapter
import com.landano.clock2go2020.reports.adapter.ReportClickListener
import com.landano.clock2go2020.reports.adapter.SpinnerAdapter
import com.landano.clock2go2020.reports.dialogs.AddReportDialog
import com.landano.clock2go2020.reports.dialogs.CloseMonthDialog
import com.landano.clock2go2020.reports.dialogs.CompleteAbsenceReport
import com.landano.clock2go2020.reports.dialogs.SendReportDialog
import com.landano.clock2go2020.reports.dialogs.UpdateReportDialog
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.utils.setSoftVisibility
import com.landano.core.models.MonthReport
import com.landano.core.models.MonthReport.Report
import com.landano.general.main.models.RevachaExtraFields
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_reports.*
import kotlinx.android.synthetic.main.fragment_reports.view.*
import timber.log.Timber

/**
 * Serves as the click listener for the toolbar buttons and, through ReportClickListener, for taps
 * on rows of the report list.
 */
class ReportsFragment : BaseFragment<ReportsViewModel>(R.layout.fragment_reports), View.OnClickListener,
    ReportClickListener {

    companion object {

        /**
         * Request codes are passed to showDialog and matched again in onActivityResult, so each
         * dialog's result is routed by its code.
         */
        const val REQUEST_ADD_REPORT = 1
        const val REQUEST_UPDATE_REPORT = 2
        const val REQUEST_SEND_EMAIL = 3
        const val REQUEST_CLOSE_MONTH = 4
        const val REQUEST_COMPLETE_ABSENCE = 5

        /**
         * The bundle keys written here are the same literal keys read back in onViewCreated, so
         * renaming one side breaks the other.
         */
        fun newInstance(
            selectedMonth: String? = null,
            isDoctor: Boolean = false,
            isRevachaClient: Boolean = false
        ) = ReportsFragment().apply {
            arguments = bundleOf(
                "selected_month" to selectedMonth,
                "is_doctor_bundle_key" to isDoctor,
                "is_revacha_client" to isRevachaClient
            )
        }
    }

    /**
     * Holds the month as the numeric string used in the view model's month list; it is set in
     * onViewCreated before any spinner or observer can read it.
     */
    private lateinit var selectedMonth: String
    /**
     * Reset to SHOW_ALL whenever a new month is chosen, and passed to sendEmail so the emailed
     * report uses the current filter.
     */
    private var viewBy: ViewBy = ViewBy.SHOW_ALL

    private lateinit var adapter: ExpandableReportAdapter

    private var isDoctor = false
    private var isRevachaClient = false

    override fun initViewModel(savedInstanceState: Bundle?) = ViewModelProvider(
        this, ReportsViewModel.ReportsViewModelFactory(
            MainInjection.provideMainService()
        )
    ).get(ReportsViewModel::class.java)

    /**
     * Called from the month spinner; an out-of-range lookup is not guarded, but a missing month
     * list keeps the previous month. Loading a new month also resets the filter, because the old
     * view-by choice applied to the old data.
     */
    fun onMonthSelected(selectedMonthPosition: Int) {
        selectedMonth = viewModel.monthList.value?.get(selectedMonthPosition) ?: selectedMonth
        Timber.d("selectedMonth = $selectedMonth")
        viewModel.getEmpsReports(selectedMonth)
        resetViewByFilter()
    }

    /**
     * Falls back to SHOW_ALL when the view-by list has not been published yet.
     */
    fun onViewBySelected(viewByPosition: Int) {
        viewBy = viewModel.viewByList.value?.get(viewByPosition) ?: ViewBy.SHOW_ALL
        viewModel.filterBy(viewBy)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isRevachaClient = arguments?.getBoolean("is_revacha_client") ?: false
        isDoctor = arguments?.getBoolean("is_doctor_bundle_key") ?: false
        // A doctor takes precedence over the isRevachaClient flag, so with both flags set the
        // adapter shows action types.
        val mode = when {
            isDoctor -> ExpandableReportAdapter.Mode.ACTION_TYPES
            isRevachaClient -> ExpandableReportAdapter.Mode.REVACHA
            else -> ExpandableReportAdapter.Mode.LOCATIONS
        }
        // The adapter is lateinit and is only created when a context is attached; the observers
        // below use it, so they depend on this block having run.
        context?.let {
            adapter = ExpandableReportAdapter(it, listOf(), mode).apply { reportClickListener = this@ReportsFragment }
            view.recycler_view.adapter = adapter
        }

        ib_back.setOnClickListener(this)
        btn_add_report.setOnClickListener(this)
        btn_close_month.setOnClickListener(this)
        btn_email.setOnClickListener(this)

        // The default month from DateHelper is used both when the argument is absent and when it
        // is explicitly null.
        selectedMonth = arguments?.getString("selected_month", DateHelper.getMonthString())
            ?: DateHelper.getMonthString()
        Timber.d("selectedMonth = $selectedMonth")

        // Each month report refreshes the close-month and add-report buttons according to whether
        // that month is closed.
        viewModel.monthReport.observe(viewLifecycleOwner) { monthReport ->
            checkMonthIsClosed(monthReport)
        }

        // An empty list hides the column header; otherwise setHeader sizes it after the list has
        // laid out its first row.
        viewModel.onReportsPrepared.observe(viewLifecycleOwner) {
            Timber.d("refresh")
            adapter.setReports(it)
            if (it.isNotEmpty())
                setHeader()
            else
                report_header.isVisible = false
        }

        // The pair carries the chosen ViewBy first and the filtered reports second; the header
        // shows the standards columns only for STANDARDS.
        viewModel.filteredReports.observe(viewLifecycleOwner) {
            adapter.setReports(it.second, it.first)
            report_header.showStandards(it.first == ViewBy.STANDARDS)
        }

        viewModel.monthList.observe(viewLifecycleOwner) {
            initMonthSpinner(it)
        }

        viewModel.viewByList.observe(viewLifecycleOwner) {
            initViewBySpinner(it)
        }

        // The view model reports whether the month's stats allow closing; only then does the
        // close-month dialog open, otherwise an error explains that reports must be filled in
        // pairs.
        viewModel.monthlyStatsIsReady.observe(viewLifecycleOwner) { isReady ->
            if (isReady) showCloseMonthDialog()
            else showErrorDialog(getString(R.string.error), getString(R.string.fill_reports_in_pairs_to_close_month))
        }

        // The pair carries the absence report and its files straight into the complete-absence
        // dialog.
        viewModel.absenceFiles.observe(viewLifecycleOwner) {
            Timber.d("filteredReports = $it")
            val title = ""
            showDialog(
                CompleteAbsenceReport.newInstance(
                    it.first,
                    it.second
                ), title, REQUEST_COMPLETE_ABSENCE
            )

        }

        viewModel.onEmailHasBeenSendSuccessfully.observe(viewLifecycleOwner) {
            val msg = getString(R.string.email_has_been_send_successfully)
            showSuccessDialog(msg)
        }

        handleShloitSettings()
    }

    /**
     * Hides the email button for companies whose specialRules equal SHLOMIT_ASSOCIATION; it reads
     * the company value only once, when the view is created.
     */
    private fun handleShloitSettings() {
        btn_email.setSoftVisibility(!isShlomitUser())
    }

    private fun isShlomitUser(): Boolean {
        return viewModel.company.value?.specialRules == SpecialRules.SHLOMIT_ASSOCIATION.value
    }

    /**
     * Every branch except REQUEST_COMPLETE_ABSENCE ignores anything other than RESULT_OK, so a
     * cancelled dialog changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_ADD_REPORT -> {
                if (resultCode != Activity.RESULT_OK) return
                val loginTime = data?.getStringExtra("login_time_bundle_key")
                val logoutTime = data?.getStringExtra("logout_time_bundle_key")
                val selectedTaskId = data?.getStringExtra("selected_task_id_bundle_key")
                val remark = data?.getStringExtra("remark_bundle_key")
                // The event type arrives as a string extra; a missing or non-numeric value becomes
                // 0.
                val eventType = data?.getStringExtra("event_bundle_key")?.toIntOrNull() ?: 0
                // trnsType and the event type fall back to 0 when the extra is absent.
                val trnsType = data?.getIntExtra("trns_type_bundle_key", 0)
                val trnsTypePairIn = Pair("trnsType", trnsType!!)
                val revachaExtraFields = RevachaExtraFields(trnsTypePairIn, Pair("EventType", eventType))
                Timber.d("DEBUG revachaExtraFields = revachaExtraFields")

                viewModel.addEmpsReports(
                    loginTime, logoutTime, selectedTaskId, remark, revachaExtraFields
                )
            }
            REQUEST_UPDATE_REPORT -> {
                if (resultCode != Activity.RESULT_OK) return
                // actionIn tells the view model whether the entry or the exit side of the report
                // was edited; it defaults to true, the entry side.
                val selectedReport = data?.getSerializableExtra("selected_report_bundle_key") as Report?
                val actionIn = data?.getBooleanExtra("action_in_bundle_key", true) ?: true
                val selectedTaskId = data?.getStringExtra("task_id_bundle_key")
                val trnsType = data?.getIntExtra("trns_type_bundle_key", 0)
                val comment = data?.getStringExtra("comment_bundle_key")

                val trnsTypePairIn = Pair("trnsType", trnsType!!)
                val trnsTypePairOut = Pair("trnsType", trnsType!!)
                val revachaExtraFields = RevachaExtraFields(trnsTypePairIn, trnsTypePairOut)

                // The same update dialog signals deletion through this flag, so one result either
                // deletes the chosen side or updates it with the new task, type and comment.
                val deleteTaskIsRequired = data!!.getBooleanExtra("delete_task_bundle_key", false)
                if (deleteTaskIsRequired) viewModel.deleteReport(selectedReport, actionIn)
                else {
                    viewModel.updateReport(
                        selectedReport, actionIn, selectedTaskId,
                        revachaExtraFields, comment
                    )
                }
            }
            REQUEST_SEND_EMAIL -> {
                if (resultCode != Activity.RESULT_OK) return
                val email = data?.getStringExtra("email_bundle_key")
                val format = data?.getStringExtra("format_bundle_key")
                viewModel.sendEmail(email!!, format!!, viewBy, selectedMonth)
            }
            REQUEST_CLOSE_MONTH -> {
                if (resultCode != Activity.RESULT_OK) return
                // Missing extras become empty strings, so closeMonth always receives non-null
                // month, email and cell values.
                val email = data?.getStringExtra("email_bundle_key") ?: ""
                val month = data?.getStringExtra("month_bundle_key") ?: ""
                val cell = data?.getStringExtra("cell_bundle_key") ?: ""
                val signature = data?.getStringExtra("signature_bundle_key") ?: ""

                Timber.d("email = $email, month = $month, signature = $signature, cell = $cell")

                viewModel.closeMonth(month, email, cell)
            }
            REQUEST_COMPLETE_ABSENCE -> {
                // This branch runs whatever the result code is, as long as data is present, and
                // only deletes; the entry side is always the one removed.
                data?.let {
                    val deleteTaskIsRequired = data.getBooleanExtra("delete_task_bundle_key", false)
                    val selectedReport = data.getSerializableExtra("selected_report_bundle_key") as Report?
                    if (deleteTaskIsRequired) viewModel.deleteReport(selectedReport, true)
                }
            }
        }
    }

    /**
     * With no months the spinner is hidden but still keeps its space in the layout.
     */
    private fun initMonthSpinner(monthList: List<String>?) {
        if (monthList.isNullOrEmpty()) {
            spinner_choose_month.visibility = View.INVISIBLE
            return
        }

        context?.let {
            // Month strings are parsed as numbers to look up their names; getMonthName returns an
            // empty string rather than null when no name resource exists.
            val items = monthList.map { monthNum -> getMonthName(requireContext(), monthNum.toInt()) ?: monthNum }
            val spinnerAdapter =
                SpinnerAdapter(
                    it,
                    R.layout.view_spinner_month_item_selected,
                    R.drawable.ic_calendar,
                    items
                )
            spinner_choose_month.apply {
                adapter = spinnerAdapter
                onItemSelectedListener = this@ReportsFragment.onItemSelectedListener
                // For a doctor the selection is fixed at index 1 and the spinner is disabled.
                // Otherwise the current month is selected; if it is not in the list, indexOf gives
                // -1.
                if (isDoctor) {
                    setSelection(1)
                    isEnabledWithAlpha(false)
                } else {
                    val index = monthList.indexOf(selectedMonth)
                    setSelection(index)
                    isEnabledWithAlpha(true)
                }
            }
        }
    }

    /**
     * Spinner positions are therefore shifted by one against viewByList: position 2, for example,
     * maps to viewByList[1].
     */
    private fun initViewBySpinner(viewByList: List<ViewBy>) {
        // The first item is the "view by" title
        val items = viewByList.map { it.toString(requireContext()) }.toMutableList()
        val defaultValue = resources.getString(R.string.view_by)
        items.add(0, defaultValue)

        context?.let {
            val spinnerAdapter =
                SpinnerAdapter(
                    it,
                    R.layout.view_spinner_view_by_item_selected,
                    R.drawable.ic_funnel,
                    items
                )

            spinner_view_by.apply {
                adapter = spinnerAdapter
                onItemSelectedListener = this@ReportsFragment.onItemSelectedListener
            }
        }
    }

    /**
     * Position 0 is the "view by" title row, so selecting it shows the unfiltered title.
     */
    private fun resetViewByFilter() {
        spinner_view_by.setSelection(0)
        viewBy = ViewBy.SHOW_ALL
    }

    /**
     * Builds a resource name from the month number and looks it up at runtime. For example, 3 is
     * padded to "month_03" and 11 gives "month_11". An unknown name makes getString throw
     * NotFoundException, which is caught so that an empty string is returned.
     */
    private fun getMonthName(context: Context, monthNumber: Int): String {
        val resources = context.resources
        var monthName = ""
        val month = if (monthNumber > 9)
            monthNumber.toString()
        else
            String.format(Locale.US, "%02d", monthNumber)
        val monhName = "month_$month"

        Timber.d("monhName = $monhName, monthNumber = $monthNumber, month = $month")

        try {
            monthName = resources.getString(
                resources.getIdentifier(
                    monhName, "string", context.packageName
                )
            )
        } catch (e: Resources.NotFoundException) {
        }

        return monthName
    }

    /**
     * A closed month disables the close button and hides add-report. For an open month, each
     * button is hidden only when its company setting is exactly 0; if no settings are loaded the
     * value is null, and the button stays visible.
     */
    private fun checkMonthIsClosed(monthReport: MonthReport): Boolean {
        if (monthReport.isClosed) {
            btn_close_month.isEnabled = false
            btn_close_month.text = getString(R.string.month_is_closed)
            btn_add_report.visibility = View.INVISIBLE
        } else {
            btn_close_month.isEnabled = true
            btn_close_month.text = getString(R.string.close_month)
            val companySettings = viewModel.getCompanySettings()
            val closeMonth = companySettings?.closeMonth
            val reportCompletion = companySettings?.reportCompletion

            if (closeMonth == 0) btn_close_month.visibility = View.INVISIBLE
            else btn_close_month.visibility = View.VISIBLE

            if (reportCompletion == 0) btn_add_report.visibility = View.INVISIBLE
            else btn_add_report.visibility = View.VISIBLE
        }
        return monthReport.isClosed
    }

    /**
     * Pressing close month does not open the dialog directly: it asks the view model for monthly
     * stats, and the monthlyStatsIsReady observer decides which dialog follows.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.ib_back -> activity?.onBackPressed()
            com.landano.ok2go.R.id.btn_add_report -> showAddReportDialog()
            com.landano.ok2go.R.id.btn_close_month -> viewModel.updateMonthlyStats(selectedMonth)
            com.landano.ok2go.R.id.btn_email -> showSendEmailDialog()
        }
    }

    /**
     * The special-rule check is made before isRevachaClient, so a client matching both gets the
     * employer's address; in all other cases the dialog gets null.
     */
    private fun showCloseMonthDialog() {
        var email: String? = null
        // Shlomit users get the employer's email, Revacha clients their own
        if (isShlomitUser()) {
            email = viewModel.company.value?.employer?.employerEmail
        } else if (isRevachaClient) {
            email = PrefManager.email
        }

        val title = ""
        val monthlyStats = viewModel.getMonthlyStats(selectedMonth)
        showDialog(
            CloseMonthDialog.newInstance(
                selectedMonth, monthlyStats, email, isRevachaClient
            ), title, REQUEST_CLOSE_MONTH
        )
    }

    private fun showAddReportDialog() {
        val companySettings = viewModel.getCompanySettings()
        val standards = viewModel.getStandards()

        Timber.d("selectedMonth = $selectedMonth")
        // The month string is converted to a number for the add dialog, so it must be numeric, as
        // the month list entries are.
        val monthNumber = selectedMonth.toInt()
        // Both flags are true only when the setting is exactly 1; missing settings give false.
        val taskIsChooseable = companySettings?.showTasks == 1
        val taskIsRequired = companySettings?.mustReportTask == 1
        // The standards' start and finish times are passed on unchanged as the dialog's work and
        // break times.
        val workTime = standards?.startTime
        val breakTime = standards?.finishTime
        val title = ""

        showDialog(
            AddReportDialog.newInstance(
                monthNumber,
                taskIsChooseable,
                taskIsRequired,
                workTime,
                breakTime,
                isRevachaClient
            ), title, REQUEST_ADD_REPORT
        )
    }

    private fun showSendEmailDialog() {
        val title = ""
        Timber.d("email = ${PrefManager.email}")
        showDialog(SendReportDialog.newInstance(PrefManager.email), title, REQUEST_SEND_EMAIL)
    }

    private fun showUpdateReportDialog(report: Report?, actionIn: Boolean) {
        // A null report opens nothing.
        report ?: return

        val companySettings = viewModel.getCompanySettings()
        val taskIsChooseable = companySettings?.showTasks == 1
        val taskIsRequired = companySettings?.mustReportTask == 1

        showDialog(
            UpdateReportDialog.newInstance(
                report, actionIn, taskIsChooseable, taskIsRequired, isRevachaClient
            ), "", REQUEST_UPDATE_REPORT
        )
    }

    /**
     * Checks the entry or the exit action type of the report, depending on the side given.
     */
    private fun actionIsAbsence(report: Report?, isActionIn: Boolean): Boolean {
        return if (isActionIn) {
            ActionType.isAbsence(report?.actionTypeIn)
        } else {
            ActionType.isAbsence(report?.actionTypeOut)
        }
    }

    /**
     * The header columns are sized from the first row of the list, which exists only after layout.
     * The listener therefore waits for a global layout and removes itself, so the work runs once
     * per refresh.
     */
    private fun setHeader() {
        recycler_view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // recycler_view is read through a safe call because the view may have been
                // destroyed before layout fires.
                recycler_view?.let {
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val firstChild = it.getChildAt(0)
                    if (firstChild == null) {
                        report_header.isVisible = false
                        return
                    }

                    report_header.changeColumnWidthAccordingToView(firstChild)

                    if (isRevachaClient)
                        report_header.configureRevacha()

                    report_header.isVisible = true
                    report_header.showStandards(false)
                    if (isDoctor) report_header.showActionTypes() else report_header.showLocations()
                }
            }
        })
    }

    /**
     * Taps are ignored while the month is closed, when the entry side is an absence, or when
     * report completion is set to 0.
     */
    override fun onTimeClicked(report: Report?, actionIn: Boolean) {
        if (isMonthClosed()) return

        if (actionIsAbsence(report, true)) return

        val companySettings = viewModel.getCompanySettings()
        val reportCompletion = companySettings?.reportCompletion
        if (reportCompletion == 0) return
        showUpdateReportDialog(report, actionIn)
    }

    /**
     * Only reports with an absence on either side continue. The view model then loads its files
     * and is told whether the absence is on the entry side.
     */
    override fun onTaskClicked(report: Report?) {
        report ?: return
        if (isMonthClosed()) return

        val reportInIsAbsence = actionIsAbsence(report, true)
        Timber.d("reportInIsAbsence = $reportInIsAbsence")
        val notAbsence = !actionIsAbsence(report, true) && !actionIsAbsence(report, false)
        if (notAbsence) return

        viewModel.getAbsenceFiles(report, reportInIsAbsence)
    }

    /**
     * When no month report has loaded yet this returns true, so edits are blocked until the
     * month's state is known.
     */
    private fun isMonthClosed(): Boolean {
        return viewModel.monthReport.value?.isClosed ?: true
    }

    /**
     * Opens the coordinates in a map app through a geo URI with a query and zoom level 16; nothing
     * happens when either coordinate is null.
     */
    override fun onLocationClicked(latitude: Double?, longitude: Double?) {
        Timber.d("latitude = $latitude, longitude = $longitude ")
        if (longitude == null || latitude == null) return
        val uri = Uri.parse("geo:$latitude,$longitude" + "?q=" + Uri.encode("$latitude,$longitude()") + "&z=16")

        startActivity(
            Intent(
                Intent.ACTION_VIEW, uri
            )
        )
    }

    /**
     * Shared by both spinners and told apart by view id. After handling a selection, it redraws
     * the selected view with a down arrow and the adapter's end drawable.
     */
    private val onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            val drawableEnd = (parent.adapter as SpinnerAdapter).drawableEnd
            when (parent.id) {
                com.landano.ok2go.R.id.spinner_choose_month -> {
                    onMonthSelected(position)
                }

                com.landano.ok2go.R.id.spinner_view_by -> {
                    // The title row triggers no filtering; it only restores the "view by" label.
                    if (position == 0) {
                        (view as TextView?)?.text = resources.getString(R.string.view_by)
                        return
                    }
                    val viewByPosition = position - 1
                    onViewBySelected(viewByPosition)
                    // Choosing SHOW_ALL shows the title label again instead of the item's own
                    // text.
                    if (viewModel.viewByList.value?.get(viewByPosition) == ViewBy.SHOW_ALL)
                        (view as TextView?)?.text = resources.getString(R.string.view_by)
                }
            }
            (view as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_arrow_down, 0, drawableEnd, 0
            )
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
