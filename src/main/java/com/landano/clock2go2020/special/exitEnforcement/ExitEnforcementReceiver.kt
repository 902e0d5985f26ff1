/*
 * Handles the alarm broadcasts from ExitEnforcementManager. A stop alarm, one with the stop flag
 * true and the single-request flag false, cancels the start alarm and stops position watching.
 * Every other broadcast, including start and single-request alarms, enqueues a one-time
 * CheckLocationWorker. The worker gets the task id, frequency, start time and single-request flag
 * as input data.
 */
package com.landano.clock2go2020.special.exitEnforcement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.landano.core.models.ExitEnforcementSettings
import timber.log.Timber

class ExitEnforcementReceiver: BroadcastReceiver() {

    companion object {
        const val CHECK_CURRENT_LOCATION_WORKER_TAG = "check_current_location_worker_tag"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Missing extras default to an empty task id, frequency 0 and an empty start time.
        val taskId = intent?.getStringExtra(ExitEnforcementManager.TASK_ID_EXTRA) ?: ""
        val stopTracking = intent?.getBooleanExtra(ExitEnforcementManager.STOP_CHECKING_LOCATION_EXTRA, false)
        val sendSingleRequest = intent?.getBooleanExtra(ExitEnforcementManager.SEND_SINGLE_CHECK_LOCATION_REQUEST, false)
        val frequency = intent?.getIntExtra(ExitEnforcementManager.FREQUENCY_EXTRA, 0) ?: 0
        val startTime = intent?.getStringExtra(ExitEnforcementManager.START_TIME_EXTRA) ?: ""
        val setting = ExitEnforcementSettings(startTime, frequency)
        Timber.d("CHECK HERE: ExitEnforcementReceiver onReceive: taskId = $taskId, settings = $setting")
        // A null intent leaves both flags null, which fails this test, so it falls to the enqueue
        // branch.
        if(stopTracking == true && sendSingleRequest == false) {
            Timber.d("CHECK HERE: stopTracking == true AND sendSingleRequest == false, cancel alarm and stop watching position ")
            ExitEnforcementManager.cancelAlarm(setting, taskId)
        } else {
            // With a null context nothing is enqueued, but the start message below is still
            // logged.
            context?.let {
                val dataBuilder = Data.Builder()
                dataBuilder.putString(ExitEnforcementManager.TASK_ID_EXTRA, taskId)
                dataBuilder.putInt(ExitEnforcementManager.FREQUENCY_EXTRA, frequency)
                dataBuilder.putString(ExitEnforcementManager.START_TIME_EXTRA, startTime)
                dataBuilder.putBoolean(ExitEnforcementManager.SEND_SINGLE_CHECK_LOCATION_REQUEST, sendSingleRequest ?: false)
                // The tag lets WorkManager query or cancel all such requests together.
                val simpleRequest = OneTimeWorkRequest.Builder(CheckLocationWorker::class.java)
                        .addTag(CHECK_CURRENT_LOCATION_WORKER_TAG)
                        .setInputData(dataBuilder.build())
                        .build()
                WorkManager.getInstance(it).enqueue(simpleRequest)
            }
            Timber.d("CHECK HERE: Periodical location checking has been started. Frequency: $frequency")
        }
    }

}
