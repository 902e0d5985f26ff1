/*
 * A bottom dialog that collects one manual attendance report. It gathers a date inside a chosen
 * month, login and logout times, and a task, and in revacha mode also a client, a transaction
 * type, an event and a remark. onCreate reads the launch arguments and onViewCreated wires every
 * button to onClick. The pickers and the child choosers then fill the selection fields. Child
 * choosers reply through setTargetFragment and onActivityResult, keyed by the request codes. On
 * start, isValid marks every missing or future value, and only a passing form reaches
 * getResultIntent, whose extras go to closeDialog. The date picker and the month-bounds helper
 * both move the shared calendar field.
 */
package com.landano.clock2go2020.reports.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.chooseTaskDialog.ChooseTaskDialogFragment
import com.landano.clock2go2020.reports.dialogs.core.CoreReportBottomDialog
import com.landano.clock2go2020.special.revacha.ChooseEventDialog
import com.landano.clock2go2020.special.revacha.ChooseTransactionTypeDialogFragment
import com.landano.clock2go2020.special.revacha.Transactions
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.core.models.Company.Events
import com.landano.core.models.Company.Task

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.view_dialog_add_report.*

import timber.log.Timber

class AddReportDialog : CoreReportBottomDialog(), View.OnClickListener {

    /**
     * Routes every wired button. Start closes with RESULT_OK only when isValid passes; otherwise
     * the form stays open with its error labels showing. Close returns RESULT_CANCELED with an
     * empty Intent.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.landano.ok2go.R.id.btn_task -> showTaskDialog()
            com.landano.ok2go.R.id.btn_event -> showEventsDialog()
            com.landano.ok2go.R.id.btn_logout_time -> showTimePicker(TimePickerType.LOGOUT)
            com.landano.ok2go.R.id.btn_login_time -> showTimePicker(TimePickerType.LOGIN)
            com.landano.ok2go.R.id.btn_start -> if (isValid()) closeDialog(Activity.RESULT_OK, getResultIntent())
            com.landano.ok2go.R.id.btn_close -> closeDialog(Activity.RESULT_CANCELED, Intent())
            com.landano.ok2go.R.id.btn_date -> showDatePicker()
            com.landano.ok2go.R.id.btn_trns_type -> showTransactionTypeDialog()
        }
    }

    /**
     * The month is one-based, because every use subtracts one before passing it to Calendar.MONTH.
     * -1 only lasts until onCreate replaces it.
     */
    private var selectedMonth: Int = -1
    private var showTask = true
    private var mustReportTask = false
    private var isRevacha = false
    /**
     * One calendar is shared by the date listener and getFirstAndLastDate, so each sees the fields
     * the other last set.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * These times are built from the calendar's current clock, but onCreate always replaces them
     * with either the argument time or the placeholder.
     */
    private var loginTime = DateHelper.formatShortTime(
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE)
    )
    private var logoutTime = DateHelper.formatShortTime(
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE)
    )
    /**
     * This stays true until a date is picked. While it is true, the times are never compared with
     * the present clock.
     */
    private var isPreviousDay = true
    private var choseTask: Task? = null
    private var choseEvent: Events? = null
    private var choseTransactionType: Transactions? = null
    /**
     * Set only by onTransactionTypeChose, when the type is TREATMENT or TRAINING. isValid then
     * requires a client.
     */
    private var mustChooseClient = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default month is DateHelper.getCurrentMonth() when no arguments were given.
        selectedMonth = arguments?.getInt(SELECTED_MONTH_BUNDLE_KEY, DateHelper.getCurrentMonth()) ?: DateHelper.getCurrentMonth()
        showTask = arguments?.getBoolean(SHOW_TASK_BUNDLE_KEY, true) ?: true
        mustReportTask = arguments?.getBoolean(MUST_REPORT_TASK_BUNDLE_KEY, false) ?: false
        isRevacha = arguments?.getBoolean(IS_REVACHA_BUNDLE_KEY, false) ?: false
        Timber.d("DEBUG isRevacha = ${isRevacha}")
        // The standard's server times are shown as HH:mm. A null time argument becomes the "--:--"
        // placeholder, which isValid rejects until a time is picked.
        loginTime = arguments?.getString(LOGIN_TIME_BUNDLE_KEY)?.let { DateHelper.formatShortTime(DateHelper.parseServerTime(it)) } ?: "--:--"
        logoutTime = arguments?.getString(LOGOUT_TIME_BUNDLE_KEY)?.let { DateHelper.formatShortTime(DateHelper.parseServerTime(it)) } ?: "--:--"
    }


    /**
     * In revacha mode this reveals the transaction-type, event and remark views and relabels the
     * task button as a client chooser. showEventsDialog later compares the task button against
     * this client label.
     */
    private fun handleRevachaView() {
        if (isRevacha) {
            btn_trns_type.visibility = View.VISIBLE
            btn_event.visibility = View.VISIBLE
            btn_event.setDrawableIconEnd()
            et_comment.visibility = View.VISIBLE
            btn_trns_type.setOnClickListener(this)
            btn_task.text = resources.getString(R.string.client)
            btn_event.text = resources.getString(R.string.events)
            et_comment.hint = resources.getString(R.string.add_remark)
        }
    }

    /**
     * Puts the task icon at the end side only, clearing any start, top or bottom drawable.
     */
    private fun Button.setDrawableIconEnd() {
        this.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_task_25dp), null
        )
    }

    /**
     * When the company setting equals 1 in revacha mode, start begins disabled. The watcher below
     * is attached in every mode and, after each edit, enables start only while the comment holds
     * non-blank text. So clearing a typed comment disables start even outside revacha mode.
     */
    private fun handleRetroactiveComment() {
        if (SessionManager.company.value?.settings?.appReportCompletionNoteExit == 1) {
            if (isRevacha) btn_start.isEnabled = false
        }
        et_comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                btn_start.isEnabled = !editable.isNullOrBlank()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * handleRevachaView runs before the listeners below are attached, so its labels are in place
     * first. The date button starts with the select_date text, which isValid treats as meaning no
     * date was chosen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleRevachaView()
        handleRetroactiveComment()
        btn_date.text = resources.getString(R.string.select_date)
        btn_login_time.text = loginTime
        btn_logout_time.text = logoutTime
        // When showTask is false, the button stays visible but cannot be clicked.
        btn_task.isEnabled = showTask
        btn_task.setOnClickListener(this)
        btn_event.setOnClickListener(this)
        btn_logout_time.setOnClickListener(this)
        btn_login_time.setOnClickListener(this)
        btn_start.setOnClickListener(this)
        btn_close.setOnClickListener(this)
        btn_date.setOnClickListener(this)
    }

    /**
     * The chooser answers through onActivityResult with REQUEST_TRANSACTION_TYPE, because this
     * dialog is set as its target.
     */
    private fun showTransactionTypeDialog() {
        ChooseTransactionTypeDialogFragment.newInstance().apply {
            setTargetFragment(this@AddReportDialog, REQUEST_TRANSACTION_TYPE)
        }.show(parentFragmentManager, "")
    }

    /**
     * Every check runs, even after an earlier one fails, so all error labels update in one pass.
     * The function returns false if any check failed.
     */
    override fun isValid(): Boolean {
        var isValid = true
        // A task is required when mustReportTask is set, or when the chosen transaction type
        // demands a client. The message names a client only in revacha mode with that demand.
        if (choseTask == null && mustReportTask || (mustChooseClient && choseTask == null)) {
            tv_task_error.text = if (isRevacha && mustChooseClient) {
                resources.getString(R.string.must_report_with_client)
            } else {
                resources.getString(R.string.must_report_with_task)
            }
            tv_task_error.visibility = View.VISIBLE
            isValid = false
        } else {
            tv_task_error.visibility = View.GONE
        }

        if (choseTransactionType == null && isRevacha) {
            tv_transaction_type_error.visibility = View.VISIBLE
            isValid = false
        } else {
            tv_transaction_type_error.visibility = View.GONE
        }

        Timber.d("isValid: isPreviousDay = $isPreviousDay")

        // The placeholder check comes first, because isValidTime would otherwise split "--:--"
        // into non-numeric parts.
        if (loginTime == "--:--") {
            tv_login_time_error.visibility = View.VISIBLE
            tv_login_time_error.text = requireContext().getString(R.string.must_select_time)
            Timber.d("loginTime == --:--")
            isValid = false
        } else if (!isPreviousDay && !isValidTime(loginTime)) {

            tv_login_time_error.visibility = View.VISIBLE
            tv_login_time_error.text = requireContext().getString(R.string.must_select_time_in_past)
            btn_login_time.text = "--:--"
            isValid = false
        } else {
            tv_login_time_error.visibility = View.GONE
            Timber.d("isPreviousDay || isValidTime(loginTime)")
        }

        if (logoutTime == "--:--") {
            tv_logout_time_error.visibility = View.VISIBLE
            tv_logout_time_error.text = requireContext().getString(R.string.must_select_time)
            isValid = false
        } else if (!isPreviousDay && !isValidTime(logoutTime)) {

            tv_logout_time_error.visibility = View.VISIBLE
            tv_logout_time_error.text = requireContext().getString(R.string.must_select_time_in_past)
            btn_logout_time.text = "--:--"
            isValid = false
        } else {
            tv_logout_time_error.visibility = View.GONE
        }

        // The date counts as chosen only once dateSetListener has replaced the button's
        // select_date text.
        if (btn_date.text == resources.getText(R.string.select_date)) {
            tv_date_error.visibility = View.VISIBLE
            isValid = false
        } else {
            tv_date_error.visibility = View.GONE
        }

        return isValid
    }

    /**
     * The date text and each time are joined and parsed with the pattern dd/MM/yyyy HH:mm. For
     * example, a date text followed by " 08:30" is one such string. Both times share the same date
     * text.
     */
    override fun getResultIntent(): Intent {
        val data = Intent()
        val logInDate = "${btn_date.text} $loginTime"
        val logOutDate = "${btn_date.text} $logoutTime"
        val logInDateApp = DateHelper.formatDateToLongServerDate(logInDate, "dd/MM/yyyy HH:mm")
        val logOutDateApp = DateHelper.formatDateToLongServerDate(logOutDate, "dd/MM/yyyy HH:mm")

        // These revacha extras are null when nothing was chosen. The remark stored here is
        // overwritten below under the same key.
        if (isRevacha) {
            data.putExtra(REMARK_BUNDLE_KEY, et_comment.text.toString())
            data.putExtra(TRANSACTION_TYPE_BUNDLE_KEY, choseTransactionType?.toInt())
            data.putExtra(EVENT_BUNDLE_KEY, choseEvent?.eventType)
        }
        Timber.d("loginDate = $logInDate, logoutDate = $logOutDate, loginForm = $logInDateApp, logoutFor - $logOutDateApp")
        data.putExtra(LOGIN_TIME_BUNDLE_KEY, logInDateApp)
        data.putExtra(LOGOUT_TIME_BUNDLE_KEY, logOutDateApp)
        data.putExtra(SELECTED_TASK_ID_BUNDLE_KEY, choseTask?.taskId)
        // This later put replaces any remark from the revacha branch, so an empty comment reaches
        // the caller as null in every mode.
        data.putExtra(
            REMARK_BUNDLE_KEY, if (et_comment.text.toString().isNotEmpty()) et_comment.text.toString()
            else null
        )
        return data
    }

    /**
     * Only RESULT_OK replies change the selection. Cancelled or unknown replies leave the current
     * choice in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // In revacha mode the chooser returns a client under "tag_client"; otherwise it
            // returns a task under "tag_task". Both are read as Task.
            REQUEST_TASK -> {
                when (resultCode) {
                    Activity.RESULT_OK -> onTaskChose(
                        if (isRevacha) data?.getSerializableExtra("tag_client") as? Task
                        else data?.getSerializableExtra("tag_task") as? Task
                    )
                }
            }
            REQUEST_TRANSACTION_TYPE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> onTransactionTypeChose(
                        data?.getSerializableExtra("tag_transaction_type") as? Transactions
                    )
                }
            }
            REQUEST_EVENT -> {
                when (resultCode) {
                    Activity.RESULT_OK -> onEventChose(
                        data?.getSerializableExtra("tag_event") as? Events
                    )
                }
            }
        }
    }

    /**
     * A null result clears the choice and restores the chooser label, not the initial client or
     * task label.
     */
    private fun onTaskChose(task: Task?) {
        choseTask = task

        val text = if (isRevacha) resources.getString(R.string.choose_client)
        else resources.getString(R.string.choose_task)
        btn_task.text = task?.taskName ?: text
    }

    private fun onEventChose(event: Events?) {
        choseEvent = event
        val text = resources.getString(R.string.events)
        btn_event.text = event?.eventName ?: text
    }

    /**
     * Picking TREATMENT or TRAINING makes a client mandatory and switches the client button on.
     * Any other type, or null, switches it off and drops the requirement. It does not clear a
     * client chosen earlier.
     */
    private fun onTransactionTypeChose(transactionType: Transactions?) {
        choseTransactionType = transactionType
        mustChooseClient = choseTransactionType == Transactions.TREATMENT ||
            choseTransactionType == Transactions.TRAINING
        btn_trns_type.text = transactionType?.getName(requireContext())
            ?: resources.getString(R.string.transaction_type)
        btn_task.isEnabledWithAlpha(mustChooseClient)
    }

    /**
     * Outside revacha mode, the task chooser opens through newInstance(true); in revacha mode, the
     * client chooser opens through newClientsInstance(false). Either way the reply arrives as
     * REQUEST_TASK.
     */
    private fun showTaskDialog() {
        val fragment: DialogFragment = if (!isRevacha)
            ChooseTaskDialogFragment.newInstance(true)
        else ChooseTaskDialogFragment.newClientsInstance(false)
        fragment.apply {
            setTargetFragment(this@AddReportDialog, REQUEST_TASK)
        }.show(parentFragmentManager, "")
    }

    /**
     * While btn_task still carries the client label from handleRevachaView, no client has been
     * chosen, so the client chooser opens instead. The events dialog below needs both company
     * events and choseTask, so it stays closed until a client or task exists.
     */
    private fun showEventsDialog() {
        Timber.d("text: ${btn_task.text}")
        if (btn_task.text == getString(R.string.client)) {
            showTaskDialog()
        }
        SessionManager.company.value?.events?.let { events ->
            choseTask?.let { task ->
                showDialog(
                    ChooseEventDialog.newInstance(events, task, true),
                    "tag_event",
                    REQUEST_EVENT
                )
            }
        }
    }

    enum class TimePickerType {
        LOGIN, LOGOUT
    }

    /**
     * Moves the shared calendar to the picked day, shows it on the date button and sets
     * isPreviousDay. getResultIntent parses this button text as dd/MM/yyyy, so formatUiDate's
     * output must follow that pattern.
     */
    private val dateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            this@AddReportDialog.view?.findViewById<TextView>(com.landano.ok2go.R.id.btn_date)?.text =
                DateHelper.formatUiDate(calendar.time, true)
            isPreviousDay = DateHelper.isFromPast(calendar.time, Date())
        }
    }

    /**
     * The dialog opens on the one-based selectedMonth converted to zero-based. getFirstAndLastDate
     * then limits the picker to that month, moving the shared calendar as it does so.
     */
    private fun showDatePicker() {
        val datePickerDialog = DatePickerDialog(
            requireContext(), R.style.DatePickerTheme,
            dateSetListener, calendar.get(Calendar.YEAR),
            selectedMonth - 1, calendar.get(Calendar.DAY_OF_MONTH)
        )

        val (minDate, maxDate) = getFirstAndLastDate()
        datePickerDialog.datePicker.minDate = minDate
        datePickerDialog.datePicker.maxDate = maxDate
        datePickerDialog.show()
    }

    /**
     * A selected month later than the current month is taken from last year. For example,
     * selecting month 11 while the current month is 3 gives November of the previous year. The
     * upper bound is the month's last day at the calendar's time of day, or the present moment
     * when the current month is selected.
     */
    private fun getFirstAndLastDate(): Pair<Long, Long> {
        val year: Int = if (selectedMonth <= DateHelper.getCurrentMonth()) Calendar.getInstance().get(Calendar.YEAR)
        else Calendar.getInstance().get(Calendar.YEAR) - 1
        Timber.d("year = $year")
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, selectedMonth - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val minDate = calendar.time
        val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DAY_OF_MONTH, lastDay)
        val maxDate =
            if (selectedMonth <= DateHelper.getCurrentMonth() && selectedMonth == DateHelper.getCurrentMonth())
                System.currentTimeMillis()
            else calendar.time.time
        Timber.d("minDate = $minDate, maxDate = $maxDate")
        return minDate.time to maxDate
    }

    /**
     * Compares "HH:mm" with the present clock, equal time included. At 14:30, "13:50" passes
     * because its hour is earlier, and "14:45" fails on the minute check, because 45 > 30.
     */
    private fun isValidTime(time: String): Boolean {
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val split = time.split(":")
        val hour1 = split[0].toInt()
        val minute1 = split[1].toInt()
        val isValid = hour1 <= hour && (hour1 != hour || minute1 <= minute)
        Timber.d("isValidTime $time = $isValid")
        return isValid
    }

    /**
     * The picker opens on the current time in 24-hour view. API 23 and later use hour and minute;
     * older versions use currentHour and currentMinute. On OK, a time later than now on a date not
     * in the past shows the past-time error and the placeholder on the button.
     */
    private fun showTimePicker(timePickerType: TimePickerType) {
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)

        val themeWrapper = ContextThemeWrapper(requireContext(), R.style.TimePickerTheme)
        val timePicker = TimePicker(themeWrapper)
        timePicker.setIs24HourView(true)
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.hour = hour
            timePicker.minute = minute
        } else {
            timePicker.currentHour = hour
            timePicker.currentMinute = minute
        }

        AlertDialog.Builder(requireContext(), R.style.DatePickerTheme)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                when (timePickerType) {
                    TimePickerType.LOGIN -> {
                        val selectedHour: Int
                        val selectedMinute: Int
                        if (Build.VERSION.SDK_INT >= 23) {
                            selectedHour = timePicker.hour
                            selectedMinute = timePicker.minute
                        } else {
                            selectedHour = timePicker.currentHour
                            selectedMinute = timePicker.currentMinute
                        }

                        loginTime = DateHelper.formatShortTime(selectedHour, selectedMinute)
                        Timber.d("loginTime = $loginTime,  selectedMinute = $selectedMinute")
                        if (!isPreviousDay && !isValidTime(loginTime)) {
                            tv_login_time_error.visibility = View.VISIBLE
                            tv_login_time_error.text = requireContext()
                                .getString(R.string.must_select_time_in_past)
                            btn_login_time.text = "--:--"
                        } else {
                            btn_login_time.text = loginTime
                            tv_login_time_error.visibility = View.GONE
                        }
                    }
                    TimePickerType.LOGOUT -> {
                        val selectedHour: Int
                        val selectedMinute: Int
                        if (Build.VERSION.SDK_INT >= 23) {
                            selectedHour = timePicker.hour
                            selectedMinute = timePicker.minute
                        } else {
                            selectedHour = timePicker.currentHour
                            selectedMinute = timePicker.currentMinute
                        }
                        logoutTime = DateHelper.formatShortTime(selectedHour, selectedMinute)
                        Timber.d("logoutTime = $logoutTime, selectedMinute = $selectedMinute")
                        if (!isPreviousDay && !isValidTime(logoutTime)) {
                            tv_logout_time_error.visibility = View.VISIBLE
                            tv_logout_time_error.text = requireContext()
                                .getString(R.string.must_select_time_in_past)
                            btn_logout_time.text = "--:--"
                        } else {
                            btn_logout_time.text = logoutTime
                            tv_logout_time_error.visibility = View.GONE
                        }
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .setView(timePicker)
            .show()
    }

    /**
     * Supplies the icon that CoreReportBottomDialog shows above this content.
     */
    override fun getTopDrawableId(): Int = R.drawable.shape_add_report_icon

    /**
     * The public keys and request codes are shared with callers that read the result Intent, and
     * with onActivityResult.
     */
    companion object {
        private const val MANAGER_ADD_BUNDLE_KEY = "manager_add_bundle_key"
        private const val SELECTED_MONTH_BUNDLE_KEY = "selected_month_bundle_key"
        private const val SHOW_TASK_BUNDLE_KEY = "show_task_bundle_key"
        private const val MUST_REPORT_TASK_BUNDLE_KEY = "mustReportTask_bundle_key"
        private const val IS_REVACHA_BUNDLE_KEY = "is_revacha_bundle_key"
        const val LOGIN_TIME_BUNDLE_KEY = "login_time_bundle_key"
        const val LOGOUT_TIME_BUNDLE_KEY = "logout_time_bundle_key"
        const val SELECTED_TASK_ID_BUNDLE_KEY = "selected_task_id_bundle_key"
        const val REMARK_BUNDLE_KEY = "remark_bundle_key"

        /**
         * These request codes tell apart replies from the task, transaction-type and event
         * choosers.
         */
        const val REQUEST_TASK = 1
        const val REQUEST_TRANSACTION_TYPE = 2
        const val REQUEST_EVENT = 3
        const val TRANSACTION_TYPE_BUNDLE_KEY = "trns_type_bundle_key"
        const val EVENT_BUNDLE_KEY = "event_bundle_key"

        /**
         * The times are expected in the server format that DateHelper.parseServerTime reads in
         * onCreate. A null time makes that field start as the placeholder.
         */
        fun newInstance(
            selectedMonth: Int, showTask: Boolean = true,
            mustReportTask: Boolean = false,
            loginTime: String? = null,
            logoutTime: String? = null,
            isRevacha: Boolean = false
        ): AddReportDialog {
            return AddReportDialog().apply {
                arguments = bundleOf(
                    SELECTED_MONTH_BUNDLE_KEY to selectedMonth,
                    SHOW_TASK_BUNDLE_KEY to showTask,
                    MUST_REPORT_TASK_BUNDLE_KEY to mustReportTask,
                    LOGIN_TIME_BUNDLE_KEY to loginTime,
                    LOGOUT_TIME_BUNDLE_KEY to logoutTime,
                    IS_REVACHA_BUNDLE_KEY to isRevacha
                )
            }.apply {
                Timber.d("DEBUG AddReportDialog.newInstance() called isRevacha = $isRevacha")
            }
        }

        /**
         * This builds arguments with only the month and the manager flag. onCreate therefore falls
         * back to its defaults: task shown, no task requirement, not revacha, and both times as
         * placeholders.
         */
        fun managerNewInstance(selectedMonth: Int): AddReportDialog {
            val bundle = bundleOf(SELECTED_MONTH_BUNDLE_KEY to selectedMonth,
                MANAGER_ADD_BUNDLE_KEY to true
                )
            return AddReportDialog().apply {
                arguments = bundle
            }
        }
    }


    /**
     * Supplies the layout that CoreReportBottomDialog inflates as this dialog's content.
     */
    override fun getDialogContentLayoutId(): Int? = R.layout.view_dialog_add_report
}
