/*
 * Shows a dialog where the user confirms leaving the task that was last entered, sets an exit time
 * and writes a remark, then sends an exit report through ExitCompletionViewModel with the current
 * location. onViewCreated fills the texts from the session company's LastEntry and wires the
 * buttons. Approving first runs getExitDate, which turns the picked hour and minute into epoch
 * seconds on today's or yesterday's date, then getRemark; only if both succeed does it ask for a
 * location and write the report. exitTimeValue is the state shared between the time picker and the
 * date helpers, and lastEntry must be set before any helper that reads it runs.
 */
package com.landano.clock2go2020.main.exitCompletionDialog

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.EventObserver
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.changeBackgroundCorner
import com.landano.clock2go2020.utils.setVisibility
import com.landano.core.models.Company
import kotlinx.android.synthetic.main.fragment_exit_completion_dialog.*
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Upper bound, in minutes, for the gap between entry and exit that isTimePeriodValid accepts.
 */
private const val MINUTES = 1440

/**
 * Handles the clicks of its own buttons through View.OnClickListener, dispatching on the view id.
 */
class ExitCompletionDialogFragment : DialogFragment(), View.OnClickListener {
    companion object {
        /**
         * Builds the dialog with no arguments, so no task title is shown and approving sends
         * nothing, because no task id is found.
         */
        fun newInstance(): ExitCompletionDialogFragment {
            return ExitCompletionDialogFragment()
        }

        /**
         * Stores the title shown in the header and the id passed to writeReport in the fragment
         * arguments, so both survive fragment recreation.
         */
        fun newInstance(taskTitle: String, taskId: String): ExitCompletionDialogFragment {
            return ExitCompletionDialogFragment().apply {
                arguments =
                    bundleOf(TASK_TITLE_BUNDLE_KEY to taskTitle, TASK_ID_BUNDLE_KEY to taskId)
            }
        }

        private const val TASK_TITLE_BUNDLE_KEY = "task_title_bundle_key"
        private const val TASK_ID_BUNDLE_KEY = "task_id_bundle_key"
    }

    // Until a time is picked, the exit time is the moment the dialog was created, which is also
    // where the time picker starts.
    var exitTimeValue: Pair<Int, Int> = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) to it.get(Calendar.MINUTE) }
    /**
     * Set in onViewCreated only when the session company's settings hold a LastEntry; the date
     * helpers read its date and time.
     */
    lateinit var lastEntry: Company.LastEntry

    private lateinit var viewModel: ExitCompletionViewModel
    /**
     * sdf formats and parses full timestamps without seconds; sdfTime handles bare times of day,
     * which all parse onto the same base day, so two of them compare by clock time alone.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val sdfTime = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.WideDialog)

        val factory =
            ExitCompletionViewModel.ExitCompletionViewModelFactory(MainInjection.provideMainService())
        viewModel = ViewModelProvider(this, factory).get(ExitCompletionViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_exit_completion_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeBackgroundCorner(resources.getDimension(R.dimen.gap_large), ivBackground)

        viewModel.onLowLocationAccuracy.observe(viewLifecycleOwner,
            Observer { (location, onLocation) -> onLocation(location) })

        viewModel.close.observe(viewLifecycleOwner, EventObserver<Unit> { dismiss() })

        viewModel.inProgress.observe(viewLifecycleOwner, Observer {
            progress_layout.setVisibility(it)
        })

        // Without a LastEntry nothing below runs: the texts stay as laid out, no button gets a
        // listener, and lastEntry stays unset.
        SessionManager.company.value?.settings?.LastEntry?.let {
            lastEntry = it

            val taskTitle = arguments?.getString(TASK_TITLE_BUNDLE_KEY)
            requireView().findViewById<TextView>(R.id.tv_task_title).text = taskTitle
            // Both headers say today or yesterday from the entry's date; the entry header also
            // shows the entry time.
            tv_exit_report_title.text =
                getString(R.string.exit_report, getTodayYesterdayTitle())
            tv_entry_time_title.text =
                getString(R.string.exit_entry_report, getTodayYesterdayTitle(), getEntryTime())
            ibClose.setOnClickListener(this)
            btn_approve.setOnClickListener(this)
            btn_cancel.setOnClickListener(this)
            btn_logout_time.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_approve -> {
                // The exit time is checked before the remark, so a time error returns before any
                // remark error can be shown.
                val reportDate = getExitDate() ?: return
                val remark = getRemark() ?: return

                // The report is written only when a task id was passed and the location callback
                // brings a non-null location; otherwise the dialog stays open with no message.
                arguments?.getString(TASK_ID_BUNDLE_KEY)?.let { taskId ->
                    viewModel.getCurrentLocation { location ->
                        location?.let {
                            viewModel.writeReport(
                                reportDate,
                                remark,
                                it,
                                taskId
                            )
                        }
                    }
                }
            }
            R.id.btn_cancel -> dismiss()

            R.id.ibClose -> dismiss()

            R.id.btn_logout_time -> showTimePicker()
        }
    }

    /**
     * The picker opens at the current clock time, not at the exit time chosen before, and uses a
     * 24-hour layout.
     */
    private fun showTimePicker() {
        val cal = Calendar.getInstance()
        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            btn_logout_time.text = sdfTime.format(cal.time)
            // The raw hour and minute are kept for getExitTime, getTodayDate and getYesterdayDate,
            // while the button shows them padded, e.g. 9 and 5 as "09:05".
            exitTimeValue = Pair(hour, minute)
            Timber.d("showTimePicker: " + exitTimeValue.first + ", " + exitTimeValue.second)
        }
        TimePickerDialog(
            context, timeSetListener, cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE), true
        ).show()
    }

    /**
     * Date header for exit and entry dates
     */

    private fun getTodayYesterdayTitle(): String {
        // Chooses only between the two labels, so an entry two or more days back is also labelled
        // yesterday.
        val today = isToday(dateToCalendar())
        return if (today) getString(R.string.today) else getString(R.string.yesterday)
    }

    /**
     * Compares year and day of year in the device's time zone, so 23:59 and 00:01 of the next day
     * count as different days.
     */
    private fun isToday(cal: Calendar): Boolean {
        val today = Calendar.getInstance()
        return today.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Moves sdf's calendar to the entry's date and time; when the parsed date is null, the
     * calendar is returned unchanged.
     */
    private fun dateToCalendar(): Calendar {
        return sdf.calendar.apply {
            getEntryDate()?.let { this.time = it }
        }
    }

    /**
     * Joins the entry's date part and time part with a space, matching sdf's pattern.
     */
    private fun getEntryDate(): Date? {
        val date = lastEntry.date + " " + lastEntry.time
        return sdf.parse(date)
    }

    /**
     * Returns epoch seconds of the exit, or null when a time can't be read or the exit is
     * rejected; entry and exit are compared as bare clock times.
     */
    private fun getExitDate(): Long? {

        val entryTime = sdfTime.parse(getEntryTime())
        val exitTime = sdfTime.parse(getExitTime())

        if (entryTime == null || exitTime == null) return null

        // If the entry was today, the picked time is put on today's date, and an exit before the
        // entry gives null; otherwise getYesterdayExitDate chooses the date.
        val exitDate = if (isToday(dateToCalendar())) {
            if (!isTodayExitTimeValid(entryTime, exitTime)) return null
            // Today's date with the picked hour and minute, formatted through sdf so seconds are
            // dropped; dividing the parsed milliseconds by 1000 gives seconds.
            sdf.parse(getTodayDate())?.time?.div(1000)
        } else {
            sdf.parse(getYesterdayExitDate(entryTime, exitTime))?.time?.div(1000)
        }
        // getYesterdayExitDate is called again here only to build the log text.
        Timber.d("getExitDate: today - ${getTodayDate()}, yesterday - ${getYesterdayExitDate(entryTime, exitTime)}")
        return exitDate
    }

    /**
     * Example: with entry 22:00 and exit 02:00 the comparison is positive, so the exit goes on
     * today at 02:00; exit 23:15 goes on yesterday; an exit equal to the entry lands on today, a
     * full day later.
     */
    private fun getYesterdayExitDate(entryTime: Date, exitTime: Date): String {
        val comparison = entryTime.compareTo(exitTime)

        // The entry was yesterday: an exit time earlier than the entry time is after midnight, so
        // it gives today's date; a later one gives yesterday's date, both at the picked time.
        return when {
            comparison > 0 -> {
                getTodayDate().also { Timber.d("getYesterdayExitDate: entry date is after exit date, $it") }
            }
            comparison < 0 -> {
                getYesterdayDate().also { Timber.d("getYesterdayExitDate: entry date is before exit date, $it") }
            }
            else -> {
                getTodayDate().also { Timber.d("getYesterdayExitDate: both dates are equal, $it") }
            }
        }
    }

    /**
     *  Time Validation
     */

    private fun isTodayExitTimeValid(entryTime: Date, exitTime: Date): Boolean {
        // An exit before the entry shows the default time error, an equal time passes, and a later
        // one must pass isTimePeriodValid.
        val comparison = entryTime.compareTo(exitTime)

        val isValid = when {
            comparison > 0 -> {
                onTimeError()
                false
            }
            comparison < 0 -> {
                // Example: entry 08:00 and exit 17:30 give 570 minutes, within MINUTES, so it
                // passes with no message.
                isTimePeriodValid(getDifferenceEntryExit(entryTime, exitTime)).also { isValid ->
                    if (!isValid) {
                        val errorMsg = getString(R.string.exit_time_period)
                        onTimeError(errorMsg)
                    }
                }
            }
            else -> true
        }
        Timber.d("isTodayExitTimeValid: $isValid, $comparison")
        return isValid
    }

    /**
     * The difference is in whole minutes, truncated toward zero, e.g. 90000 ms gives 1.
     */
    private fun getDifferenceEntryExit(entryTime: Date, exitTime: Date): Long {
        val difference = exitTime.time - entryTime.time
        return difference / (1000 * 60)
    }

    private fun isTimePeriodValid(timePeriod: Long): Boolean {
        return timePeriod <= MINUTES
    }

    /**
     * Writes the message into the time error view in the tomato color; without an argument it says
     * the exit must come after the entry.
     */
    private fun onTimeError(
        errorMsg: String = resources.getString(R.string.exit_time_after_entry_time)
    ) {
        requireView().findViewById<TextView>(R.id.tv_error_msg_time).apply {
            text = errorMsg
            this@ExitCompletionDialogFragment.context?.let { ctx ->
                setTextColor(ContextCompat.getColor(ctx, R.color.tomato))
            }
        }
    }

    /**
     * Works like onTimeError but targets the remark's error view, with the must-report-remark text
     * by default.
     */
    private fun onRemarkError(
        errorMsg: String = resources.getString(R.string.must_report_remark)
    ) {
        requireView().findViewById<TextView>(R.id.tv_error_msg).apply {
            text = errorMsg
            this@ExitCompletionDialogFragment.context?.let { ctx ->
                setTextColor(ContextCompat.getColor(ctx, R.color.tomato))
            }
        }
    }

    private fun getEntryDateString(): String {
        return Calendar.getInstance().time.let { sdf.format(it) }
    }

    /**
     * The entry time as stored, or an empty string when LastEntry has no time.
     */
    private fun getEntryTime(): String {
        return lastEntry.time ?: ""
    }

    /**
     * Not zero-padded: (9, 5) gives "9:5", which sdfTime still reads as 09:05.
     */
    private fun getExitTime(): String {
        return "${exitTimeValue.first}:${exitTimeValue.second}"
    }

    /**
     * Yesterday's date with the picked hour and minute, as an sdf string.
     */
    private fun getYesterdayDate(): String {
        return Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1)
            set(Calendar.HOUR_OF_DAY, exitTimeValue.first)
            set(Calendar.MINUTE, exitTimeValue.second)
        }.time.let { sdf.format(it) }
    }

    private fun getTodayDate(): String {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, exitTimeValue.first)
            set(Calendar.MINUTE, exitTimeValue.second)
        }.time.let { sdf.format(it) }
    }

    private fun getYesterdayDateString(): String {
        return sdf.calendar.apply {
            getEntryDate()?.let {
                this.time = it
                add(Calendar.DAY_OF_MONTH, -1)
            }
        }.time.let { sdf.format(it) }
    }

    /**
     * A remark of only whitespace counts as missing and shows the remark error; otherwise the text
     * is returned untrimmed.
     */
    private fun getRemark(): String? {
        return if (et_comment.text.toString().isBlank()) {
            onRemarkError()
            null
        } else et_comment.text.toString()
    }
}
