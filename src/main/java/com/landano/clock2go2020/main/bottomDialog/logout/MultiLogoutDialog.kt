/*
 * Shows a bottom dialog for logging out several employees at once and returns the chosen employee
 * ids, an optional task and an optional remark to the caller as an Intent result. newInstance
 * packs every input into the arguments. onCreate reads the task and the two flags, and
 * onViewCreated reads the employee set and wires the buttons. Results from the employee and task
 * pickers arrive in onActivityResult, which replaces selectedEmpIds or selectedTask and then
 * refreshes the labels and the approve button. Every helper calls requireView, so they may only
 * run once the view exists.
 */
package com.landano.clock2go2020.main.bottomDialog.logout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.selectEmployee.SelectEmployeesDialog
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import com.landano.core.models.Company
import java.io.Serializable

class MultiLogoutDialog : BottomDialog() {

    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_multilogout
    override fun getTopDrawableId(): Int = R.drawable.shape_logout_icon

    /**
     * Starts from the arguments and is replaced by each successful employee-picker result; while
     * it is empty, approve stays disabled.
     */
    private var selectedEmpIds: Set<Long> = emptySet()
    /**
     * Null means no task is chosen; every return from the task picker overwrites it, and a return
     * without the extra resets it to null.
     */
    private var selectedTask: Company.Task? = null
    private var showTasks = false
    private var mustReportTask = false


    override fun getShowCloseButton(): Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTask = arguments?.getSerializable(SELECTED_TASK_EXTRA_KEY) as Company.Task?
        showTasks = arguments?.getBoolean(SHOW_TASKS_BUNDLE_KEY) ?: false
        mustReportTask = arguments?.getBoolean(MUST_REPORT_TASK_BUNDLE_KEY) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the arguments to hold a Set<Long> under this key, which newInstance always puts
        // there.
        selectedEmpIds = arguments?.getSerializable(SELECTED_EMPLOYEES_EXTRA_KEY) as Set<Long>
        handleEmployeesSelection()
        requireView().findViewById<Button>(R.id.btn_approve).setOnClickListener {
            val data = Intent().apply {
                val commentEt = requireView().findViewById<EditText>(R.id.et_comment)
                // Only an empty string is skipped; whitespace-only text is still sent as a remark.
                commentEt.text.toString().let {
                    if (it.isNotEmpty()) putExtra(REMARK_EXTRA_KEY, it)
                }
                // Sent even when null, so the caller can tell that no task was picked.
                putExtra(SELECTED_TASK_EXTRA_KEY, selectedTask)
                // The cast selects the Serializable overload of putExtra for the set.
                putExtra(SELECTED_EMPLOYEES_EXTRA_KEY, selectedEmpIds as Serializable)
            }
            closeDialog(Activity.RESULT_OK, data)
        }

        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            closeDialog(Activity.RESULT_CANCELED, Intent())
        }

        requireView().findViewById<Button>(R.id.btn_choose_employees).setOnClickListener {
            // The picker receives the original departments list and the current selection, so it
            // can open with those employees already chosen.
            showDialog(
                SelectEmployeesDialog.newInstance(
                    arguments?.getSerializable(DEPARTMENTS_BUNDLE_KEY) as List<Company.Department>,
                    selectedEmpIds
                ), "", CHOOSE_EMPLOYEES_REQUEST_CODE
            )
        }

        requireView().findViewById<Button>(R.id.btn_select_task).setOnClickListener {
            val company =  SessionManager.company.value
            // A missing company or missing settings counts as false.
            val showOnlySelectTask = company?.settings?.taskOnlySelect == 1
           fragmentManager?.let { fm->
               ChooseTaskDialogFragment.newInstance(showOnlySelectTask).apply {
                   // The request code set here is the one onActivityResult checks before reading
                   // the task.
                   setTargetFragment(this@MultiLogoutDialog,SELECT_TASK_REQUEST_CODE)
               }.show(fm,"")
           }
        }

        // Sets the initial enabled state and task label from the arguments before the user touches
        // anything.
        handleApproveButtonState()
        handleTaskSelection()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Only an OK result replaces the set; a cancelled picker keeps the previous selection.
            resultCode == Activity.RESULT_OK && requestCode == CHOOSE_EMPLOYEES_REQUEST_CODE -> {
                selectedEmpIds =
                    data?.getSerializableExtra("SELECTED_EMPLOYEES_BUNDLE_KEY") as Set<Long>
                handleEmployeesSelection()
                handleApproveButtonState()
            }
        }

        // Handled for any result code, so the task follows whatever the picker returned.
        if (requestCode == SELECT_TASK_REQUEST_CODE) {
            selectedTask = data?.getSerializableExtra("tag_task") as? Company.Task
            handleTaskSelection()
        }
    }

    private fun handleEmployeesSelection() {
        if (selectedEmpIds.isNotEmpty()) {
            // The count is passed both as the plural quantity and as the format argument; for
            // example, 3 ids picks the plural form and shows 3.
            requireView().findViewById<TextView>(R.id.tv_selected_employees).text =
                resources.getQuantityString(
                    R.plurals.selected_users_plurals,
                    selectedEmpIds.size,
                    selectedEmpIds.size
                )
        } else {
            requireView().findViewById<TextView>(R.id.tv_selected_employees).text =
                getString(R.string.select_users_to_proceed)
        }
    }

    private fun handleApproveButtonState() {
        val btn = requireView().findViewById<Button>(R.id.btn_approve)
        // A task is required only when tasks are shown and reporting one is mandatory
        btn.isEnabledWithAlpha(
            if (selectedEmpIds.isNotEmpty()) {
                // Example: with employees selected, showTasks true, mustReportTask true and no
                // task, the button is disabled. Every other combination with employees selected
                // enables it.
                when {
                    !showTasks || !mustReportTask || selectedTask != null -> true
                    mustReportTask && showTasks -> false
                    else -> true
                }
            } else false
        )
    }

    private fun handleTaskSelection() {
        // The group is hidden when tasks are not shown, but the label text below is still updated.
        requireView().findViewById<Group>(R.id.group_select_task).visibility =
            if (showTasks) View.VISIBLE else View.GONE

        selectedTask?.let {
            "${it.projectName?.plus(",") ?: ""} ${it.taskName ?: ""}".let {
                requireView().findViewById<TextView>(R.id.tv_selected_task).text =
                    "Selected task: $it"
            }
            handleApproveButtonState()

        } ?: when {
            // With no task picked, the message depends on whether a task is mandatory; both
            // branches re-evaluate the approve button.
            mustReportTask -> {
                requireView().findViewById<TextView>(R.id.tv_selected_task).text =
                     getString(R.string.please_choose_task_to_logout)
                handleApproveButtonState()
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tv_selected_task).text =
                    getString(R.string.task_is_not_selected)
                handleApproveButtonState()
            }
        }
    }

    companion object {
        /**
         * The three public keys are the ones the caller reads from the result Intent.
         */
        const val SELECTED_TASK_EXTRA_KEY = "selected_task_extra_key"
        const val SELECTED_EMPLOYEES_EXTRA_KEY = "selected_employees_extra_key"
        const val REMARK_EXTRA_KEY = "remark_extra_key"
        private const val CHOOSE_EMPLOYEES_REQUEST_CODE = 100
        private const val SELECT_TASK_REQUEST_CODE = 101
        private const val DEPARTMENTS_BUNDLE_KEY = "departments_bundle_key"
        private const val SHOW_TASKS_BUNDLE_KEY = "show_tasks_bundle_key"
        private const val MUST_REPORT_TASK_BUNDLE_KEY = "must_report_task_bundle_key"

        fun newInstance(
            task: Company.Task?,
            departments: List<Company.Department>,
            selectedEmpIds: Set<Long>,
            showTasks: Boolean,
            mustReportTask: Boolean
        ) = MultiLogoutDialog().apply {
            // All inputs go into the arguments bundle, so they come back when the dialog is
            // recreated.
            arguments = bundleOf(
                SELECTED_TASK_EXTRA_KEY to task,
                DEPARTMENTS_BUNDLE_KEY to departments,
                SELECTED_EMPLOYEES_EXTRA_KEY to selectedEmpIds,
                SHOW_TASKS_BUNDLE_KEY to showTasks,
                MUST_REPORT_TASK_BUNDLE_KEY to mustReportTask
            )
        }
    }
}
