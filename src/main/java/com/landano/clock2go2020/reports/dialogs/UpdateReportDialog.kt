/*
 * Shows a bottom dialog for editing one clock-in or clock-out entry of a report: its time, task or
 * client, transaction type and remark. The factory methods pack the report and flags into the
 * arguments. onCreate reads them back and works out the action type, entry id and displayed time,
 * and onViewCreated wires the buttons along a revacha or a general path. The task and
 * transaction-type chooser dialogs answer through onActivityResult and set choseTask and
 * choseTrnsType. The time picker writes straight into the report, and the start button checks
 * isValid before passing getResultIntent to closeDialog.
 */
package com.landano.clock2go2020.reports.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.reports.dialogs.core.CoreReportBottomDialog
import com.landano.clock2go2020.special.revacha.ChooseTransactionTypeDialogFragment
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.utils.setVisibility
import com.landano.core.models.Company.Task
import com.landano.core.models.CoreReport
import com.landano.core.models.ManagerReport
import com.landano.core.models.MonthReport
import kotlinx.android.synthetic.main.view_dialog_update_report.*
import timber.log.Timber
import java.util.Calendar
import java.util.Date

class UpdateReportDialog <T : CoreReport<T>> : CoreReportBottomDialog(), View.OnClickListener {

    companion object {

        /**
         * Employee entry point; MANAGER_BUNDLE_KEY and REPORT_COMPLETION_BUNDLE_KEY are not set
         * here, so onCreate reads both as false.
         */
        fun newInstance(
            report: MonthReport.Report,
            actionIn: Boolean,
            showTask: Boolean = true,
            mustReportTask: Boolean = true,
            isRevacha: Boolean = false
        ): UpdateReportDialog<MonthReport.Report> {
            val dialog = UpdateReportDialog<MonthReport.Report>()
            val args = bundleOf(
                SELECTED_REPORT_BUNDLE_KEY to report,
                ACTION_IN_BUNDLE_KEY to actionIn,
                SHOW_TASK_BUNDLE_KEY to showTask,
                MUST_REPORT_TASK_BUNDLE_KEY to mustReportTask,
                IS_REVACHA_BUNDLE_KEY to isRevacha
            )
            dialog.arguments = args
            return dialog
        }

        /**
         * Manager entry point; the show-task, must-report and revacha keys are left out, so
         * onCreate keeps the field defaults true, false and false.
         */
        fun managerNewInstance(
            report: ManagerReport,
            actionIn: Boolean,
            reportCompletion: Boolean
        ): UpdateReportDialog<ManagerReport> {
            val dialog = UpdateReportDialog<ManagerReport>()
            val args = bundleOf(
                SELECTED_REPORT_BUNDLE_KEY to report,
                ACTION_IN_BUNDLE_KEY to actionIn,
                MANAGER_BUNDLE_KEY to true,
                REPORT_COMPLETION_BUNDLE_KEY to reportCompletion
            )
            dialog.arguments = args
            return dialog
        }

        /**
         * Keys up to COMMENT_BUNDLE_KEY are mostly extras of the result Intent built in
         * getResultIntent and onClick; ACTION_IN_BUNDLE_KEY and SELECTED_REPORT_BUNDLE_KEY are
         * used both as arguments and as result extras.
         */
        const val TRNS_TYPE_BUNDLE_KEY = "trns_type_bundle_key"
        const val SELECTED_TASK_ID_BUNDLE_KEY = "task_id_bundle_key"
        const val ACTION_IN_BUNDLE_KEY = "action_in_bundle_key"
        const val APPROVE_REPORT_BUNDLE_KEY = "approve_report_bundle_key"
        const val SELECTED_REPORT_BUNDLE_KEY = "selected_report_bundle_key"
        const val DELETE_TASK_BUNDLE_KEY = "delete_task_bundle_key"
        const val ADD_REPORT_BUNDLE_KEY = "add_report_bundle_key"
        const val COMMENT_BUNDLE_KEY = "comment_bundle_key"

        /**
         * Request codes given to setTargetFragment for the child dialogs and matched again in
         * onActivityResult.
         */
        const val REQUEST_TASK = 1
        const val REQUEST_TRANSACTION_TYPE = 2

        const val MANAGER_BUNDLE_KEY = "manager_bundle_key"
        private const val SHOW_TASK_BUNDLE_KEY = "show_task_bundle_key"
        const val IS_REVACHA_BUNDLE_KEY = "is_revacha_bundle_key"
        const val REPORT_COMPLETION_BUNDLE_KEY = "report_completion_bundle_key"

        private const val MUST_REPORT_TASK_BUNDLE_KEY = "must_report_task_bundle_key"
    }

    /**
     * Read from the arguments in onCreate, then changed in place (action type, timeIn or timeOut)
     * and returned whole in the result Intent.
     */
    private lateinit var report: T
    private var actionIn: Boolean = true
    private var actionType: ActionType? = null
    private var showTask: Boolean = true
    private var mustReportTask: Boolean = false
    /**
     * Holds "HH:mm" or the sentinel "--:--" for no time; the sentinel hides the delete button and
     * fails validation.
     */
    private var time: String = ""
    private var tasks: List<Task>? = null
    private var choseTask: Task? = null
    private var choseTrnsType: Transactions? = null
    /**
     * True only after a transaction type of TREATMENT or TRAINING is chosen.
     */
    private var mustChooseClient = false
    /**
     * When true, the time picker accepts times later than now.
     */
    private var isPreviousDay = false
    private var managerUpdate = false
    private var mustEnterComment = false
    /**
     * Id of the edited side of the entry; in manager mode a null id adds ADD_REPORT_BUNDLE_KEY on
     * approval and hides the reject button.
     */
    private var reportId: Int? = null
    private var reportCompletion = true
    private  var isRevacha = false


    override fun getDialogContentLayoutId(): Int {
        return R.layout.view_dialog_update_report
    }

    /**
     * A null or unlisted action type, WORK_START included, falls to the login icon.
     */
    override fun getTopDrawableId(): Int {
        var id = 0
        when (actionType) {
            ActionType.WORK_END -> id = R.drawable.shape_logout_icon

            ActionType.START_BREAK -> id = R.drawable.shape_report_break_start_icon

            ActionType.END_BREAK -> id = R.drawable.shape_report_break_end_icon

            else -> id = R.drawable.shape_login_icon
        }

        return id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getBoolean without a default returns false for a missing key, so each elvis
        // fallback applies only when arguments itself is null; for example newInstance never sets
        // the completion key, so reportCompletion ends up false.
        managerUpdate = arguments?.getBoolean(MANAGER_BUNDLE_KEY) ?: false
        reportCompletion = arguments?.getBoolean(REPORT_COMPLETION_BUNDLE_KEY) ?: true
        isRevacha = arguments?.getBoolean(IS_REVACHA_BUNDLE_KEY) ?: false

        tasks = SessionManager.company.value?.tasks
        // Unchecked cast; the generic type is erased, so a mismatched report type is not caught
        // here.
        report = (arguments?.getSerializable(SELECTED_REPORT_BUNDLE_KEY) as T)
        Timber.d("DEBUG report.trnsType = " + report.trnsType)
        // A report without a date counts as a previous day, which turns off the future-time check
        // in showTimePicker.
        isPreviousDay = report.date?.let { DateHelper.isFromPast(DateHelper.parseServerDate(it), Date()) } ?: true
        Timber.d("report = ${report.remarkIn},${report.remarkOut} isPreviousDay = $isPreviousDay")
        actionIn = arguments?.getBoolean(ACTION_IN_BUNDLE_KEY, actionIn) ?: actionIn
        showTask = arguments?.getBoolean(SHOW_TASK_BUNDLE_KEY, showTask) ?: showTask
        mustReportTask = arguments?.getBoolean(MUST_REPORT_TASK_BUNDLE_KEY, mustReportTask) ?: mustReportTask

        // A missing or unknown action type falls back to WORK_START or WORK_END and is written
        // back, so the returned report always names an action for the edited side; e.g.
        // actionTypeIn null becomes WORK_START.type.
        if (actionIn) {
            actionType = ActionType.getActionByType(
                (report.actionTypeIn ?: ActionType.WORK_START.type)
            ) ?: ActionType.WORK_START
            report.actionTypeIn = actionType?.type
            reportId = report.reportIdIn
        } else {
            actionType = ActionType.getActionByType(
                (report.actionTypeOut ?: ActionType.WORK_END.type)
            ) ?: ActionType.WORK_END
            report.actionTypeOut = actionType?.type
            reportId = report.reportIdOut
        }

            // Converts the long server time to "HH:mm" for the button; a missing time gives
            // "--:--".
            time = if (actionIn) {
                report.timeIn?.let { DateHelper.formatDateFromLongServerDate(it, "HH:mm") } ?: "--:--"
            } else {
                report.timeOut?.let { DateHelper.formatDateFromLongServerDate(it, "HH:mm") } ?: "--:--"
            }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Matches a session task whose name equals the report's task name, so an existing task
        // can be preselected.
        choseTask = tasks?.firstOrNull { !report.taskName.isNullOrEmpty() && it.taskName == report.taskName }
        btn_time.text = time

        // Must follow the choseTask lookup, because onTransactionTypeChose (reached through
        // handleRevachaCompany) reads choseTask for the button text, and must precede the check
        // below, which reads choseTrnsType that it sets.
        handleCompany()

        if (!showTask) {
            btn_task.visibility = View.GONE
        }


        // With a revacha transaction type the task button is enabled only when a client is
        // required; otherwise it is enabled only when the report has no task yet and the entry is
        // not a break, so an existing task cannot be swapped.
        if (isRevacha && choseTrnsType != null) {
            btn_task.isEnabledWithAlpha(mustChooseClient)
        } else {
            btn_task.isEnabledWithAlpha(report.taskName.isNullOrEmpty() && !isBreak())
        }
        btn_task.setOnClickListener(this)
        btn_time.setOnClickListener(this)
        btn_start.setOnClickListener(this)

        // Deleting is offered only when the entry already has a time.
        if (time == "--:--") {
            btn_delete.visibility = View.GONE
        } else {
            btn_delete.visibility = View.VISIBLE
        }
        btn_delete.setOnClickListener(this)
        btn_close.setOnClickListener(this)
        btn_reject.setOnClickListener(this)

        // Reject appears only for a manager reviewing a completed report whose entry already has
        // an id.
        btn_reject.setVisibility(managerUpdate && reportCompletion && reportId != null)
    }

    private fun handleCompany() {
        if (isRevacha) {
            handleRevachaCompany()
        } else {
            handleGeneralCompany()
        }
    }

    /**
     * Revacha entries require a remark, and a stored trnsType of 0 is treated as no type chosen.
     */
    private fun handleRevachaCompany() {
        mustEnterComment = true
        setClientHint()
        setRemarkText()
        btn_trns_type.visibility = View.VISIBLE
        report.trnsType?.let {
            if (it != 0) {
                onTransactionTypeChose(Transactions.fromInt(it))
            }
        }
        btn_trns_type.setOnClickListener(this)
        Timber.d("handleRevachaCompany: ${btn_task.text}")
    }

    private fun setRemarkText() {
        val comment = if (actionIn) {
            report.remarkIn ?: ""
        } else {
            report.remarkOut ?: ""
        }
        et_comment.setText(comment)
    }

    /**
     * Shows the existing client name, or the choose-client hint when the name is null or empty.
     */
    private fun setClientHint() {
        if (report.taskName.isNullOrEmpty()) {
            btn_task.text = resources.getString(R.string.choose_client)
        } else {
            btn_task.text = report.taskName
        }

    }

    /**
     * A null task name shows the choose-task hint, and the transaction-type button stays hidden.
     */
    private fun handleGeneralCompany() {
        setRemarkText()
        mustEnterComment = false
        val tasksHint = resources.getString(R.string.choose_task)
        btn_task.text = report.taskName ?: tasksHint
        btn_trns_type.visibility = View.GONE
    }

    private fun isBreak(): Boolean {
        return actionType == ActionType.START_BREAK || actionType == ActionType.END_BREAK
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_task -> showTaskDialog()
            R.id.btn_time -> showTimePicker()
            // Delete sends the full result extras plus the delete flag, so the receiver knows
            // which entry and side to remove.
            R.id.btn_delete -> {
                val intent = getResultIntent()
                intent.putExtra(DELETE_TASK_BUNDLE_KEY, true)
                closeDialog(Activity.RESULT_OK, intent)
            }
            R.id.btn_start -> {
                if (isValid()) {
                    val intent = getResultIntent()

                    // In manager mode, confirming means approving, and an entry without an id is
                    // also flagged as an addition.
                    if (managerUpdate) {
                        intent.putExtra(APPROVE_REPORT_BUNDLE_KEY, true)

                        if (reportId == null) {
                            intent.putExtra(ADD_REPORT_BUNDLE_KEY, true)
                        }
                    }

                    closeDialog(Activity.RESULT_OK, intent)
                }
            }
            // Cancel returns an empty Intent, so no edits are passed back.
            R.id.btn_close -> closeDialog(Activity.RESULT_CANCELED, Intent())
            R.id.btn_reject -> {
                val intent = getResultIntent()
                // Outside manager mode no approval flag is added, and the result looks like a
                // plain save.
                if (managerUpdate) intent.putExtra(APPROVE_REPORT_BUNDLE_KEY, false)
                closeDialog(Activity.RESULT_OK, intent)
            }
            R.id.btn_trns_type -> showTransactionTypeDialog()
        }
    }

    private fun showTransactionTypeDialog() {
        val dialog = ChooseTransactionTypeDialogFragment.newInstance()
        dialog.setTargetFragment(this, REQUEST_TRANSACTION_TYPE)
        dialog.show(parentFragmentManager, "")
    }

    /**
     * Every check runs instead of stopping at the first failure, so all error views are updated in
     * one tap; breaks skip the task checks.
     */
    override fun isValid(): Boolean {
        var isValid = true

        if (isBreak()) {
            // Breaks are reported without a task
        } else {
            if (showTask && mustReportTask) {
                if (choseTask == null && report.taskName.isNullOrEmpty()) {
                    tv_task_error.text = if (isRevacha && mustChooseClient) resources.getString(R.string.must_report_with_client)
                    else resources.getString(R.string.must_report_with_task)
                    tv_task_error.visibility = View.VISIBLE
                    isValid = false
                }
            }
        }

        // This check is stricter than the one above: it needs a chosen task with a non-empty id
        // even when the report already names a task. GENERAL_TRAINING is exempt, and outside
        // revacha choseTrnsType is null, so the exemption never applies there.
        if (choseTask?.taskId.isNullOrEmpty() && mustReportTask && showTask && !isBreak()) {
            if (choseTrnsType != Transactions.GENERAL_TRAINING) {
                tv_task_error.text = if (isRevacha) resources.getString(R.string.necessary_field)
                else resources.getString(R.string.must_report_with_task)

                tv_task_error.visibility = View.VISIBLE
                isValid = false
            }
        }
        if (choseTrnsType == null && isRevacha) {
            tv_trns_type_error.visibility = View.VISIBLE
            isValid = false
        } else {
            tv_trns_type_error.visibility = View.GONE
        }

        // Side effect: when the revacha type needs no client, the chosen task is dropped so
        // getResultIntent sends no task id; onClick calls isValid before getResultIntent.
        if (isRevacha && !mustChooseClient && choseTask != null) {
            choseTask = null
        }

        if (mustEnterComment) {
            if (et_comment.text.isNullOrEmpty()) {
                tv_comment_error.visibility = View.VISIBLE
                isValid = false
            }
        }

        // Both are checked because a rejected future time leaves the rejected value in time while
        // btn_time is reset to "--:--".
        if (time == "--:--" || btn_time.text.toString() == "--:--") {
            tv_time_error.visibility = View.VISIBLE
            tv_time_error.text = requireContext().getString(R.string.must_select_time)
            isValid = false
        }
        return isValid
    }

    /**
     * The transaction-type extra is null when no type was chosen. The report carries any time set
     * in the picker.
     */
    override fun getResultIntent(): Intent {
        val intent = Intent()
        choseTask?.let { intent.putExtra(SELECTED_TASK_ID_BUNDLE_KEY, it.taskId) }
        intent.putExtra(COMMENT_BUNDLE_KEY, et_comment.text.toString())
        intent.putExtra(TRNS_TYPE_BUNDLE_KEY, choseTrnsType?.toInt())
        intent.putExtra(ACTION_IN_BUNDLE_KEY, actionIn)
        intent.putExtra(SELECTED_REPORT_BUNDLE_KEY, report)
        return intent
    }

    /**
     * Results with other codes, or not RESULT_OK, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_TASK -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The extra key depends on the mode; the safe cast yields null for a missing
                    // or wrong-typed extra, and onTaskChose then clears the selection and restores
                    // the hint.
                    val task = if (isRevacha) {
                        data?.getSerializableExtra("tag_client") as? Task
                    } else {
                        data?.getSerializableExtra("tag_task") as? Task
                    }
                    onTaskChose(task)
                }
            }
            REQUEST_TRANSACTION_TYPE -> {
                if (resultCode == Activity.RESULT_OK) {
                    onTransactionTypeChose(data?.getSerializableExtra("tag_transaction_type") as? Transactions)
                }
            }
        }
    }

    /**
     * Hides the task error at once, so a fresh choice clears an earlier validation message.
     */
    private fun onTaskChose(task: Task?) {
        choseTask = task
        val hint = if (isRevacha) {
            resources.getString(R.string.choose_client)
        } else {
            resources.getString(R.string.choose_task)
        }

        btn_task.text = task?.taskName ?: hint

        tv_task_error.visibility = View.GONE
    }

    /**
     * The button text falls back from the chosen task name, to a non-empty report task name, to
     * the hint. When no client is needed the hint is shown, but choseTask stays set until isValid
     * clears it.
     */
    private fun onTransactionTypeChose(transactionType: Transactions?) {
        choseTrnsType = transactionType
        mustChooseClient = transactionType == Transactions.TREATMENT || choseTrnsType == Transactions.TRAINING
        btn_trns_type.text = transactionType?.getName(requireContext()) ?: resources.getString(R.string.transaction_type)
        btn_task.isEnabledWithAlpha(mustChooseClient)

        if (mustChooseClient) {
            btn_task.text = choseTask?.taskName ?: report.taskName?.takeIf { it.isNotEmpty() }
                ?: resources.getString(R.string.choose_client)
        } else {
            btn_task.text = resources.getString(R.string.choose_client)
        }
    }

    /**
     * The chooser answers to onActivityResult with REQUEST_TASK.
     */
    private fun showTaskDialog() {
        val dialog = if (!isRevacha) {
            ChooseTaskDialogFragment.newInstance(true)
        } else {
            ChooseTaskDialogFragment.newClientsInstance(false)
        }
        dialog.setTargetFragment(this, REQUEST_TASK)
        dialog.show(parentFragmentManager, "")
    }

    /**
     * The picker starts at the current hour and minute, and those same values bound the
     * future-time check; API M and later use hour and minute, older versions currentHour and
     * currentMinute.
     */
    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        val contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.TimePickerTheme)
        val timePicker = TimePicker(contextThemeWrapper)
        timePicker.setIs24HourView(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.hour = hour
            timePicker.minute = minute
        } else {
            timePicker.currentHour = hour
            timePicker.currentMinute = minute
        }

        AlertDialog.Builder(requireContext(), R.style.DatePickerTheme).apply {
            setPositiveButton(android.R.string.ok) { _, _ ->

                val selectedHour: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    timePicker.hour
                } else {
                    timePicker.currentHour
                }
                val selectedMinute: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    timePicker.minute
                } else {
                    timePicker.currentMinute
                }

                time = DateHelper.formatShortTime(selectedHour, selectedMinute)
                Timber.d("time = $time,  selectedMinute = $selectedMinute")
                // Only same-day entries reject later times. For example, at 14:30 picking 14:31 is
                // rejected, while 14:30 is accepted because an equal minute is not greater.
                if (!isPreviousDay && (selectedHour > hour || selectedHour == hour && selectedMinute > minute)) {
                    tv_time_error.visibility = View.VISIBLE
                    tv_time_error.text = requireContext().getString(R.string.must_select_time_in_past)
                    btn_time.text = "--:--"
                } else {
                    // Joins the report date and the picked "HH:mm" with a space, parses the result
                    // with the "yyyy-MM-dd HH:mm" pattern into a long server time, and stores it
                    // on the edited side only.
                    val milliseconds = "${report.date} $time".let { DateHelper.formatDateToLongServerDate(it, "yyyy-MM-dd HH:mm") }
                    if (actionIn) {
                        report.timeIn = milliseconds
                    } else {
                        report.timeOut = milliseconds
                    }
                    btn_time.text = time
                    // INVISIBLE hides the error but keeps its layout space.
                    tv_time_error.visibility = View.INVISIBLE
                }

            }
            // Cancel leaves time, the button and the report unchanged.
            setNegativeButton(android.R.string.cancel) { _, _ -> }
            setView(timePicker)
        }.show()
    }
}
