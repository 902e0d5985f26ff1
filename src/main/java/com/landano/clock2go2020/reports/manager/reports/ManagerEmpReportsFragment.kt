/*
 * Shows a manager one employee's reports for a selected month and handles closing that month. The
 * arguments built by newInstance are read in onCreateView before the base view is created.
 * onViewCreated then hides the date button, sets the month spinner's selection and subscribes to
 * the view model's streams. Picking a month reloads that month's reports and summary. Pressing
 * close month requests month stats, which either show an error or open CloseMonthDialog, and an OK
 * result from that dialog calls closeMonth.
 */
package com.landano.clock2go2020.reports.manager.reports

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.landano.clock2go2020.R
import com.landano.clock2go2020.reports.dialogs.CloseMonthDialog
import com.landano.clock2go2020.reports.manager.adapter.ExpandableManagerReportAdapter
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.setSoftVisibility
import com.landano.core.models.ManagerReport
import timber.log.Timber

class ManagerEmpReportsFragment : CoreManagerReportFragment() {

    /**
     * Filled from the arguments in onCreateView and passed along with every
     * getMonthEmployeeReports call.
     */
    var empName: String = ""
    override val mode = ExpandableManagerReportAdapter.Mode.MONTH

    companion object {
        const val EMP_ID_BUNDLE_KEY = "emp_id_bundle_key"
        const val EMP_NAME_BUNDLE_KEY = "emp_name_bundle_key"
        const val MONTH_BUNDLE_KEY = "month_bundle_key"
        /**
         * Request code for the close-month dialog; onActivityResult reacts only to this code.
         */
        const val REQUEST_CLOSE_MONTH_DIALOG = 7

        /**
         * The bundle keys used here are the ones read back in onCreateView.
         */
        fun newInstance(empId: Long, month: String, empName: String): ManagerEmpReportsFragment {
            val fragment = ManagerEmpReportsFragment()
            val args = bundleOf(
                EMP_ID_BUNDLE_KEY to empId,
                MONTH_BUNDLE_KEY to month,
                EMP_NAME_BUNDLE_KEY to empName
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onMonthSelected(selectedMonthPosition: Int) {
        Timber.d("onMonthSelected, selectedMonthPosition = $selectedMonthPosition")

        // A missing or empty month list returns early, so the get below never runs against an
        // empty list.
        if (viewModel.monthList.value.isNullOrEmpty()) {
            Timber.d("monthlist is empty")
            return
        }

        val month = viewModel.monthList.value?.get(selectedMonthPosition)
        Timber.d("month = $month")
        selectedMonth = month ?: ""
        // The report list and the month summary are both requested for the same newly selected
        // month.
        viewModel.getMonthEmployeeReports(empId, month.orEmpty(), empName)
        viewModel.getEmpMonthSummary(month.orEmpty(), empId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These fields are set before super.onCreateView. A missing id becomes 0, and a missing
        // month falls back to DateHelper.getMonthString().
        empId = arguments?.getLong(EMP_ID_BUNDLE_KEY) ?: 0
        empName = arguments?.getString(EMP_NAME_BUNDLE_KEY).orEmpty()
        Timber.d("empName = $empName")
        selectedMonth = arguments?.getString(MONTH_BUNDLE_KEY) ?: DateHelper.getMonthString()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.reportClickListener = this
        val choseDateButton: Button = requireView().findViewById(R.id.btn_choose_date)
        choseDateButton.setSoftVisibility(false)
        // The spinner selection is applied only if monthList already holds a value at this point.
        setDayMode(isDayMode = true)
        // After reports change, the view is reset and reports are fetched again for the current
        // selectedMonth.
        viewModel.onReportsUpdated.observe(viewLifecycleOwner, Observer {
            Timber.d("onReportsUpdated")
            resetViewByFilter()
            viewModel.getMonthEmployeeReports(empId, selectedMonth, empName)
        })
        // A closed month disables the close button, relabels it and hides add-report. An open
        // month restores both and marks the button activated only when the company setting
        // closeMonth equals 1.
        viewModel.onEmpMonthClosed.observe(viewLifecycleOwner, Observer { monthClosed ->
            if (monthClosed) {
                requireView().findViewById<Button>(R.id.btn_close_month).isEnabled = false
                requireView().findViewById<Button>(R.id.btn_close_month).text =
                    getString(R.string.month_is_closed)
                requireView().findViewById<ImageButton>(R.id.btn_add_report).visibility =
                    View.INVISIBLE
            } else {
                requireView().findViewById<Button>(R.id.btn_close_month).isEnabled = true
                requireView().findViewById<Button>(R.id.btn_close_month).text =
                    getString(R.string.close_month)
                requireView().findViewById<ImageButton>(R.id.btn_add_report).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_close_month).isActivated =
                    viewModel.getCompanySettings()?.closeMonth == 1
            }
        })
        // These stats arrive after onCloseMonthButtonClicked. Closing is refused while any lacks
        // remain, so monthlyLacks = 2 shows the pairs error instead of the dialog.
        viewModel.onEmpMonthStats.observe(viewLifecycleOwner, Observer {
            val empEmail = viewModel.onEmpEmail.value.orEmpty()
            if (it.monthlyLacks > 0) {
                showErrorDialog(
                    getString(R.string.error),
                    resources.getString(R.string.fill_reports_in_pairs_to_close_month)
                )
            } else {
                showDialog(CloseMonthDialog.newInstance(selectedMonth, it, empEmail), "", REQUEST_CLOSE_MONTH_DIALOG)
            }
        })
        // Loads the summary for the month taken from the arguments, or for the current month.
        viewModel.getEmpMonthSummary(selectedMonth, empId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CLOSE_MONTH_DIALOG -> {
                // Cancelling the dialog, or any result other than OK, leaves the month open.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // The email and month come from the dialog's result intent rather than from this
                // fragment's fields. A missing extra becomes an empty string.
                val email = data?.getStringExtra(CloseMonthDialog.EMAIL_BUNDLE_KEY).orEmpty()
                val month = data?.getStringExtra(CloseMonthDialog.MONTH_BUNDLE_KEY).orEmpty()
                Timber.d("email = $email, month = $month")
                viewModel.closeMonth(month, empId, email)
            }
        }
    }

    override fun onCloseMonthButtonClicked() {
        viewModel.getEmpMonthStats(selectedMonth, empId)
    }

    private fun setDayMode(isDayMode: Boolean) {
        requireView().findViewById<Spinner>(R.id.spinner_choose_month).setSoftVisibility(true)
        requireView().findViewById<Button>(R.id.btn_choose_date).setSoftVisibility(false)
        requireView().findViewById<ImageButton>(R.id.btn_add_report).setSoftVisibility(true)
        viewModel.monthList.value?.let {
            // Months are compared as numbers, so "03" matches "3" and "03" alike
            val month = selectedMonth
            // With selectedMonth "03" and list ["01", "02", "3"], this gives index 2. When no
            // month matches, indexOfFirst returns -1.
            val monthPOstion = it.indexOfFirst { m -> m.toInt() == month.toInt() }
            Timber.d("monthPOistion = $monthPOstion, selectedMonth = $selectedMonth, monthList = $it, month = $month")
            requireView().findViewById<Spinner>(R.id.spinner_choose_month).setSelection(monthPOstion)
        }
    }

    /**
     * Clicking a name does nothing on this single-employee screen.
     */
    override fun onNameClicked(empId: Int?, empName: String?) {
    }

    override fun onTimeClicked(report: ManagerReport?, actionIn: Boolean) {
        // Stamps the fragment's employee id, converted from Long to Int, onto the report before
        // the base class handles the click.
        report?.empId = empId.toInt()
        Timber.d("empId = $empId, report?.empId = ${report?.empId}")
        super.onTimeClicked(report, actionIn)
    }

    /**
     * Clicking a task does nothing on this screen.
     */
    override fun onTaskClicked(report: ManagerReport?) {
    }
}
