/*
 * Shows a bottom-sheet form for adding a new employee or for editing the employee passed to
 * newInstance, then hands the result back through closeDialog. The arguments carry the department
 * list and an optional employee: onCreate reads them, onViewCreated wires the buttons and the
 * report-way spinner, and fillFields copies an existing employee into the inputs. Departments are
 * picked in DepartmentDialog, whose answer arrives in onActivityResult and is kept in
 * selectedDepartments. On the start button, isValid checks every field first, and only then does
 * getResultIntent build the employee, so its parsing relies on that check having passed.
 */
package com.landano.clock2go2020.manager.employee.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.manager.employee.ReportWay
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.EditTextError
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import com.landano.clock2go2020.view.spinner.CustomSpinner
import com.landano.core.models.Department
import com.landano.core.models.NewEmployee
import timber.log.Timber

class AddEmployeeDialog : BottomDialog(), View.OnClickListener {

    /**
     * Set in onAttach and used to show DepartmentDialog; the cast there throws if the host context
     * is not an AppCompatActivity.
     */
    private lateinit var activity: AppCompatActivity

    private var departmentList: List<Department>? = null

    /**
     * Department ids currently chosen, seeded from the edited employee's deptIds and replaced by
     * DepartmentDialog's result; null or empty fails validation.
     */
    private var selectedDepartments: IntArray? = null

    /**
     * Null means add mode; non-null means edit mode, which changes the title and button text and
     * adds UPDATE_EXISTING_EMPLOYEE to the result.
     */
    private var employee: NewEmployee? = null

    /**
     * Spinner positions map one-to-one onto this list, so a selected position indexes it directly
     * and fillFields searches it by type.
     */
    private val listOfReportWay = ReportWay.values().toList()

    companion object {
        private const val DEPARTURE_LIST_BUNDLE = "departure_list_bundle"
        private const val SELECTED_EMPLOYEE_BUNDLE = "selected_employee_bundle"
        const val EMPLOYEE_BUNDLE = "employee_bundle"
        const val UPDATE_EXISTING_EMPLOYEE = "update_existing_employee"
        private const val REQUEST_DEPARTMENT = 1000

        // Both values go into the Bundle as Serializable, and onCreate reads them back under the
        // same keys.
        fun newInstance(
            listDepartment: List<Department>?,
            employee: NewEmployee?
        ): AddEmployeeDialog {
            val formatDialog = AddEmployeeDialog()
            val args: Bundle = bundleOf(
                DEPARTURE_LIST_BUNDLE to listDepartment,
                SELECTED_EMPLOYEE_BUNDLE to employee
            )
            formatDialog.arguments = args
            return formatDialog
        }
    }

    override fun getTopDrawableId(): Int = R.drawable.shape_add_report_icon

    @LayoutRes
    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_add_employee

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unchecked casts: a missing argument yields null, so an absent employee leaves the dialog
        // in add mode.
        departmentList = arguments?.getSerializable(DEPARTURE_LIST_BUNDLE) as List<Department>?
        employee = arguments?.getSerializable(SELECTED_EMPLOYEE_BUNDLE) as NewEmployee?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_department).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_start).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_close).setOnClickListener(this)
        view.findViewById<CustomSpinner>(R.id.spinner_report_way)
            .setDialogResourced(android.R.layout.simple_spinner_item)
        view.findViewById<CustomSpinner>(R.id.spinner_report_way)
            .setSpinnerItems(listOfReportWay.map { it.toString(requireContext()) })
        view.findViewById<CustomSpinner>(R.id.spinner_report_way).setText(resources.getString(R.string.report_type))
        // Null selects the add wording and anything else the edit wording, as on the start button
        // below.
        view.findViewById<TextView>(R.id.tv_title).text = getString(if (employee == null) R.string.add_new_employee else R.string.edit_new_employee)
        view.findViewById<Button>(R.id.btn_start).text = getString(if (employee == null) R.string.add_employee else R.string.save_edit_employee)
        // fillFields runs before handleShlomitSettings, so fields made read-only still show the
        // existing employee's values.
        fillFields()
        handleShlomitSettings()
    }

    // Employee details are read-only for the Shlomit association.
    private fun handleShlomitSettings() {
        requireView().findViewById<Button>(R.id.btn_start).isEnabledWithAlpha(!isShlomit())
        requireView().findViewById<EditTextError>(R.id.et_emp_name).isEditable(!isShlomit())
        requireView().findViewById<EditTextError>(R.id.et_emp_id).isEditable(!isShlomit())
        requireView().findViewById<EditTextError>(R.id.et_phone).isEditable(!isShlomit())
        requireView().findViewById<EditTextError>(R.id.et_email).isEditable(!isShlomit())
        requireView().findViewById<CustomSpinner>(R.id.spinner_report_way).isEnabled = !isShlomit()
    }


    /**
     * With no company value the left side is null, so the check is false unless the rule value is
     * null too.
     */
    private fun isShlomit() = SessionManager.company.value?.specialRules == SpecialRules.SHLOMIT_ASSOCIATION.value

    private fun fillFields() {
        employee?.let {
            requireView().findViewById<EditTextError>(R.id.et_emp_name).setText(it.empName ?: "")
            requireView().findViewById<EditTextError>(R.id.et_emp_id).setText(it.empCode.toString())
            requireView().findViewById<EditTextError>(R.id.et_phone).setText(it.empPhone ?: "")
            requireView().findViewById<EditTextError>(R.id.et_email).setText(it.empEmail ?: "")
            // Finds the spinner index whose ReportWay type equals the stored reportWay; an unknown
            // type gives -1, which coerceAtLeast turns into 0, e.g. a stored type missing from the
            // list shows the first report way.
            val value = listOfReportWay.map { it.type }
            val index = try {
                value.indexOf(it.reportWay).coerceAtLeast(0)
            } catch (e: IndexOutOfBoundsException) {
                0
            }
            requireView().findViewById<CustomSpinner>(R.id.spinner_report_way).selectItem(
                index,
                listOfReportWay[index].toString(requireContext())
            )
            // Seeds the selection so that saving an edit without reopening DepartmentDialog keeps
            // the employee's current departments.
            selectedDepartments = it.deptIds
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result replaces the selection, so cancelling DepartmentDialog keeps the
        // previous one; an OK with no intent or no extra sets it to null, which isValid then
        // rejects.
        if (requestCode == REQUEST_DEPARTMENT && resultCode == Activity.RESULT_OK) {
            selectedDepartments = data?.getIntArrayExtra("selected_departure_list_bundle")
            Timber.d("selectedDepartments = $selectedDepartments")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.btn_department -> {
                // Passes the current selection to the picker; setTargetFragment routes the
                // picker's result back to onActivityResult under REQUEST_DEPARTMENT.
                val dialog = DepartmentDialog.newInstance(departmentList, selectedDepartments)
                dialog.setTargetFragment(this, REQUEST_DEPARTMENT)
                dialog.show(activity.supportFragmentManager, "")
            }
            com.landano.ok2go.R.id.btn_close -> {
                closeDialog(Activity.RESULT_CANCELED, Intent())
            }
            com.landano.ok2go.R.id.btn_start -> {
                // getResultIntent is reached only after isValid passes, which keeps its toLong
                // call and spinner lookup from failing.
                if (isValid()) {
                    closeDialog(Activity.RESULT_OK, getResultIntent())
                }
            }
        }
    }

    override fun getResultIntent(): Intent {
        val intent = Intent()
        // Throws NumberFormatException on a non-numeric id; isValid rejects such input before this
        // point.
        val empId: Long = requireView().findViewById<EditTextError>(R.id.et_emp_id).getInputText().toLong()
        if (employee == null) {
            // Assigning the field here means the dialog treats this employee as existing from now
            // on.
            employee = NewEmployee(empId)
        } else {
            // Lets the caller tell an edit from an add; the employee itself is sent under
            // EMPLOYEE_BUNDLE in both cases.
            intent.putExtra(UPDATE_EXISTING_EMPLOYEE, true)
        }
        val empName: String = requireView().findViewById<EditTextError>(R.id.et_emp_name).getInputText()
        val deptList: IntArray? = selectedDepartments
        val reportWayPosition =
            requireView().findViewById<CustomSpinner>(R.id.spinner_report_way).selectedPosition
        // With no selection the type falls back to 1, though isValid already refuses a null
        // position.
        val reportWay: Int = if (reportWayPosition != null) listOfReportWay[reportWayPosition].type else 1
        val empPhone: String = requireView().findViewById<EditTextError>(R.id.et_phone).getInputText()
        val empEmail: String = requireView().findViewById<EditTextError>(R.id.et_email).getInputText()
        // Writes into the employee received through the arguments, so the returned object holds
        // every current input, including empty phone or e-mail strings.
        employee?.apply {
            empCode = empId
            this.empName = empName
            deptIds = deptList
            this.reportWay = reportWay
            this.empPhone = empPhone
            this.empEmail = empEmail
        }
        intent.putExtra(EMPLOYEE_BUNDLE, employee)
        return intent
    }

    private fun isValid(): Boolean {
        var valid = true
        // Every check below runs even after an earlier one fails, so all invalid fields show their
        // errors at once.
        val emptyEmpIdField = requireView().findViewById<EditTextError>(R.id.et_emp_id).isEmpty()
        if (emptyEmpIdField) {
            requireView().findViewById<EditTextError>(R.id.et_emp_id).showError(
                true,
                getString(R.string.mandatory_field)
            )
            valid = false
        }

        // Parsing is tried only for a non-empty id, so an empty field shows just the mandatory
        // message; input such as "12a", or a number beyond Long range, gets the invalid-code
        // error.
        if (!emptyEmpIdField) try {
            requireView().findViewById<EditTextError>(R.id.et_emp_id).getInputText().toLong()
        } catch (e: NumberFormatException) {
            requireView().findViewById<EditTextError>(R.id.et_emp_id).showError(true, getString(R.string.error_invalid_emp_code))
            valid = false
        }

        val isEmptyNameField = requireView().findViewById<EditTextError>(R.id.et_emp_name).isEmpty()
        if (isEmptyNameField) {
            requireView().findViewById<EditTextError>(R.id.et_emp_name).showError(true)
            valid = false
        }

        val email = requireView().findViewById<EditTextError>(R.id.et_email).getInputText()
        if (!isValidEmail(email)) {
            requireView().findViewById<EditTextError>(R.id.et_email).showError(true)
            valid = false
        }

        val selectedDepartmentsTemp = selectedDepartments
        // An edited employee passes with its existing deptIds; a new one needs a DepartmentDialog
        // result with at least one id.
        if ((selectedDepartmentsTemp == null) || (selectedDepartmentsTemp.isEmpty())) {
            requireView().findViewById<TextView>(R.id.tv_department_error).visibility = View.VISIBLE
            valid = false
        }

        // Null means nothing was picked, because fillFields selects an index only for an existing
        // employee.
        if (requireView().findViewById<CustomSpinner>(R.id.spinner_report_way).selectedPosition == null) {
            requireView().findViewById<TextView>(R.id.tv_report_way_error).visibility = View.VISIBLE
            valid = false
        }
        return valid
    }

    // An empty e-mail is allowed.
    private fun isValidEmail(email: String?) =
        if (email.isNullOrEmpty()) true else {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
}
