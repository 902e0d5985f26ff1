/*
 * A centered dialog lets the user check employees grouped by department, narrow the list with a
 * search box, toggle all of them with one checkbox, and return the checked ids. newInstance puts
 * the departments and the preselected ids into the fragment arguments. onViewCreated reads them
 * back, builds the adapter from the grouped departments, seeds its checked set, and wires the
 * search box, the select-all checkbox and the next button. The adapter's checked-count callback
 * keeps the next button and the select-all checkbox in step with the selection.
 */
package com.landano.clock2go2020.main.selectEmployee

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.utils.afterTextChanged
import com.landano.clock2go2020.view.DividerItemDecorator
import com.landano.clock2go2020.view.MeasuredRecyclerView
import com.landano.clock2go2020.view.baseDialog.CenterDialog
import com.landano.core.models.Company
import java.io.Serializable
import java.util.Locale

class SelectEmployeesDialog : CenterDialog() {

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_select_employees

    override fun getCloseButtonClickListener(): View.OnClickListener =
            View.OnClickListener { closeDialog(0, Intent()) }

    /**
     * Dismissing by any route calls closeDialog with code 0 and an empty Intent, as the close
     * button does, and does so before the base dismissal runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        closeDialog(0, Intent())
        super.onDismiss(dialog)
    }

    private lateinit var employeesAdapter: ExpandableEmployeesAdapter
    private var departments: List<Company.Department> = emptyList()
    /**
     * Holds the last full grouping, so each search query filters the complete data and not the
     * previous filtered view.
     */
    private var groupedExpandable: List<ExpandableDepartment>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        departments = arguments?.getSerializable(DEPARTMENTS_BUNDLE_KEY) as List<Company.Department>
        // A null selection argument becomes an empty set, so nothing starts checked.
        val selectedEmployeesIds = arguments?.getSerializable(SELECTED_EMPLOYEES_BUNDLE_KEY) as Set<Long>? ?: emptySet()
        context?.let {
            employeesAdapter = ExpandableEmployeesAdapter(it, getGroupedEmployees(departments))
            employeesAdapter.setCheckedEmployees(selectedEmployeesIds.toMutableSet())
        }

        requireView().findViewById<CheckBox>(R.id.cb_select_all).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                employeesAdapter.checkAll()
            } else {
                employeesAdapter.uncheckAll()
            }
        }

        val etEmployees = requireView().findViewById<EditText>(R.id.et_employees)
        // An empty query restores the full grouping with default flags. Any other text shows the
        // filtered groups expanded and marked as filtered.
        etEmployees.afterTextChanged { query ->
            if (query.isEmpty()) {
                employeesAdapter.setEmployees(getGroupedEmployees(departments))
            } else {
                employeesAdapter.setEmployees(getFilteredEmployees(query), expanded = true, isFiltered = true)
            }
        }

        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
            closeDialog(-1, getResultIntent())
        }
        // Runs after each change to the checked set. Next is enabled only while at least one id is
        // checked; for example, with 3 of 5 checked, next is enabled and select-all is cleared.
        employeesAdapter.onCheckedEmployeesCountChanged = {
            val btnNext = requireView().findViewById<Button>(R.id.btn_next)
            btnNext.isEnabled = employeesAdapter.getCheckedEmpIds().isNotEmpty()
            // Detach the listener while syncing the checkbox so it doesn't trigger check/uncheck all
            requireView().findViewById<CheckBox>(R.id.cb_select_all).setOnCheckedChangeListener(null)
            requireView().findViewById<CheckBox>(R.id.cb_select_all).isChecked = employeesAdapter.areAllEmployeesChecked()
            requireView().findViewById<CheckBox>(R.id.cb_select_all).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    employeesAdapter.checkAll()
                } else {
                    employeesAdapter.uncheckAll()
                }
            }
        }
        // The listener set above is still attached here, so if every employee is preselected, this
        // sets the box and also calls checkAll.
        requireView().findViewById<CheckBox>(R.id.cb_select_all).isChecked = employeesAdapter.areAllEmployeesChecked()

        requireView().findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view).adapter = employeesAdapter
        requireView().findViewById<MeasuredRecyclerView>(R.id.measured_recycler_view).addItemDecoration(DividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.list_divider)!!))
    }

    /**
     * Null id, name and employee fields become 0L, an empty name and an empty list. The result is
     * also cached in groupedExpandable as a side effect.
     */
    private fun getGroupedEmployees(departments: List<Company.Department>): List<ExpandableDepartment> {
        val groups: MutableList<ExpandableDepartment> = mutableListOf()

        for (department in departments) {
            groups.add(ExpandableDepartment(
                    department.departmentId ?: 0L,
                    department.departmentName ?: "",
                    department.employees ?: ArrayList()
            ))
        }
        groupedExpandable = groups
        return groups
    }

    /**
     * Case-insensitive under the default locale. A department whose title matches is kept whole;
     * otherwise a copy holding only the matching employees is added. For example, query "an" keeps
     * "Planning" with all its staff, and reduces "Sales" with Anna and Bob to Sales with Anna
     * only.
     */
    private fun getFilteredEmployees(query: String): List<ExpandableDepartment> {
        val filteredEmployees: MutableList<ExpandableDepartment> = mutableListOf()
        val lowerQuery = query.toLowerCase(Locale.getDefault())

        for (dept in groupedExpandable ?: getGroupedEmployees(departments)) {
            if (dept.title.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                filteredEmployees.add(dept)
            }
            val filteredEmployeesForDept: MutableList<Company.Employee> = mutableListOf()
            for (emp in dept.employees) {
                // Employees with a null name never match.
                if (emp.empName?.toLowerCase(Locale.getDefault())?.contains(lowerQuery) == true) {
                    filteredEmployeesForDept.add(emp)
                }
            }
            // Prevents a second entry when both the title and some employees match.
            if (filteredEmployeesForDept.isNotEmpty() && !filteredEmployees.contains(dept)) {
                filteredEmployees.add(ExpandableDepartment(dept.departmentId, dept.departmentName, filteredEmployeesForDept))
            }
        }
        return filteredEmployees
    }

    override fun getResultIntent(): Intent =
            Intent().putExtra(SELECTED_EMPLOYEES_BUNDLE_KEY, employeesAdapter.getCheckedEmpIds() as Serializable)

    companion object {
        private const val DEPARTMENTS_BUNDLE_KEY = "DEPARTMENTS_BUNDLE_KEY"
        const val SELECTED_EMPLOYEES_BUNDLE_KEY = "SELECTED_EMPLOYEES_BUNDLE_KEY"

        // selectedEmpIds may be null; onViewCreated then treats the selection as empty.
        fun newInstance(departments: List<Company.Department>, selectedEmpIds: Set<Long>? = emptySet()): SelectEmployeesDialog {
            val fragment = SelectEmployeesDialog()
            fragment.arguments = bundleOf(
                    DEPARTMENTS_BUNDLE_KEY to departments,
                    SELECTED_EMPLOYEES_BUNDLE_KEY to selectedEmpIds
            )
            return fragment
        }
    }
}
