/*
 * Schedules and cancels weekly repeating alarms that deliver ReminderReceiver broadcasts. Both
 * createReminder and cancelReminder build the alarm through getReminderCalendar and
 * getCreateReminderPendingIntent. A reminder is therefore identified by its type plus a calendar
 * time, and that time's milliseconds, truncated to Int, become the request code. Cancelling only
 * matches the registered alarm when it rebuilds that same time, so the time returned by
 * createReminder serves as the id.
 */
package com.landano.clock2go2020.profile.reminders.data

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.landano.clock2go2020.Ok2GoApplication
import java.util.Calendar
import java.util.Date
import timber.log.Timber

object RemindersManager {
    /**
     * 86,400,000 × 7 = 604,800,000 ms; the final 7L makes the product a Long.
     */
    private val period = 24 * 60 * 60 * 1000 * 7L // Weekly
    const val TIME_REMINDER_EXTRA = "time_reminder_extra"
    const val LOGIN_REMINDER_EXTRA = "login_reminder_extra"
    const val LOGOUT_REMINDER_EXTRA = "logout_reminder_extra"

    /**
     * Returns the time that also seeds the request code. It is stored as the reminder's id, which
     * cancelReminder uses to rebuild the same PendingIntent in any later week.
     */
    fun createReminder(reminder: Reminder): Long {
        val reminderCalendar = getReminderCalendar(reminder)

        val alarmManager =
            Ok2GoApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pending =
            getCreateReminderPendingIntent(reminder.type, reminderCalendar)
        // If this week's time has already passed, only the first firing moves one week ahead; the
        // returned id and the request code keep the unshifted time.
        val reminderTime = reminderCalendar.timeInMillis.let {
            if (it < Date().time) {
                it + period
            } else {
                it
            }
        }
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            reminderTime,
            period,
            pending
        )

        Timber.d("Reminder created: $reminder, id = ${reminderCalendar.timeInMillis}")
        return reminderCalendar.timeInMillis
    }

    fun cancelReminder(reminder: Reminder) {
        // Without an id, the time is recomputed from today, so it only matches an alarm created
        // during the same week.
        val reminderCalendar = reminder.reminderId?.let { reminderId ->
            Calendar.getInstance().apply { timeInMillis = reminderId }
        } ?: getReminderCalendar(reminder)

        val alarmManager =
            Ok2GoApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The PendingIntent is rebuilt with the same type and the time it was created with, so
        // AlarmManager can match the one that was registered.
        val pending = getCreateReminderPendingIntent(
            reminder.type,
            reminderCalendar
        )

        // The alarm is cancelled first and then the rebuilt PendingIntent itself, so it does not
        // stay active.
        alarmManager.cancel(pending)
        pending.cancel()

        Timber.d("Reminder cancelled: $reminder")
    }

    private fun getReminderCalendar(reminder: Reminder): Calendar =
        Calendar.getInstance().apply {
            // Setting only day and time on the current instant keeps the result in this week,
            // possibly in the past.
            timeInMillis = System.currentTimeMillis()
            set(Calendar.DAY_OF_WEEK, reminder.dayOfWeek.ordinal)
            set(Calendar.HOUR_OF_DAY, reminder.hour)
            set(Calendar.MINUTE, reminder.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

    private fun getCreateReminderPendingIntent(
        reminderType: ReminderType,
        calendar: Calendar
    ): PendingIntent {
        val intent = Intent(Ok2GoApplication.context, ReminderReceiver::class.java)

        Timber.d("CreateReminderPendingIntent reminderType = $reminderType, time = ${Date(calendar.timeInMillis)}")
        when (reminderType) {
            ReminderType.LOGIN_REMINDER -> intent.putExtra(LOGIN_REMINDER_EXTRA, true)
            ReminderType.LOGOUT_REMINDER -> intent.putExtra(LOGOUT_REMINDER_EXTRA, true)
        }
        intent.putExtra(TIME_REMINDER_EXTRA, calendar.timeInMillis)
        // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent with the same time-derived
        // request code before making this one.
        return PendingIntent.getBroadcast(
            Ok2GoApplication.context,
            calendar.timeInMillis.toInt(),
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }
}
