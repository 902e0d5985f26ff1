/*
 * Collects a set of employee IDs and an optional task, then returns them with a comment to the
 * caller. Its buttons open SelectEmployeesDialog and ChooseTaskDialogFragment as child dialogs,
 * each tagged with its own request code. onActivityResult sorts their results by that code, stores
 * the selection, updates the labels and recalculates whether approve is allowed. Approve closes
 * with RESULT_OK and the current selections, and close returns RESULT_CANCELED with an empty
 * intent.
 */
package com.landano.clock2go2020.main.bottomDialog.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.main.selectEmployee.SelectEmployeesDialog
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.baseDialog.BottomDialog
import com.landano.core.models.Company
import kotlinx.android.synthetic.main.view_dialog_multilogin.*
import java.io.Serializable

/**
 * Logs in several selected employees at once, optionally with a task.
 */

class MultiLoginDialog : BottomDialog() {

    companion object {
        private const val DEPARTMENTS_BUNDLE_KEY = "departments_bundle_key"
        private const val SHOW_TASKS_BUNDLE_KEY = "show_tasks_bundle_key"
        private const val MUST_REPORT_TASK_BUNDLE_KEY = "must_report_task_bundle_key"
        /**
         * The three public keys are the extras the caller reads from the approve result.
         */
        const val REMARK_EXTRA_KEY = "remark_extra_key"
        const val SELECTED_TASK_EXTRA_KEY = "selected_task_extra_key"
        const val SELECTED_EMPLOYEES_EXTRA_KEY = "selected_employees_extra_key"
        /**
         * The request codes let onActivityResult tell the employee result from the task result.
         */
        private const val CHOOSE_EMPLOYEES_REQUEST_CODE = 100
        private const val SELECT_TASK_REQUEST_CODE = 101

        /**
         * Departments are read back later with getSerializable and a cast to List, so the list
         * must come back Serializable.
         */
        fun newInstance(
            departments: List<Company.Department>,
            showTasks: Boolean,
            mustReportTask: Boolean
        ) =
            MultiLoginDialog().apply {
                arguments = bundleOf(
                    DEPARTMENTS_BUNDLE_KEY to departments,
                    SHOW_TASKS_BUNDLE_KEY to showTasks,
                    MUST_REPORT_TASK_BUNDLE_KEY to mustReportTask
                )
            }
    }


    override fun getDialogContentLayoutId() = R.layout.view_dialog_multilogin

    override fun getTopDrawableId(): Int = R.drawable.shape_login_icon

    /**
     * Empty until the employee dialog returns OK, and while empty the approve button stays
     * disabled.
     */
    private var selectedEmpIds: Set<Long> = emptySet()


    private var showTasks = false

    private var mustReportTask = false

    private var selectedTask: Company.Task? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both flags are read here, before the handle calls at the end of this method depend on
        // them.
        showTasks = arguments?.getBoolean(SHOW_TASKS_BUNDLE_KEY) ?: false

        mustReportTask = arguments?.getBoolean(MUST_REPORT_TASK_BUNDLE_KEY) ?: false
        btn_approve.setOnClickListener {
            val intent = Intent()
            val etComment = view.findViewById<EditText>(R.id.et_comment)
            val comment = etComment.text.toString()
            // An empty comment adds no extra, so the caller sees the remark as absent rather than
            // as an empty string.
            if (comment.isNotEmpty()) {
                intent.putExtra(REMARK_EXTRA_KEY, comment)
            }
            // The task can be null when none was chosen.
            intent.putExtra(SELECTED_TASK_EXTRA_KEY, selectedTask)
            // The cast selects the Serializable overload of putExtra for the set.
            intent.putExtra(SELECTED_EMPLOYEES_EXTRA_KEY, selectedEmpIds as Serializable)
            closeDialog(Activity.RESULT_OK, intent)
        }

        btn_close.setOnClickListener { closeDialog(Activity.RESULT_CANCELED, Intent()) }

        btn_choose_employees.setOnClickListener {
            // Departments are reread from the arguments on each click, and the current selection
            // is passed to the employee dialog.
            val departments = arguments?.getSerializable(DEPARTMENTS_BUNDLE_KEY) as List<Company.Department>
            showDialog(
                dialog = SelectEmployeesDialog.newInstance(departments, selectedEmpIds),
                tag = "",
                requestCode = CHOOSE_EMPLOYEES_REQUEST_CODE
            )
        }

        btn_select_task.setOnClickListener {
            val session = SessionManager.company.value
            val taskOnlySelect = session?.settings?.taskOnlySelect
            // True only when taskOnlySelect is exactly 1. A null setting gives false.
            val task = taskOnlySelect == 1
            fragmentManager?.let { fm ->
                ChooseTaskDialogFragment
                    .newInstance(task)
                    .apply {
                        // Setting the target fragment routes the chosen task back to
                        // onActivityResult with SELECT_TASK_REQUEST_CODE.
                        setTargetFragment(this@MultiLoginDialog, SELECT_TASK_REQUEST_CODE)
                    }.show(fm, "")
            }
        }

        // Sets the initial button state and task label before any child dialog has returned.
        handleApproveButtonState()
        handleTaskSelection()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child dialog leaves the current selections unchanged.
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == CHOOSE_EMPLOYEES_REQUEST_CODE) {
            selectedEmpIds =
                data?.getSerializableExtra("SELECTED_EMPLOYEES_BUNDLE_KEY") as Set<Long>
            if (selectedEmpIds.isNotEmpty()) {
                tv_selected_employees.text =
                    resources.getQuantityString(
                        R.plurals.selected_users_plurals,
                        selectedEmpIds.size,
                        selectedEmpIds.size
                    )
            } else {
                // An empty returned set brings back the prompt text and disables approve.
                tv_selected_employees.text = getString(R.string.select_users_to_proceed)
            }
            handleApproveButtonState()
        }
        if (requestCode == SELECT_TASK_REQUEST_CODE) {
            // The safe cast turns a missing or different value into null, which clears any earlier
            // task.
            selectedTask = data?.getSerializableExtra("tag_task") as? Company.Task
            handleTaskSelection()
        }
    }

    /**
     * Every branch recalculates the approve state, because the task requirement depends on
     * selectedTask.
     */
    private fun handleTaskSelection() {
        group_select_task.visibility =
            if (showTasks) View.VISIBLE else View.GONE

        if (selectedTask != null) {
            val taskTitle: String = selectedTask?.projectName?.let { "$it," } ?: ""
            tv_selected_task.text = "Selected task: $taskTitle ${selectedTask?.taskName ?: ""}"
            handleApproveButtonState()
        } else {
            if (mustReportTask) {
                tv_selected_task.text = getString(R.string.please_choose_task_to_login)
                handleApproveButtonState()
            } else {
                tv_selected_task.text = getString(R.string.task_is_not_selected)
                handleApproveButtonState()
            }
        }
    }

    /**
     * Approve needs at least one employee, and a task only when both showTasks and mustReportTask
     * are set. Example: showTasks true and mustReportTask false allow approve with any employee,
     * while both true and no task keep it disabled.
     */
    private fun handleApproveButtonState() {
        btn_approve.isEnabledWithAlpha(
            selectedEmpIds.isNotEmpty()
                    && ((showTasks && mustReportTask && selectedTask != null)
                    || !(mustReportTask && showTasks))
        )
    }

}
