/*
 * Shows a manager all employees' reports for one day. The chosen date and its month are kept in
 * fragment fields that outlive the view. onCreateView settles the month before the base class
 * builds the view. onViewCreated wires the date button and the update observer, then switches to
 * day mode. onResume and the date picker both request reports for that month and day. Tapping an
 * employee name opens that employee's own reports for the same month.
 */
package com.landano.clock2go2020.reports.manager.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.setSoftVisibility
import java.util.Calendar
import timber.log.Timber

/**
 * Manager employees reports view
 */
class ManagerReportsFragment : CoreManagerReportFragment() {

    /**
     * Server-format date string, or null until first set. It lives on the fragment, so a date
     * picked earlier survives the view being rebuilt.
     */
    private var selectedDate: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        selectedDate = this.selectedDate ?: DateHelper.getCurrentDateString()

        // The month comes from the "month_bundle_key" argument when present; otherwise it is taken
        // from selectedDate. Calendar.MONTH is zero-based, so a date in March gives 2 + 1 = 3
        // before formatting.
        selectedMonth = arguments?.getString("month_bundle_key") ?: selectedDate?.run {
            val monthCalendar = Calendar.getInstance().apply {
                time = DateHelper.parseServerDate(this@run)
            }
            DateHelper.getMonthString(monthCalendar.get(Calendar.MONTH) + 1)
        } ?: DateHelper.getMonthString()
        Timber.d("selectedMonth = $selectedMonth")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment so employee-name taps reach onNameClicked.
        adapter.reportClickListener = this

        viewModel.run {
            onReportsUpdated.observe(viewLifecycleOwner, { response ->
                Timber.d("onReportsUpdated")
                resetViewByFilter()
                // Every update fetches the chosen day again, or today if none was picked, so the
                // change is shown.
                val currentDay = selectedDate ?: DateHelper.getCurrentDateString()
                Timber.d("currentDay = $currentDay")
                // Unlike the onResume request, this one passes forceUpdate = true.
                getMgrEmpsReports(selectedMonth, currentDay, forceUpdate = true)
            })
        }

        view.findViewById<Button>(R.id.btn_choose_date).apply {
            text = DateHelper.formatUiDate(DateHelper.parseServerDate(selectedDate ?: DateHelper.getCurrentDateString()))
        }.also {
            it.setOnClickListener{
                showDatePicker()
            }
        }

        // Runs after super.onViewCreated, so requireView() and the month list are ready for
        // setDayMode.
        setDayMode(true)
    }

    override fun onResume() {
        super.onResume()
        val currentDay = selectedDate ?: DateHelper.getCurrentDateString()
        viewModel.getMgrEmpsReports(selectedMonth, currentDay)
    }

    /**
     * Day mode shows the date button and hides the month spinner and the add-report button; false
     * does the reverse.
     */
    private fun setDayMode(isDayMode: Boolean) {
        requireView().findViewById<Spinner>(R.id.spinner_choose_month).setSoftVisibility(!isDayMode)
        requireView().findViewById<Button>(R.id.btn_choose_date).setSoftVisibility(isDayMode)
        requireView().findViewById<ImageButton>(R.id.btn_add_report).setSoftVisibility(!isDayMode)

        // If the month list has no value yet, the spinner selection is left untouched.
        viewModel.monthList.value?.let { monthList ->
            if (isDayMode && monthList.isNotEmpty()) {
                // Compared as numbers, so "03" matches "3" and "03" alike. selectedMonth must be
                // numeric or toInt throws.
                val month = selectedMonth
                val monthPOistion = monthList.indexOfFirst { it.toInt() == month.toInt() }
                Timber.d("monthPOistion = $monthPOistion, selectedMonth = $selectedMonth, monthList = $monthList, month = $month")
                requireView().findViewById<Spinner>(R.id.spinner_choose_month).setSelection(monthPOistion)
            }
        }
    }

    private fun showDatePicker() {
        // The picker opens on today and allows dates from six months ago up to today. It does not
        // reopen on the previously picked date.
        val minDayCalendar = Calendar.getInstance().apply { add(Calendar.MONTH, -6) }
        val currentCalendar = Calendar.getInstance()
        val currentDate = currentCalendar.time
        context?.let {
            DateHelper.showDatePickerDialog(it, startDate = currentDate, minDate = minDayCalendar.time, maxDate = currentDate) { selectedDateCalendar ->
                requireView().findViewById<Button>(R.id.btn_choose_date).text = DateHelper.formatUiDate(selectedDateCalendar.time)
                // A day picked in January has Calendar.MONTH 0, so the month string is built from
                // 1.
                val selectedMonthYear = DateHelper.getMonthString(selectedDateCalendar.get(Calendar.MONTH) + 1)
                if (selectedMonth != selectedMonthYear) {
                    selectedMonth = selectedMonthYear
                }
                // The view is reset before the new request so old rows are cleared.
                selectedDate = DateHelper.getDateString(selectedDateCalendar.time)
                selectedDate?.run {
                    resetViewByFilter()
                    viewModel.getMgrEmpsReports(selectedMonth, this)
                }
            }
        }
    }

    /**
     * Method that process employee name clicking
     *
     * @param empId selected employee id
     * @param empName selected employee name
     */

    override fun onNameClicked(empId: Int?, empName: String?) {
        // Taps with no employee id are ignored, and a missing name becomes an empty string. The
        // new fragment is tagged with its class's simple name.
        if(empId == null) return
        val fragment = ManagerEmpReportsFragment.newInstance(empId.toLong(), selectedMonth, empName ?: "")
        (activity as? BaseActivity)?.launchFragment(fragment, fragmentTag = fragment.javaClass.simpleName)
    }

    /**
     * Month selection is not used by this day-based screen.
     */
    override fun onMonthSelected(selectedMonthPosition: Int) {}

    companion object {
        /**
         * Method that return current instance of Fragment class
         *
         * @return current instance of the fragment class
         */
        fun newInstance() = ManagerReportsFragment().apply {
            // The bundle is empty, so it has no "month_bundle_key" and the month is derived from
            // the date.
            arguments = bundleOf()
        }
    }
}
