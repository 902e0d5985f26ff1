/*
 * Holds the reminder weekday selection and turns it into scheduled reminders. selectedDays is
 * filled from PrefManager when the view model is built, and saving writes the list back.
 * updateReminders makes a login reminder and a logout reminder for each chosen day, copying times
 * from the stored reminders. It then cancels every stored reminder, schedules the new ones with
 * RemindersManager and stores them with their returned ids.
 */
package com.landano.clock2go2020.profile.reminders.days

import androidx.lifecycle.MutableLiveData
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.profile.reminders.data.Reminder
import com.landano.clock2go2020.profile.reminders.data.ReminderDay
import com.landano.clock2go2020.profile.reminders.data.ReminderType
import com.landano.clock2go2020.profile.reminders.data.RemindersManager
import com.landano.clock2go2020.utils.PrefManager

class RemindersDaysViewModel : BaseViewModel() {

    val selectedDays = MutableLiveData<List<ReminderDay>>()

    init {
        loadSelectedDays()
    }

    private fun loadSelectedDays() {
        selectedDays.value = PrefManager.reminderDays
    }

    fun saveSelectedDays(selectedDays: List<ReminderDay>) {
        PrefManager.reminderDays = selectedDays
    }

    /**
     * The stored reminders are read before any are cancelled, since their times are the only
     * source for the new ones. An empty selection cancels everything and stores an empty list.
     */
    fun updateReminders(selectedDays: List<ReminderDay>) {
        val existingReminders = PrefManager.reminders
        val reminders = ArrayList<Reminder>()
        // EVERY_DAY stands for the seven single days, as in RemindersTimeViewModel.
        val days = if (selectedDays.contains(ReminderDay.EVERY_DAY)) ReminderDay.values().drop(1) else selectedDays
        days.forEach { reminderDay ->
            getReminderByType(existingReminders, reminderDay, ReminderType.LOGIN_REMINDER)?.let {
                reminders.add(it)
            }
            getReminderByType(existingReminders, reminderDay, ReminderType.LOGOUT_REMINDER)?.let { reminders.add(it) }
        }
        cancelExistingReminders(existingReminders)
        reminders.forEach {
            val reminderId = RemindersManager.createReminder(it)
            it.reminderId = reminderId
        }
        saveReminders(reminders)
    }

    private fun getReminderByType(existingReminders: List<Reminder>, reminderDay: ReminderDay, reminderType: ReminderType): Reminder? {
        // Only the first reminder of the given type counts, and its day is ignored: just its hour
        // and minute carry over, and reminderId stays null until createReminder assigns one.
        val result = existingReminders.filter { it.type == reminderType }
        return if (result.isNotEmpty()) {
            Reminder(
                reminderId = null,
                dayOfWeek = reminderDay,
                hour = result[0].hour,
                minute = result[0].minute,
                type = result[0].type
            )
        } else null
    }

    private fun saveReminders(reminders: List<Reminder>) {
        PrefManager.reminders = reminders
    }

    private fun cancelExistingReminders(existingReminders: List<Reminder>) {
        existingReminders.forEach { RemindersManager.cancelReminder(it) }
    }
}
