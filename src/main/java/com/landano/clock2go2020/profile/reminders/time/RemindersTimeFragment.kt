/*
 * Lets the user set a sign-in and a leave reminder time, each with an on/off switch. The screen is
 * filled from the view model's existing reminders. After that, any text change or switch toggle
 * sends the whole current selection back through updateReminders. Tapping a time field opens a
 * 24-hour picker, and confirming it writes the formatted time into that field, which fires the
 * field's text watcher. The views themselves hold the state: a field showing REMINDER_TIME_EMPTY
 * counts as unset. The days button stays enabled only while at least one reminder is switched on
 * with a real time.
 */
package com.landano.clock2go2020.profile.reminders.time

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.profile.reminders.data.Reminder
import com.landano.clock2go2020.profile.reminders.data.ReminderType
import com.landano.clock2go2020.profile.reminders.days.RemindersDaysFragment
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.UserImageView
import java.util.Calendar
import kotlin.Pair
import timber.log.Timber

class RemindersTimeFragment : BaseFragment<RemindersTimeViewModel>(R.layout.fragment_reminders_time) {

    override fun initViewModel(savedInstanceState: Bundle?): RemindersTimeViewModel {
        return ViewModelProvider(this).get(RemindersTimeViewModel::class.java)
    }

    companion object {

        /**
         * Placeholder shown when no time is chosen. Only this exact text counts as unset, so any
         * other field content counts as a chosen time.
         */
        const val REMINDER_TIME_EMPTY = "--:--"

        fun newInstance() =
            RemindersTimeFragment()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            activity?.onBackPressed()
        }

        // tvUserName is looked up inside the ivUser view rather than the root view, so it has to
        // be a descendant of that view.
        SessionManager.company.observe(viewLifecycleOwner) { company ->
            requireView().findViewById<UserImageView>(R.id.ivUser).apply {
                findViewById<TextView>(R.id.tvUserName).text = company.employeeName
            }
        }

        SessionManager.userIconPath.observe(viewLifecycleOwner) { userIconPath ->
            requireView().findViewById<UserImageView>(R.id.ivUser)
                .setUserIconFilePath(userIconPath)
        }

        val existingReminders: List<Reminder> = viewModel.getExistingReminders()
        existingReminders.forEach { Timber.d("Existing reminder: $it") }

        // Only the first reminder of each type is used to fill the screen; any later ones of the
        // same type are ignored here.
        val existingReminderToSignIn = existingReminders.firstOrNull { reminder ->
            reminder.type == ReminderType.LOGIN_REMINDER
        }
        // Text and switch state are set before the watcher and check listener are attached below.
        // That way filling the screen does not call updateReminders.
        if (existingReminderToSignIn != null) {
            requireView().findViewById<EditText>(R.id.et_remind_to_sign_in).setText(
                DateHelper.formatShortTime(existingReminderToSignIn.hour, existingReminderToSignIn.minute)
            )
            requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_sign_in).isChecked = true
        } else {
            requireView().findViewById<EditText>(R.id.et_remind_to_sign_in).setText(REMINDER_TIME_EMPTY)
            requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_sign_in).isChecked = false
        }
        requireView().findViewById<EditText>(R.id.et_remind_to_sign_in).setOnClickListener {
            showTimePicker(
                ReminderType.LOGIN_REMINDER)
        }
        // Recomputes the full selection from both sections on every text change, including the
        // setText done by the picker's OK button.
        requireView().findViewById<EditText>(R.id.et_remind_to_sign_in).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.updateReminders(getSelectedReminders())
            }
        })
        // Toggling dims or enables the section and re-checks the days button. It then sends the
        // selection, which drops this reminder once the switch is off.
        requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_sign_in).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<RelativeLayout>(R.id.rl_remind_to_sigh_in_section).isEnabledWithAlpha(isChecked)
            requireView().findViewById<Button>(R.id.btn_set_periodicity_on_days).isEnabledWithAlpha(isEnteredTimeValid())
            viewModel.updateReminders(getSelectedReminders())
        }


        val existingReminderToLeaveFrom = existingReminders.firstOrNull { reminder ->
            reminder.type == ReminderType.LOGOUT_REMINDER
        }
        if (existingReminderToLeaveFrom != null) {
            requireView().findViewById<EditText>(R.id.et_remind_to_leave).setText(
                DateHelper.formatShortTime(existingReminderToLeaveFrom.hour, existingReminderToLeaveFrom.minute)
            )
            requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_leave).isChecked = true
        } else {
            requireView().findViewById<EditText>(R.id.et_remind_to_leave).setText(REMINDER_TIME_EMPTY)
            requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_leave).isChecked = false
        }
        requireView().findViewById<EditText>(R.id.et_remind_to_leave).setOnClickListener {
            showTimePicker(ReminderType.LOGOUT_REMINDER)
        }
        // Mirrors the sign-in watcher, so both fields send the same combined list through
        // updateReminders.
        requireView().findViewById<EditText>(R.id.et_remind_to_leave).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.updateReminders(getSelectedReminders())
            }
        })
        requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_leave).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<RelativeLayout>(R.id.rl_remind_to_leave_section).isEnabledWithAlpha(isChecked)
            requireView().findViewById<Button>(R.id.btn_set_periodicity_on_days).isEnabledWithAlpha(isEnteredTimeValid())
            viewModel.updateReminders(getSelectedReminders())
        }

        requireView().findViewById<Button>(R.id.btn_set_periodicity_on_days).setOnClickListener {
            showRemindersDays()
        }

        // The check listeners were attached after the switches were set, so they never ran for the
        // starting state; the enabled and alpha states are applied once here.
        requireView().findViewById<RelativeLayout>(R.id.rl_remind_to_sigh_in_section).isEnabledWithAlpha(
            requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_sign_in).isChecked)
        requireView().findViewById<RelativeLayout>(R.id.rl_remind_to_leave_section).isEnabledWithAlpha(
            requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_leave).isChecked)
        requireView().findViewById<Button>(R.id.btn_set_periodicity_on_days).isEnabledWithAlpha(isEnteredTimeValid())
    }

    /**
     * Builds a fresh TimePicker dialog on each tap. It is seeded with the current clock time, not
     * the time already shown in the field.
     */
    private fun showTimePicker(reminderType: ReminderType) {
        val calendar = Calendar.getInstance()

        val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.TimePickerTheme)
        val timePicker = TimePicker(contextThemeWrapper)
        timePicker.setIs24HourView(true)
        // The hour/minute properties exist from API 23 (M); older devices use the
        // currentHour/currentMinute pair instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.hour = hourOfDay
            timePicker.minute = minute
        } else {
            timePicker.currentHour = hourOfDay
            timePicker.currentMinute = minute
        }

        val alertDialog = AlertDialog.Builder(requireContext(), R.style.DatePickerTheme)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val formattedNewTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DateHelper.formatShortTime(timePicker.hour, timePicker.minute)
                } else {
                    DateHelper.formatShortTime(timePicker.currentHour, timePicker.currentMinute)
                }

                // Only the field for the requested type is written; the other reminder's field is
                // left unchanged.
                when (reminderType) {
                    ReminderType.LOGIN_REMINDER -> {
                        requireView().findViewById<EditText>(R.id.et_remind_to_sign_in).setText(formattedNewTime)
                        // The text watcher only updates the view model, so the days button's state
                        // is refreshed here after the new time lands.
                        requireView().findViewById<Button>(R.id.btn_set_periodicity_on_days).isEnabledWithAlpha(isEnteredTimeValid())
                    }
                    ReminderType.LOGOUT_REMINDER -> {
                        requireView().findViewById<EditText>(R.id.et_remind_to_leave).setText(formattedNewTime)
                        requireView().findViewById<Button>(R.id.btn_set_periodicity_on_days).isEnabledWithAlpha(isEnteredTimeValid())
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
            }
            .setView(timePicker).show()
    }

    /**
     * True when either reminder is usable. For example, if the sign-in switch is on but its field
     * still shows the placeholder and the leave switch is off, this returns false and the days
     * button is disabled.
     */
    private fun isEnteredTimeValid(): Boolean {
        return isLoginReminderSetUp() || isLogoutReminderSetUp()
    }

    /**
     * A reminder counts as set up only when both conditions hold: the field is not the placeholder
     * and its switch is on.
     */
    private fun isLoginReminderSetUp(): Boolean {
        return requireView().findViewById<EditText>(R.id.et_remind_to_sign_in).text.toString() != REMINDER_TIME_EMPTY &&
                requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_sign_in).isChecked
    }

    private fun isLogoutReminderSetUp(): Boolean {
        return requireView().findViewById<EditText>(R.id.et_remind_to_leave).text.toString() != REMINDER_TIME_EMPTY &&
                requireView().findViewById<SwitchCompat>(R.id.switch_remind_to_leave).isChecked
    }

    /**
     * The host activity has to be a BaseActivity; otherwise the cast throws. The days screen is
     * added on top of this fragment.
     */
    private fun showRemindersDays(){
        (activity as BaseActivity).addFragment(RemindersDaysFragment.newInstance())
    }

    /**
     * Returns zero, one or two pairs, with the sign-in pair always first and each time as the
     * field's displayed text. For example, sign-in on with a time and leave off gives a single
     * LOGIN_REMINDER pair. Both off gives an empty list, which is still passed to updateReminders.
     */
    private fun getSelectedReminders(): List<Pair<ReminderType, String>>  {
        val selectedReminders: MutableList<Pair<ReminderType, String>> = mutableListOf()
        if (isLoginReminderSetUp()) {
            selectedReminders.add(ReminderType.LOGIN_REMINDER to requireView().findViewById<EditText>(R.id.et_remind_to_sign_in).text.toString())
        }
        if (isLogoutReminderSetUp()) {
            selectedReminders.add(ReminderType.LOGOUT_REMINDER to requireView().findViewById<EditText>(R.id.et_remind_to_leave).text.toString())
        }
        return selectedReminders
    }
}
