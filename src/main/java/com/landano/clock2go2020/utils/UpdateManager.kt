/*
 * Checks Google Play for a newer app version and starts the in-app update flow. initUpdateManager
 * creates the manager and requests update info. When an update is available or already in
 * progress, startUpdate opens an immediate flow if the installed version is more than 30 days
 * stale, otherwise a flexible one. For flexible updates, a listener waits for the download, then
 * completes the install, unregisters itself and clears updateStarted.
 */
package com.landano.clock2go2020.utils

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import timber.log.Timber

object UpdateManager {

    /**
     * Passed to startUpdateFlowForResult, so the activity's result can be matched to this flow.
     */
    val UPDATE_MANAGER_REQUEST_CODE = 1000
    private val DAYS_FOR_FLEXIBLE_UPDATE = 30
    var appUpdateManager: AppUpdateManager? = null
    var updateStarted = false

    fun initUpdateManager(activity: Activity) {
        appUpdateManager = AppUpdateManagerFactory.create(activity)

        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        Timber.d("appUpdateInfoTask  = $appUpdateInfoTask")
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            Timber.d("appUpdateInfo  = $appUpdateInfo")

            // An unknown staleness becomes -1, giving a flexible update; 31 days forces an
            // immediate update, while 30 does not.
            val forceUpdate =
                (appUpdateInfo.clientVersionStalenessDays() ?: -1) > DAYS_FOR_FLEXIBLE_UPDATE

            when (appUpdateInfo.updateAvailability()) {

                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    Timber.d("DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
                    startUpdate(activity, appUpdateInfo, forceUpdate)
                }
                UpdateAvailability.UPDATE_AVAILABLE -> {
                    Timber.d("appUpdateInfo.clientVersionStalenessDays = ${appUpdateInfo.clientVersionStalenessDays()}")
                    startUpdate(activity, appUpdateInfo, forceUpdate)
                }
            }
        }
        appUpdateInfoTask?.addOnCompleteListener {
            Timber.d("addOnCompleteListener")
        }
        appUpdateInfoTask?.addOnFailureListener {
            Timber.d("addOnFailureListener")
            it.printStackTrace()
        }
    }

    private fun startUpdate(
        activity: Activity,
        appUpdateInfo: AppUpdateInfo,
        forceUpdate: Boolean
    ) {
        // Keeps a second call from starting another flow while one is running.
        if (updateStarted) {
            return
        }
        updateStarted = true
        // Only flexible updates need the listener, since they download in the background and must
        // be completed by the app.
        if (forceUpdate.not()) {
            appUpdateManager?.registerListener(listener)
        }

        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            if (forceUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE,
            activity,
            UPDATE_MANAGER_REQUEST_CODE
        )
    }

    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Timber.d("An update has been downloaded")
            onUpdateDownloaded()
        }
    }

    private val onUpdateDownloaded: () -> Unit = {
        appUpdateManager?.completeUpdate()
        appUpdateManager?.unregisterListener(listener)
        updateStarted = false
    }
}
