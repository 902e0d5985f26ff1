/*
 * Schedules one-shot RTC_WAKEUP alarms that broadcast to ExitEnforcementReceiver with the task id,
 * start time and frequency as extras. There is a start alarm at the setting's start time, a stop
 * alarm at the task's toTime, and a single-request alarm a frequency's worth of minutes ahead.
 * Each pending intent's request code is the alarm's time in milliseconds truncated to Int, so
 * alarms are told apart by their minute. cancelAlarm rebuilds the start pending intent from the
 * same start time to cancel it, then stops position watching in BackgroundGeolocation.
 */
package com.landano.clock2go2020.special.exitEnforcement

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.utils.DateHelper
import com.landano.core.models.Company.Task
import com.landano.core.models.ExitEnforcementSettings
import com.transistorsoft.locationmanager.adapter.BackgroundGeolocation
import com.transistorsoft.locationmanager.adapter.callback.TSCallback
import timber.log.Timber
import java.util.Calendar
import java.util.Date

object ExitEnforcementManager {
    /**
     * These keys are shared with the receiver, which also reuses them as the worker's input data
     * keys.
     */
    const val START_TIME_EXTRA = "start_time_extra"
    const val FREQUENCY_EXTRA = "frequency_extra"
    const val TASK_ID_EXTRA = "task_id_extra"

    const val STOP_CHECKING_LOCATION_EXTRA = "stop_checking_location_extra"
    const val SEND_SINGLE_CHECK_LOCATION_REQUEST = "send_single_check_location_request"

    fun createAlarm(setting: ExitEnforcementSettings, task: Task) {
        createStartAlarm(setting, task)
        createStopAlarm(setting, task)
    }

    private fun createStartAlarm(setting: ExitEnforcementSettings, task: Task) {
        val calendar = getAlarmCalendar(setting.startTime)
        val pendingIntent = getStartCheckingLocationPendingIntent(task.taskId ?: "", setting, calendar)
        // The request code comes from the scheduled time, not from atTime, so cancelAlarm can
        // rebuild it from setting.startTime even when the alarm fired immediately.
        val alarmId = calendar.timeInMillis
        // A start time already in the past fires right away
        val atTime = if(calendar.time.before(Date(System.currentTimeMillis()))) System.currentTimeMillis() else calendar.timeInMillis
        createAlarm(calendar, pendingIntent, atTime )
        Timber.d("CHECK HERE: Created alarm to START checking location alarmId: $alarmId, setting.startTime = ${setting.startTime}")
    }

    private fun createStopAlarm(setting: ExitEnforcementSettings, task: Task) {
        // When a task has no toTime, no stop alarm is scheduled.
        val toTime = task.toTime
        if (toTime != null) {
            val calendar = getAlarmCalendar(toTime)
            val pendingIntent = getStopCheckingLocationPendingIntent(task.taskId ?: "", setting, calendar)
            val alarmId = calendar.timeInMillis
            createAlarm(calendar, pendingIntent)
            Timber.d("CHECK HERE: Created alarm to STOP checking location alarmId: $alarmId, time = $toTime")
        }
    }

    fun createSingleRequestAlarm(setting: ExitEnforcementSettings, taskId: String) {
        val currentTime = Calendar.getInstance()
        // The frequency is added to the minute field only, so at 14:20 with frequency 15 the
        // string is "14:35".
        val time = "${currentTime.get(Calendar.HOUR_OF_DAY)}:${currentTime.get(Calendar.MINUTE) + setting.frequency}"
        val calendar = getAlarmCalendar(time)
        // The stop intent built here carries the single-request flag as true, so the receiver
        // enqueues a check instead of cancelling.
        val pendingIntent = getStopCheckingLocationPendingIntent(taskId, setting, calendar, true)
        val alarmId = calendar.timeInMillis
        createAlarm(calendar, pendingIntent)
        Timber.d("Created alarm for SINGLE REQUEST checking location alarmId: $alarmId, time = $time")
    }

    /**
     * A non-null triggerAt overrides the calendar's time. AlarmManager.set is inexact from API 19
     * on.
     */
    private fun createAlarm(calendar: Calendar, intent: PendingIntent, triggerAt: Long? = null) {
        val alarmManager = Ok2GoApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt ?: calendar.timeInMillis, intent)
    }

    /**
     * PendingIntent matching ignores extras, so a pending intent built with the same target and
     * the same time-based request code matches the scheduled start alarm. Only the alarm for
     * today's start time is cancelled here. The geolocation callbacks only log.
     */
    fun cancelAlarm(setting: ExitEnforcementSettings, taskId: String) {
        val calendar = getAlarmCalendar(setting.startTime)
        val alarmManager = Ok2GoApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = getStartCheckingLocationPendingIntent(taskId, setting, calendar)
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
        BackgroundGeolocation.getInstance(Ok2GoApplication.context).stopWatchPosition(object : TSCallback{
            override fun onSuccess() {
                Timber.d("CHECK HERE: stopPeriodicChecking onSuccess")
            }

            override fun onFailure(error: String) {
                Timber.d("CHECK HERE: HERE stopPeriodicChecking onFailure")
            }
        })
        Timber.d("CHECK HERE: Reminder cancelled: $taskId")
    }

    /**
     * Returns today's date with the hour and minute taken from time, at second 0, so "14:30" read
     * at 09:12:45.300 gives today 14:30:00.000 and the same request code on every call that day.
     */
    private fun getAlarmCalendar(time: String): Calendar {
        val hoursMinutes = DateHelper.getTimePairFromShortTime(time)
        val calendarWithMinutesHours = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, hoursMinutes.first)
            set(Calendar.MINUTE, hoursMinutes.second)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        return Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            this.time = calendarWithMinutesHours.time
        }
    }

    private fun getStartCheckingLocationPendingIntent(taskId: String, setting: ExitEnforcementSettings, calendar: Calendar): PendingIntent {
        val intent = Intent(Ok2GoApplication.context, ExitEnforcementReceiver::class.java)
        Timber.d("CreateReminderPendingIntent taskId = $taskId, time = ${Date(calendar.timeInMillis)}")
        intent.putExtra(TASK_ID_EXTRA, taskId)
        intent.putExtra(START_TIME_EXTRA, setting.startTime)
        intent.putExtra(FREQUENCY_EXTRA, setting.frequency)
        // Start and stop alarms that fall in the same minute get the same request code and target.
        // The later getBroadcast with FLAG_CANCEL_CURRENT then cancels the earlier pending intent.
        val pIntent = PendingIntent.getBroadcast(Ok2GoApplication.context, calendar.timeInMillis.toInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT)
        return pIntent
    }

    private fun getStopCheckingLocationPendingIntent(taskId: String, setting: ExitEnforcementSettings, calendar: Calendar, sendSingleRequest: Boolean = false): PendingIntent {
        val intent = Intent(Ok2GoApplication.context, ExitEnforcementReceiver::class.java)
        Timber.d("CreateReminderPendingIntent taskId = $taskId, time = ${Date(calendar.timeInMillis)}")
        intent.putExtra(TASK_ID_EXTRA, taskId)
        intent.putExtra(START_TIME_EXTRA, setting.startTime)
        intent.putExtra(FREQUENCY_EXTRA, setting.frequency)
        intent.putExtra(STOP_CHECKING_LOCATION_EXTRA, true)
        intent.putExtra(SEND_SINGLE_CHECK_LOCATION_REQUEST, sendSingleRequest)
        val pIntent = PendingIntent.getBroadcast(Ok2GoApplication.context, calendar.timeInMillis.toInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT)
        return pIntent
    }
}
