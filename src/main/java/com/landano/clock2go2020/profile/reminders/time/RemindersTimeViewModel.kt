/*
 * Rebuilds the whole set of scheduled reminders from the reminder days stored in PrefManager and a
 * list of (type, short time string) selections. updateReminders builds one Reminder per day and
 * time and cancels the reminders currently stored in PrefManager. It then schedules each new
 * reminder through RemindersManager and stores the new list, which replaces the old one.
 */
package com.landano.clock2go2020.profile.reminders.time

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.profile.reminders.data.Reminder
import com.landano.clock2go2020.profile.reminders.data.ReminderDay
import com.landano.clock2go2020.profile.reminders.data.ReminderType
import com.landano.clock2go2020.profile.reminders.data.RemindersManager
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.PrefManager
import java.util.Calendar

class RemindersTimeViewModel : BaseViewModel() {

    fun updateReminders(selectedTime: List<Pair<ReminderType, String>>) {
        val reminderDays: List<ReminderDay> = PrefManager.reminderDays
        // The new instances are built first but scheduled only after the old ones are cancelled,
        // so old and new alarms are never both registered.
        var reminders = createRemindersInstances(reminderDays, selectedTime)
        // Cancelling has to happen before saveReminders, because getExistingReminders reads the
        // same PrefManager list that saving overwrites, and the old entries would otherwise be
        // lost uncancelled.
        cancelExistingReminders(getExistingReminders())
        // apply mutates each Reminder in place, so the mapped list holds the same objects, now
        // carrying the id returned by createReminder.
        reminders = reminders.map {
            it.apply { it.reminderId = RemindersManager.createReminder(it) }
        }
        saveReminders(reminders.toList())
    }

    /**
     * Produces days × times reminders, for example 3 days and 2 times give 6, and EVERY_DAY with 2
     * times gives 14; an empty time list gives none.
     */
    private fun createRemindersInstances(
        reminderDays: List<ReminderDay>,
        selectedTime: List<Pair<ReminderType, String>>
    ): List<Reminder> {
        val reminders = mutableListOf<Reminder>()
        if (reminderDays.contains(ReminderDay.EVERY_DAY)) {
            // EVERY_DAY expands to ReminderDay.values() at indices 1 through 7, so index 0 is
            // skipped and the enum must have at least eight entries.
            for (i in 1..7) {
                for (time in selectedTime) {
                    // The parsed time is loaded into a Calendar only to read HOUR_OF_DAY (0–23)
                    // and MINUTE from it.
                    val hourAndMinute = Calendar.getInstance().apply {
                        this.time = DateHelper.parseShortTime(time.second)
                    }
                    reminders.add(
                        Reminder(
                            reminderId = null,
                            dayOfWeek = ReminderDay.values()[i],
                            hour = hourAndMinute.get(Calendar.HOUR_OF_DAY),
                            minute = hourAndMinute.get(Calendar.MINUTE),
                            type = time.first
                        )
                    )
                }
            }
        } else {
            for (day in reminderDays) {
                for (time in selectedTime) {
                    val hourAndMinute = Calendar.getInstance().apply {
                        this.time = DateHelper.parseShortTime(time.second)
                    }
                    reminders.add(
                        Reminder(
                            reminderId = null,
                            dayOfWeek = day,
                            hour = hourAndMinute.get(Calendar.HOUR_OF_DAY),
                            minute = hourAndMinute.get(Calendar.MINUTE),
                            type = time.first
                        )
                    )
                }
            }
        }
        return reminders
    }

    private fun cancelExistingReminders(reminders: List<Reminder>) {
        for (reminder in reminders) {
            RemindersManager.cancelReminder(reminder)
        }
    }

    private fun saveReminders(reminders: List<Reminder>) {
        PrefManager.reminders = reminders
    }

    fun getExistingReminders(): List<Reminder> {
        return PrefManager.reminders
    }
}
