/*
 * Base screen for a manager's report list. It fills an expandable RecyclerView from the view
 * model's LiveData and builds two spinners, one for the month and one for the view-by filter,
 * which share one selection listener. Button taps open dialogs under request codes. Their results
 * come back through onActivityResult and become view model calls. The fields viewBy, selectedMonth
 * and empId are shared state that gets sent with those calls. Subclasses decide what choosing a
 * month does and may override the adapter mode and the close-month action.
 */
package com.landano.clock2go2020.reports.manager.reports

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.main.bottomDialog.YesNoDialog
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.manager.di.ManagerInjection
import com.landano.clock2go2020.reports.adapter.SpinnerAdapter
import com.landano.clock2go2020.reports.dialogs.AddReportDialog
import com.landano.clock2go2020.reports.dialogs.SendReportDialog
import com.landano.clock2go2020.reports.dialogs.UpdateReportDialog
import com.landano.clock2go2020.reports.manager.adapter.ExpandableManagerReportAdapter
import com.landano.clock2go2020.reports.manager.adapter.ManagerReportClickListener
import com.landano.clock2go2020.reports.manager.closeMonth.CloseMonthFragment
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.utils.setSoftVisibility
import com.landano.clock2go2020.utils.setVisibility
import com.landano.core.models.ManagerReport

import java.util.Locale

import timber.log.Timber

/**
 * Subclasses must implement onMonthSelected. They may also override mode and
 * onCloseMonthButtonClicked.
 */
abstract class CoreManagerReportFragment :
    BaseFragment<ManagerReportsViewModel>(R.layout.fragment_manager_reports),
    ManagerReportClickListener {

    /**
     * Created with an empty list in onViewCreated, before the observers are registered, so every
     * report update has an adapter to go into.
     */
    protected lateinit var adapter: ExpandableManagerReportAdapter
    /**
     * This class only reads it, passing it to addEmpsReports and approveSelectedReports. It stays
     * 0 unless it is set elsewhere.
     */
    var empId: Long = 0
    /**
     * The current filter. It is also sent with the email request, so the emailed report uses the
     * same filter as the list.
     */
    private var viewBy = ViewBy.SHOW_ALL
    /**
     * Month number kept as a string. It preselects the month spinner, is parsed with toInt for the
     * add dialog, and is passed to CloseMonthFragment and sendMgrEmail. This class only reads it.
     */
    protected var selectedMonth = ""
    /** The cumulative column shows each row's own total in DAY mode and the running total in MONTH mode. */
    protected open val mode = ExpandableManagerReportAdapter.Mode.DAY

    /**
     * One listener serves both spinners and dispatches on the parent view id. After handling the
     * choice it redraws the selected row's icons.
     */
    private val onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The end icon comes from the spinner's own adapter, so the month spinner keeps its
            // calendar icon and the view-by spinner keeps its funnel.
            val customAdapter = parent?.adapter as SpinnerAdapter
            val iconResId = customAdapter.drawableEnd
            when (parent?.id) {
                com.landano.ok2go.R.id.spinner_choose_month -> {
                    onMonthSelected(position)
                }
                com.landano.ok2go.R.id.spinner_view_by -> {
                    // Position 0 is the "view by" hint entry
                    if (position == 0) {
                        (view as TextView?)?.text = resources.getString(R.string.view_by)
                        return
                    }

                    // The hint at position 0 shifts the spinner positions by one. For example,
                    // spinner position 3 selects viewByList[2].
                    onViewBySelected(position - 1)

                    // When SHOW_ALL is chosen, the selected label goes back to the hint text
                    // instead of showing the option name.
                    if (viewModel.viewByList.value?.get(position - 1) == ViewBy.SHOW_ALL) {
                        (view as TextView?)?.text = resources.getString(R.string.view_by)
                    }
                }
            }
            (view as TextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_arrow_down,
                0,
                iconResId,
                0
            )
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * The factory gets the manager and main services. The provider is scoped to this fragment, so
     * the instance lives as long as the fragment's ViewModel store.
     */
    override fun initViewModel(savedInstanceState: Bundle?): ManagerReportsViewModel {
        return ViewModelProvider(
            this,
            ManagerReportsViewModel.ManagerReportsViewModelFactory(
                ManagerInjection.provideManagerService(),
                MainInjection.provideMainService()
            )
        )
            .get(ManagerReportsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            adapter = ExpandableManagerReportAdapter(it, mutableListOf(), mode)
            view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }

        viewModel.viewByList.observe(viewLifecycleOwner, Observer { initViewBySpinner(it) })
        viewModel.monthList.observe(viewLifecycleOwner, Observer {
            Timber.d("monthList list = $it")
            initMonthSpinner(it)
        })
        // onReportsPrepared supplies the full list. filteredReports supplies a pair, and its first
        // value is passed to setReports as an extra second argument.
        viewModel.onReportsPrepared.observe(viewLifecycleOwner, Observer {
            Timber.d("refresh, reports = ${it.size}")
            adapter.setReports(it)
        })
        viewModel.filteredReports.observe(viewLifecycleOwner, Observer {
            Timber.d("list = ${it.second}")
            adapter.setReports(it.second, it.first)
        })

        requireView().findViewById<Button>(R.id.btn_email).setOnClickListener {
            showSendEmailDialog()
        }
        // The email button is hidden softly when the company's specialRules equals one particular
        // SpecialRules value.
        requireView().findViewById<Button>(R.id.btn_email).setSoftVisibility(
            SessionManager.company.value?.specialRules != SpecialRules.SHLOMIT_ASSOCIATION.value
        )

        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            Timber.d("backStackEntryCount ${fragmentManager?.backStackEntryCount}")
            // With more than one back-stack entry, this pops this screen's entry. Otherwise it
            // hands back handling to the activity.
            if ((fragmentManager?.backStackEntryCount ?: 0) > 1) {
                fragmentManager?.popBackStackImmediate()
            } else {
                activity?.onBackPressed()
            }
        }

        requireView().findViewById<ImageButton>(R.id.btn_add_report).setOnClickListener {
            showAddReportDialog()
        }

        // Approval first asks a yes/no question. The answer returns as REQUEST_APPROVE in
        // onActivityResult.
        requireView().findViewById<TextView>(R.id.btn_approve).setOnClickListener {
            showDialog(
                YesNoDialog.newInstance(
                    title = "",
                    subtitle = getString(R.string.question_approve_selected_reports),
                    yesBtnTitle = getString(R.string.yes),
                    noBtnTitle = getString(R.string.no)
                ), "", REQUEST_APPROVE
            )
        }

        requireView().findViewById<Button>(R.id.btn_close_month).setOnClickListener {
            Timber.d("close month")
            onCloseMonthButtonClicked()
        }

        // Checking or unchecking this box sets the check state of every row in the adapter.
        requireView().findViewById<CheckBox>(R.id.cb_select_all)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked)
                    adapter.checkAll()
                else
                    adapter.uncheckAll()
            }

        // Company settings are read only once, when the view is created.
        handleUserSettings()
    }

    open fun onCloseMonthButtonClicked() {
        (activity as? BaseActivity)?.launchFragmentIfAbsent(
            CloseMonthFragment.newInstance(selectedMonth)
        )
    }

    abstract fun onMonthSelected(selectedMonthPosition: Int)

    /**
     * viewByPosition is an index into viewByList, not a spinner position. A missing entry falls
     * back to SHOW_ALL.
     */
    fun onViewBySelected(viewByPosition: Int) {
        viewBy = viewModel.viewByList.value?.get(viewByPosition) ?: ViewBy.SHOW_ALL
        viewModel.filterBy(viewBy)
    }

    /**
     * Each dialog result is routed by its request code, and a result other than RESULT_OK is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SEND_EMAIL -> {
                if (resultCode != Activity.RESULT_OK) return
                // The email address and the format are both required. If either extra is missing,
                // nothing is sent.
                val email = data?.getStringExtra("email_bundle_key") ?: return
                val format = data.getStringExtra("format_bundle_key") ?: return
                viewModel.sendMgrEmail(email, format, viewBy, selectedMonth)
            }
            REQUEST_ADD_REPORT -> {
                if (resultCode != Activity.RESULT_OK) return
                val loginTime: String? = data?.getStringExtra("login_time_bundle_key")
                val logoutTime: String? =
                    data?.getStringExtra("logout_time_bundle_key")
                // Login and logout times may be null and are passed on as they are.
                viewModel.addEmpsReports(loginTime, logoutTime, empId)
            }
            REQUEST_UPDATE_REPORT -> {
                if (resultCode != Activity.RESULT_OK) return
                // The flags are checked in order: delete, then add, then update. If both delete
                // and add are true, only deleteReport runs. actionIn defaults to true when absent.
                val report: ManagerReport? =
                    data?.getSerializableExtra("selected_report_bundle_key") as ManagerReport?
                val actionIsIn: Boolean = data?.getBooleanExtra(
                    "action_in_bundle_key",
                    true
                ) ?: true
                val isToDelete: Boolean =
                    data?.getBooleanExtra("delete_task_bundle_key", false) ?: false
                val isToAdd: Boolean =
                    data?.getBooleanExtra("add_report_bundle_key", false) ?: false
                val isApprove: Boolean =
                    data?.getBooleanExtra("approve_report_bundle_key", false)
                        ?: false
                Timber.d("check id = ${report?.empId}")
                when {
                    isToDelete -> {
                        viewModel.deleteReport(report = report, actionIn = actionIsIn)
                    }
                    isToAdd -> {
                        viewModel.addReport(report = report, actionIn = actionIsIn)
                    }
                    else -> {
                        viewModel.updateReport(
                            report = report,
                            actionIn = actionIsIn,
                            approveReport = isApprove
                        )
                    }
                }
            }
            REQUEST_APPROVE -> {
                if (resultCode != Activity.RESULT_OK) return

                // A snapshot of the checked reports is taken. An empty selection makes no request.
                val checkedReports: List<ManagerReport> = adapter.checkedReports.toList()

                if (checkedReports.isEmpty()) return

                Timber.d("check before approve empId = $empId")

                viewModel.approveSelectedReports(checkedReports, empId)
                // Unchecking select-all fires its listener, which calls uncheckAll on the adapter.
                val checkBox = requireView().findViewById<CheckBox>(R.id.cb_select_all)
                checkBox.isChecked = false
            }
        }
    }

    private fun initViewBySpinner(list: List<ViewBy>) {
        // Labels are localized through ViewBy.toString(context). The hint is inserted at index 0,
        // which is why the listener subtracts one.
        val spinnerArray = list.map { it.toString(requireContext()) }.toMutableList()
        spinnerArray.add(0, resources.getString(R.string.view_by))
        context?.let {
            val adapter = SpinnerAdapter(
                it,
                R.layout.view_spinner_view_by_item_selected,
                R.drawable.ic_funnel,
                spinnerArray
            )
            requireView().findViewById<Spinner>(R.id.spinner_view_by).adapter = adapter
            requireView().findViewById<Spinner>(R.id.spinner_view_by).onItemSelectedListener =
                onItemSelectedListener
        }
    }

    private fun initMonthSpinner(list: List<String>?) {
        Timber.d("initMonthSpinner list = $list, selectedMonth = $selectedMonth")
        // A null or empty list hides the month spinner but keeps its space in the layout.
        if (list.isNullOrEmpty()) {
            requireView().findViewById<Spinner>(R.id.spinner_choose_month).visibility =
                View.INVISIBLE
            return
        }

        context?.let {
            // Each entry is parsed with toInt and shown as a localized month name.
            val spinnerArray = list.map { number ->
                return@map getMonthName(requireContext(), number.toInt()) ?: number
            }
            val adapter = SpinnerAdapter(
                it,
                resource = R.layout.view_spinner_month_item_selected,
                drawableEnd = R.drawable.ic_calendar,
                items = spinnerArray
            )
            requireView().findViewById<Spinner>(R.id.spinner_choose_month).adapter = adapter
            requireView().findViewById<Spinner>(R.id.spinner_choose_month).onItemSelectedListener =
                onItemSelectedListener

            // Preselects the entry equal to selectedMonth. For example, with list ["1","2","3"]
            // and selectedMonth "2", position 1 is selected.
            val selection = list.indexOf(selectedMonth)

            requireView().findViewById<Spinner>(R.id.spinner_choose_month).setSelection(selection)
            requireView().findViewById<Spinner>(R.id.spinner_choose_month)
                .isEnabledWithAlpha(true)
        }
    }

    private fun showAddReportDialog() {
        Timber.d("selectedMonth = $selectedMonth")
        // The dialog gets the month as an Int parsed from selectedMonth.
        val dialog = AddReportDialog.managerNewInstance(selectedMonth.toInt())
        showDialog(dialog, "", REQUEST_ADD_REPORT)
    }

    private fun showSendEmailDialog() {
        Timber.d("email = ${PrefManager.email}")
        // The dialog is prefilled with the email stored in PrefManager.
        val dialog = SendReportDialog.newInstance(PrefManager.email)
        showDialog(dialog, "", REQUEST_SEND_EMAIL)
    }

    /**
     * A setting value of 1 means on. closeMonth == 1 only sets the button's activated state.
     * reportCompletion == 1 shows the select-all box and the approve button.
     */
    private fun handleUserSettings() {
        val settings = viewModel.company.value?.settings
        requireView().findViewById<Button>(R.id.btn_close_month).isActivated =
            settings?.closeMonth == 1
        requireView().findViewById<CheckBox>(R.id.cb_select_all)
            .setVisibility(settings?.reportCompletion == 1)
        requireView().findViewById<TextView>(R.id.btn_approve)
            .setVisibility(settings?.reportCompletion == 1)
    }

    /**
     * Builds a resource name with a two-digit month and looks it up at runtime by name. For
     * example, 3 becomes "month_03" and 11 becomes "month_11".
     */
    private fun getMonthName(context: Context, monthNumber: Int): String {
        val resources = context.resources
        val name = "month_" + if (monthNumber > 9) monthNumber.toString() else String.format(
            Locale.US,
            "%02d",
            monthNumber
        )
        val packageName = context.packageName
        val id = resources.getIdentifier(name, "string", packageName)
        return resources.getString(id)
    }

    /**
     * Request codes tell dialog results apart. onActivityResult here handles 1, 2, 3 and 6.
     */
    companion object {
        const val REQUEST_ADD_REPORT = 1
        const val REQUEST_UPDATE_REPORT = 2
        const val REQUEST_SEND_EMAIL = 3
        const val REQUEST_CLOSE_MONTH = 4
        const val REQUEST_COMPLETE_ABSENCE = 5
        const val REQUEST_APPROVE = 6

        const val MONTH_BUNDLE_KEY = "month_bundle_key"
    }

    /**
     * Position 0 is the hint entry. viewBy is reset locally to SHOW_ALL.
     */
    protected fun resetViewByFilter() {
        requireView().findViewById<Spinner>(R.id.spinner_view_by).setSelection(0)
        viewBy = ViewBy.SHOW_ALL
    }

    override fun onLocationClicked(latitude: Double?, longitude: Double?) {
        context?.let {
            LocationManager.openMap(it, latitude, longitude)
        }
    }

    /**
     * Reports whose in action type is an absence open no edit dialog.
     */
    override fun onTimeClicked(report: ManagerReport?, actionIn: Boolean) {
        if (actionIsAbsence(report, true)) {
            return
        }
        showUpdateReportDialog(report, actionIn)
    }

    private fun showUpdateReportDialog(report: ManagerReport?, actionIn: Boolean) {
        if (report == null) return
        val settings = viewModel.company.value?.settings
        // The dialog offers approval only when reportCompletion is 1.
        val isApproveEnabled = settings?.reportCompletion == 1

        val dialog = UpdateReportDialog.managerNewInstance(report, actionIn, isApproveEnabled)
        showDialog(dialog, "", REQUEST_UPDATE_REPORT)
    }

    /**
     * Checks the in or the out action type, depending on actionIn.
     */
    private fun actionIsAbsence(report: ManagerReport?, actionIn: Boolean): Boolean {
        return if (actionIn) ActionType.isAbsence(report?.actionTypeIn)
        else ActionType.isAbsence(report?.actionTypeOut)
    }

    /**
     * Name and task clicks do nothing on this screen.
     */
    override fun onNameClicked(empId: Int?, empName: String?) {
    }

    override fun onTaskClicked(report: ManagerReport?) {
    }
}
