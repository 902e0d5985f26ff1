package com.landano.clock2go2020.special.exitEnforcement

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.provider.Settings

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.NotificationsManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.ExitEnforcementSettings
import com.landano.core.models.TaskGeolocation
import com.landano.data.di.RequestDatabaseInjection
import com.landano.general.main.models.CheckTaskGeolocationRequest
import com.landano.network.BaseResponse
import com.transistorsoft.locationmanager.adapter.BackgroundGeolocation
import com.transistorsoft.locationmanager.adapter.TSConfig
import com.transistorsoft.locationmanager.adapter.callback.TSLocationCallback
import com.transistorsoft.locationmanager.adapter.callback.TSLocationProviderChangeCallback
import com.transistorsoft.locationmanager.event.LocationProviderChangeEvent
import com.transistorsoft.locationmanager.location.TSLocation
import com.transistorsoft.locationmanager.location.TSWatchPositionRequest

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import java.net.SocketException
import java.net.SocketTimeoutException

import timber.log.Timber

class CheckLocationWorker(val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        // Missing extras fall back to an empty task id and start time and a frequency of 0, and
        // those values are passed on unchanged.
        val taskId = inputData.getString(ExitEnforcementManager.TASK_ID_EXTRA) ?: ""
        val startTime = inputData.getString(ExitEnforcementManager.START_TIME_EXTRA) ?: ""
        val frequency = inputData.getInt("frequency_extra", 0)
        val isSingleRequest = inputData.getBoolean("send_single_check_location_request", false)

        if (isSingleRequest) {
            Timber.d("CHECK HERE: singleRequest")
            val request = getRequest(null, taskId)
            checkLocation(request)
                .subscribeBy(
                    onError = {
                        if (it is SocketException || it is SocketTimeoutException) {
                            Timber.e(it)

                            // Only socket failures and timeouts are stored for a later retry; any
                            // other error drops the request, and the alarm is cancelled in both
                            // cases.
                            saveToDatabase(request)
                                .doOnComplete {
                                    Timber.d("CHECK HERE: check location received error, request is saved to database")
                                }
                                .subscribe()
                        }

                        Timber.d("CHECK HERE: check location received error, cancel alarm")
                        cancelAlarm(startTime, frequency, taskId)
                    },
                    onSuccess = {
                        Timber.d("CHECK HERE: success checkLocation, cancel alarm")
                        cancelAlarm(startTime, frequency, taskId)
                        if (!it.isSuccess && it.isOffline) {
                            saveToDatabase(request)
                                .doOnComplete {
                                    Timber.d("CHECK HERE: checkLocation isSuccess == false AND errorCode >= 500, request is saved to database")
                                }
                                .subscribe()
                        }
                    })

            // The Rx chains above run asynchronously on the IO scheduler, so success is returned
            // as soon as the call is subscribed, whatever the server later answers.
            return Result.success()
        }

        // The watch keeps delivering locations through the callback after doWork has returned;
        // setPersist(true) asks the library to keep the watch across restarts.
        val request = TSWatchPositionRequest
            .Builder(Ok2GoApplication.context)
            .setPersist(true)
            .setInterval(frequency * 60 * 1000L) // mins
            .setCallback(object : TSLocationCallback {
                override fun onLocation(tsLocation: TSLocation) {
                    val request = getRequest(tsLocation.location, taskId)
                    // When there is no network the server is not called and the request goes
                    // straight to the database.
                    if (isNetworkAvailable()) {
                        checkLocation(request)
                            .doOnSuccess {
                                if (it.isSuccess) {
                                    Timber.d("CHECK HERE: checkLocation isSuccess")
                                    // The value is compared with true, so a null autoExit is
                                    // treated like false and the watch keeps running.
                                    if (it.data.autoExit == true) {
                                        Timber.d("CHECK HERE: checkLocation autoexit, cancel alarm")
                                        cancelAlarm(startTime, frequency, taskId)
                                    }
                                } else if (it.isOffline) {
                                    Timber.d("CHECK HERE: checkLocation isSuccess == false AND errorCode >= 500, request is saved to database")
                                    saveToDatabase(request)
                                        .doOnComplete {
                                            Timber.d("saved to database")
                                        }
                                        .subscribe()
                                }
                            }
                            .doOnError {
                                // Other error types are neither saved nor retried here.
                                if (it is SocketException || it is SocketTimeoutException) {
                                    Timber.d("CHECK HERE: checkLocation received error, save request to database")
                                    saveToDatabase(request)
                                        .doOnComplete {
                                            Timber.d("saved to database")
                                        }
                                        .subscribe()
                                }
                            }
                            .subscribe()
                    } else {
                        Timber.d("CHECK HERE: network is not available, checkLocation saved to database")
                        saveToDatabase(request)
                            .doOnComplete {
                                Timber.d("saved to database")
                            }
                            .subscribe()
                    }
                }

                override fun onError(error: Int) {
                    Timber.d("CHECK HERE: checkTaskGeolocation error: $error")
                }
            })
            .build()

        val bg = BackgroundGeolocation.getInstance(Ok2GoApplication.context)
        val tsConfig = TSConfig.getInstance(Ok2GoApplication.context)

        bg.onLocationProviderChange(object : TSLocationProviderChangeCallback {
            override fun onLocationProviderChange(event: LocationProviderChangeEvent) {
                if (!event.isGPSEnabled) {
                    Timber.d("CHECK HERE: isGPSEnabled = ${event.isGPSEnabled}, send request")
                    // Once GPS is turned off, a request without coordinates is sent, and a
                    // single-request alarm is scheduled on success, failure and error alike.
                    this@CheckLocationWorker.checkLocation(getRequest(null, taskId))
                        .subscribeBy(
                            onSuccess = {
                                if (it.isSuccess) {
                                    Timber.d("CHECK HERE: gps is not available, success after saving request, creating single request alarm")
                                    ExitEnforcementManager.createSingleRequestAlarm(
                                        ExitEnforcementSettings(startTime, frequency),
                                        taskId
                                    )
                                } else {
                                    Timber.d("CHECK HERE: gps is not available, success after saving request, creating single request alarm")
                                    ExitEnforcementManager.createSingleRequestAlarm(
                                        ExitEnforcementSettings(startTime, frequency),
                                        taskId
                                    )
                                    if (it.isOffline) {
                                        // A new request is built here instead of reusing the one
                                        // already sent, so getRequest runs again and may post the
                                        // GPS notification a second time.
                                        saveToDatabase(
                                            this@CheckLocationWorker.getRequest(
                                                null,
                                                taskId
                                            )
                                        )
                                            .doOnComplete {
                                                Timber.d("CHECK HERE: checkLocation isSuccess == false AND errorCode >= 500, request is saved to database")
                                            }
                                            .subscribe()
                                    }
                                }
                            },
                            onError = {
                                Timber.d("CHECK HERE: gps is not available, error after saving request, creating single request alarm")
                                ExitEnforcementManager.createSingleRequestAlarm(
                                    ExitEnforcementSettings(startTime, frequency),
                                    taskId
                                )
                            }
                        )
                }
            }
        })

        // The configuration is committed before watchPosition so the watch starts with these
        // settings. setStopOnTerminate(false) keeps tracking after the app is terminated, and the
        // heartbeat is every 60 seconds.
        tsConfig.updateWithBuilder()
            .setForegroundService(true)
            .setAutoSync(true)
            .setAllowIdenticalLocations(true)
            .setStopOnTerminate(false)
            .setHeartbeatInterval(60)
            .setStopOnStationary(false)
            .setLogLevel(5)
            .commit()

        bg.watchPosition(request)
        return Result.success()
    }

    /**
     * This also has a side effect: a GPS-disabled notification is posted on every call while GPS
     * is off.
     */
    private fun getRequest(
        location: Location?,
        taskId: String
    ): CheckTaskGeolocationRequest {
        // A process started by the alarm has no session yet, so the stored company is used.
        val company = SessionManager.company.value ?: PrefManager.lastCompany
        val locationEnabled = LocationManager.isGPSEnabled()
        if (!locationEnabled) {
            NotificationsManager.sendNotification(
                context,
                context.getString(R.string.gps_disabled_notification),
                context.getString(R.string.gps_disabled_notification_msg),
                R.drawable.ic_arrow_left_login,
                PendingIntent.getActivity(
                    this.context,
                    0,
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }

        // If there is no company at all, the employee id is 0. If there is no location, the latitude and
        // longitude are 0.0 and the accuracy is 0, so the receiver cannot tell this apart from a
        // real fix without the GPS flag that follows.
        return CheckTaskGeolocationRequest(
            company?.employeeId ?: 0L,
            taskId,
            1,
            location?.latitude ?: 0.0,
            location?.longitude ?: 0.0,
            location?.accuracy ?: 0f,
            "",
            if (locationEnabled) 1 else 0,
            if (ConnectionManager.isWifiEnabled() || ConnectionManager.isInternedEnabled()) 1 else 0
        )
    }

    /**
     * Besides cancelling the alarm, this always posts the out-of-polygon notification, including
     * on the single-request path where the response was not a success.
     */
    fun cancelAlarm(startTime: String, frequency: Int, taskId: String) {
        Timber.d("auto exit")
        ExitEnforcementManager.cancelAlarm(ExitEnforcementSettings(startTime, frequency), taskId)
        NotificationsManager.sendNotification(
            context,
            context.getString(R.string.out_of_polygon_notification),
            context.getString(R.string.out_of_polygon_notification_msg),
            R.drawable.ic_location,
            PendingIntent.getActivity(
                this.context,
                0,
                MainActivity.newIntent(this.context),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    private fun checkLocation(request: CheckTaskGeolocationRequest): Single<BaseResponse<TaskGeolocation>> =
        MainInjection.provideMainService()
            .checkTaskGeolocation(request)
            .applyIoScheduler()

    private fun saveToDatabase(request: CheckTaskGeolocationRequest): Completable =
        RequestDatabaseInjection.provideRequestDataSource(Ok2GoApplication.context)
            .insertCheckTaskGeolocationRequest(request)
            .applyIoScheduler()

    /**
     * This posts a notification that opens system settings every time it finds the network
     * unavailable, so repeated location updates while offline repeat the notification.
     */
    private fun isNetworkAvailable(): Boolean {
        val isNetworkAvailable = ConnectionManager.isNetworkAvailable()
        Timber.d("isNetworkAvailable = $isNetworkAvailable")
        if (!isNetworkAvailable) {
            NotificationsManager.sendNotification(
                context,
                context.getString(R.string.internet_disabled_notification),
                context.getString(R.string.internet_disabled_notification_msg),
                R.drawable.ic_arrow_left_login,
                PendingIntent.getActivity(
                    this.context,
                    0,
                    Intent(Settings.ACTION_SETTINGS),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        return isNetworkAvailable
    }
}
