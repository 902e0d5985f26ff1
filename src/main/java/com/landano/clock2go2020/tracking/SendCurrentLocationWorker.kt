package com.landano.clock2go2020.tracking

import android.content.Context
import android.location.Location

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.data.di.RequestDatabaseInjection
import com.landano.general.main.models.WriteTrackingRequest
import com.transistorsoft.locationmanager.adapter.BackgroundGeolocation
import com.transistorsoft.locationmanager.adapter.TSConfig
import com.transistorsoft.locationmanager.adapter.callback.TSLocationCallback
import com.transistorsoft.locationmanager.location.TSLocation
import com.transistorsoft.locationmanager.location.TSWatchPositionRequest

import timber.log.Timber

class SendCurrentLocationWorker(val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        // A worker started in a new process has no session yet, so the stored company is used.
        val company: Company? = SessionManager.company.value ?: PrefManager.lastCompany
        // The frequency is in minutes. It falls back to 15 when there is no company or no setting.
        val trackFrequency: Int = company?.settings?.trackFrequency ?: 15 //minutes
        // The interval is in milliseconds, and the L keeps the product a Long. For example, 15
        // gives 15 * 60 * 1000 = 900000.
        val watchPositionRequest = TSWatchPositionRequest.Builder(Ok2GoApplication.context)
            .setPersist(true)
            .setInterval(trackFrequency * 60 * 1000L)
            .setDesiredAccuracy(100)
            .setCallback(object : TSLocationCallback {
                override fun onError(error: Int?) {
                    Timber.d("[watchposition error: $error")
                }

                override fun onLocation(location: TSLocation) {
                    Timber.d("onLocation: $trackFrequency")
                    writeTracking(location.location)
                }

            }).build()

        val locationManager = BackgroundGeolocation.getInstance(Ok2GoApplication.context)
        // The config is committed before watchPosition is called, so the watch runs with these
        // settings.
        TSConfig.getInstance(Ok2GoApplication.context)
            .updateWithBuilder()
            .setForegroundService(true)
            .setAutoSync(true)
            .setAllowIdenticalLocations(true)
            .setStopOnTerminate(false)
            .setHeartbeatInterval(60) // 1 minute
            .setStopOnStationary(false)
            .setLogLevel(5)
            .commit()
        locationManager.watchPosition(watchPositionRequest)
        // This returns success as soon as the watch is started. Locations arrive later through the
        // callback, outside this run.
        return Result.success()
    }

    /**
     * Session and services are read for each location, so every fix uses whichever company is
     * current at that moment.
     */
    private fun writeTracking(location: Location) {
        val requestData = MainInjection.provideMainService()
        val dataRequest = RequestDatabaseInjection.provideRequestDataSource(context)

        val company: Company? = SessionManager.company.value ?: PrefManager.lastCompany
        // employeeId is 0 when no company is stored.
        val employeeId: Long = company?.employeeId ?: 0
        val request = WriteTrackingRequest(
            employeeId,
            false,
            location.latitude,
            location.longitude,
            location.accuracy,
            ActionType.GEOLOCATION.type
        )
        // When online, the request is sent directly. When offline, it is stored in the request
        // database under the GEOLOCATION type.
        if (ConnectionManager.isNetworkAvailable()) {
            requestData.writeTracking(request)
                .applyIoScheduler().subscribe({}, { Timber.e(it) })
        } else {
            dataRequest.insertWriteTrackingRequest(request, ActionType.GEOLOCATION.type)
                .applyIoScheduler()
                .doOnComplete {
                    Timber.d("writeTracking saved to database ")
                }.subscribe({}, { Timber.e(it) })
        }
    }
}
