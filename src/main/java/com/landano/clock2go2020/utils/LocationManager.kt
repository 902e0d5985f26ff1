/*
 * Wraps the app's location handling in one shared object: GPS and permission checks with
 * explanatory dialogs, one-shot user location lookups, a location settings check, and distance
 * measurement through the BackgroundGeolocation odometer. The permission flow runs from
 * requestLocationPermission's dialog to a Dexter request, and then to checkShouldRequestRational
 * when any permission is permanently denied. The company settings flags showTracking, showDistance
 * and exitEnforcement from SessionManager decide both the dialog wording and whether background
 * location and activity recognition are requested. getUserLocation chains three fused provider
 * calls, each falling through to the next when the fix is missing or older than 30 seconds.
 * Distance measurement shares BackgroundGeolocation and TSConfig state across calls, so start,
 * stop, read and status queries all see the same odometer and enabled flag.
 */
package com.landano.clock2go2020.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R
import com.transistorsoft.locationmanager.adapter.BackgroundGeolocation
import com.transistorsoft.locationmanager.adapter.TSConfig
import com.transistorsoft.locationmanager.adapter.callback.TSCallback
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

object LocationManager {

    private var isRequestDialogShown = false
    /**
     * Holds the permission explanation dialog while it is on screen. requestLocationPermission
     * treats non-null as showing and refuses to build a second one. Every button and the dismiss
     * listener reset it to null, so a later request can show the dialog again.
     */
    var dialog: AlertDialog? = null

    /**
     * Reports whether the GPS provider is switched on right now, read fresh from the system
     * LocationManager on each call.
     */
    fun isGPSEnabled(): Boolean {
        val locationManager: android.location.LocationManager = Ok2GoApplication.context
            .getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

        return locationManager.isProviderEnabled(
            android.location.LocationManager.GPS_PROVIDER
        )
    }

    /**
     * Checks for GPS hardware, not whether it is on. A device can return true here while
     * isGPSEnabled returns false.
     */
    fun hasGps(): Boolean {
        return Ok2GoApplication.context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
    }


    /**
     * Shows the turned-off alert when GPS is off, then reads the provider state again instead of
     * reusing the first result. It returns false while the alert is still open, because the user
     * has not yet had a chance to act on it.
     */
    fun checkGPSSettings(activity: Activity): Boolean {
        if (!isGPSEnabled()) {
            showGPSTurnedOffAlert(activity = activity)
        }
        return isGPSEnabled()
    }

    fun showGPSTurnedOffAlert(activity: Activity) {
        // OK sends the user to the system location source settings. Whether GPS was actually
        // turned on is only known on the next check.
        showAlertDialog(
            activity = activity,
            titleId = R.string.gps_turned_off_message_alert,
            onOkClicked = {
                launchSettingsScreen(
                    action = Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                    activity = activity
                )
            }
        )
    }


    fun openMap(context: Context, latitude: Double?, longitude: Double?) {

        Timber.d("latitude = $latitude, longitude = $longitude ")

        // Returns when either coordinate is null.
        if (longitude == null || latitude == null) {
            return
        }

        // Builds a geo URI that centres on the coordinates, with the encoded pair as the query
        // marker and zoom level 16.
        val uri = "geo:$latitude,$longitude?q=${Uri.encode("$latitude,$longitude()")}" +
                "&z=16"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Starts whatever app handles ACTION_VIEW for geo URIs. The call is not guarded, so with
        // no such handler installed the platform's ActivityNotFoundException reaches the caller.
        context.startActivity(intent)
    }

    /**
     * Only fine location is checked. Background location and activity recognition, which
     * getPermissionsArray may also request, do not affect this result.
     */
    fun isLocationPermissionGranted(): Boolean {
        return ActivityCompat.checkSelfPermission(
            Ok2GoApplication.context,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun requestLocationPermission(activity: Activity) {

        // Prevents stacking dialogs when several screens or repeated triggers ask for permission
        // at once.
        if (dialog != null) {
            Timber.d("dialog is showing")
            return
        }

        Timber.d(
            "requestLocationPermission "
        )

        // The dialog is not cancelable, so only its two buttons close it. The message depends on
        // which settings flag is set and on whether fine location is currently granted.
        dialog = AlertDialog.Builder(activity)
            .setTitle(
                R.string.title_location_permission
            )
            .setMessage(
                when {
                    // The three flag branches pick the same strings, the feature-specific wording,
                    // and the first flag equal to 1 wins. When no flag is 1, or company or
                    // settings is null, the else branch picks the simple wording. Within each
                    // branch, checkSelfPermission returns either GRANTED or DENIED, so the
                    // "denied" text is chosen whenever fine location is not granted.
                    SessionManager.company.value?.settings?.showTracking == 1 -> {
                        if (ActivityCompat.checkSelfPermission(
                                Ok2GoApplication.context,
                                android.Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            R.string.text_location_permission_denied
                        } else {
                            R.string.text_location_permission
                        }
                    }
                    SessionManager.company.value?.settings?.showDistance == 1 -> {
                        if (ActivityCompat.checkSelfPermission(
                                Ok2GoApplication.context,
                                android.Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            R.string.text_location_permission_denied
                        } else {
                            R.string.text_location_permission
                        }
                    }
                    SessionManager.company.value?.settings?.exitEnforcement == 1 -> {
                        if (ActivityCompat.checkSelfPermission(
                                Ok2GoApplication.context,
                                android.Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            R.string.text_location_permission_denied
                        } else {
                            R.string.text_location_permission
                        }
                    }
                    else -> {
                        if (ActivityCompat.checkSelfPermission(
                                Ok2GoApplication.context,
                                android.Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            R.string.text_location_permission_simple_denied
                        } else {
                            R.string.text_location_permission_simple
                        }
                    }
                }
            )
            .setPositiveButton(R.string.ok) { d, _ ->
                isRequestDialogShown = false
                // The system permission request is started before the explanation dialog is
                // dismissed and cleared.
                requestLocationPermissions(activity = activity)
                d.dismiss()
                dialog = null
            }
            .setNegativeButton(R.string.cancel) { d, _ ->
                d.dismiss()
                dialog = null
            }
            .setOnDismissListener {
                dialog = null
            }
            .setCancelable(false)
            .create()
        dialog?.show()
    }

    /**
     * On Android 10 and above, with any of the three flags set, background location and activity
     * recognition are requested along with fine location. Otherwise only fine location is
     * requested. For example, with showDistance set to 1 on API 29 the list has three entries, and
     * on API 28 it has one.
     */
    private fun getPermissionsArray(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            (SessionManager.company.value?.settings?.showTracking == 1
                    || SessionManager.company.value?.settings?.showDistance == 1
                    || SessionManager.company.value?.settings?.exitEnforcement == 1)
        ) {
            Timber.d("requesting with ACCESS_BACKGROUND_LOCATION")
            mutableListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION
            )
        } else {
            Timber.d("requesting without ACCESS_BACKGROUND_LOCATION")
            mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * Requests the permissions from getPermissionsArray through Dexter and delivers the result on
     * the calling thread. Only a permanent denial leads anywhere further. Grants and ordinary
     * denials just end the flow.
     */
    internal fun requestLocationPermissions(activity: Activity) {

        Dexter.withActivity(activity)
            .withPermissions(getPermissionsArray())
            .withListener(object : BaseMultiplePermissionsListener() {

                override fun onPermissionsChecked(p0: MultiplePermissionsReport?) {
                    super.onPermissionsChecked(p0)
                    Timber.d("p0?.isAnyPermissionPermanentlyDenied == ${p0?.isAnyPermissionPermanentlyDenied}")
                    Timber.d("p0?.areAllPermissionsGranted == ${p0?.areAllPermissionsGranted()}")
                    // A null report counts as no permanent denial.
                    if (p0?.isAnyPermissionPermanentlyDenied == true) {
                        checkShouldRequestRational(activity)
                    }
                }

            }).onSameThread().check()
    }

    /**
     * Asks Android, for each requested permission, whether a rationale should be shown. If any
     * answer is false, it shows a dialog that leads to the app's system settings page and returns
     * false. It returns true only when every permission still allows an in-app rationale.
     */
    internal fun checkShouldRequestRational(activity: Activity): Boolean {
        return getPermissionsArray()
            .map {
                Timber.d(
                    "permission = $it, should rational = ${ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        it
                    )}"
                )
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    it
                )
            }
            .let {
                // Example: after fine location is denied with "don't ask again", its rationale
                // flag becomes false, the list contains false, and the settings dialog appears.
                if (it.contains(false)) {

                    showAlertDialog(
                        activity,
                        titleId =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            when {
                                SessionManager.company.value?.settings?.showTracking == 1 ->
                                    R.string.location_permissions_activity_recognition_denied_alert
                                SessionManager.company.value?.settings?.showDistance == 1 ->
                                    R.string.location_permissions_activity_recognition_denied_alert
                                SessionManager.company.value?.settings?.exitEnforcement == 1 ->
                                    R.string.location_permissions_activity_recognition_denied_alert
                                else ->
                                    R.string.location_permissions_denied_alert
                            }
                        else R.string.location_permissions_denied_alert,
                        okId = R.string.open_settings,
                        cancelId = R.string.cancel,
                        onOkClicked = {
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // Targets this app's own details page in system settings, where
                                // permanently denied permissions can still be granted by hand.
                                data = Uri.fromParts("package", activity.packageName, null)
                            }.let(activity::startActivity)
                        }
                    )

                    return false
                } else return true
            }
    }

    /**
     * Checks whether the device's location settings satisfy a high-accuracy request that updates
     * every 10 seconds, or every 5 seconds at fastest. No updates are requested here. The caller's
     * listeners receive the settings response or the failure.
     */
    fun setUpLocation(
        activity: Activity,
        locationSuccessListener: OnSuccessListener<LocationSettingsResponse>,
        onFailureListener: OnFailureListener
    ) {

        val locationRequest = LocationRequest.create()
            ?.apply {
                interval = 10000
                fastestInterval = 5000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

        // The safe call means nothing is checked and neither listener fires if create() yields
        // null.
        locationRequest?.let {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(it)

            val client: SettingsClient = LocationServices.getSettingsClient(activity)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener(locationSuccessListener)
            task.addOnFailureListener(onFailureListener)
        }
    }

    /**
     * Falls back in three steps: the last known fix if under 30 s old, then a one-shot current
     * fix, then a single update from requestLocationUpdates. A failed lookup is logged and
     * reported as a null location.
     */
    fun getUserLocation(onLocation: (Location?) -> Unit) {
        // Uses the application context, so the lookup is not tied to any activity's lifecycle.
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(Ok2GoApplication.context)

        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                Timber.d("fusedLocationClient.lastLocation onSuccess, location = $location")
                if (location != null) {
                    Timber.d("location != null")
                    // A cached fix is used only if it is younger than 30 seconds. An older or
                    // missing fix moves on to an active current-location request.
                    if (location.isCurrentLocation()) {
                        Timber.d("isCurrentLocation, invoke")
                        onLocation.invoke(location)
                    } else {
                        getCurrentLocation(
                            fusedLocationClient = fusedLocationClient,
                            onLocation = onLocation
                        )
                    }
                } else {
                    Timber.d("location == null, getCurrentLocation")
                    getCurrentLocation(
                        fusedLocationClient = fusedLocationClient,
                        onLocation = onLocation
                    )
                }

            }.addOnFailureListener { exception ->
                Timber.e(exception)
                // A failure at any step reports null without trying the later steps.
                onLocation.invoke(null)
            }
    }

    private fun getCurrentLocation(
        fusedLocationClient: FusedLocationProviderClient,
        onLocation: (Location?) -> Unit
    ) {
        // Asks for a fresh high-accuracy fix. The cancellation token is created inline and never
        // cancelled, so the request runs until the provider answers.
        fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
            .addOnSuccessListener { location ->
                Timber.d("location = $location")
                if (location != null && location.isCurrentLocation()) {
                    Timber.d("isCurrentLocation, invoke")
                    onLocation.invoke(location)
                } else {
                    Timber.d("getLocationUpdate")
                    // A null or stale current fix falls back to subscribing for updates. The
                    // update callback delivers only one result.
                    getLocationUpdate(fusedLocationClient, onLocation)
                }
            }.addOnFailureListener { exception ->
                Timber.e(exception)
                onLocation.invoke(null)
            }
    }

    private fun initFusedLocationConnection(locationCallback: LocationCallback) {
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(Ok2GoApplication.context)
        // Balanced power with a 1000 ms interval and fastest interval. Results arrive on the main
        // looper, so the callback runs on the UI thread.
        LocationRequest().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            // At 1000 ms the first update normally arrives within about a second, unless the
            // provider has no fix yet.
            interval = 1000
            fastestInterval = 1000
        }.let {
            fusedLocationProviderClient
                .requestLocationUpdates(
                    it,
                    locationCallback,
                    Looper.getMainLooper()
                )
        }
    }

    /**
     * Registers a callback that handles only its first delivery: it reports the first location if
     * it is current, otherwise null. It then unsubscribes in every branch, so location updates are
     * not left running after the lookup.
     */
    private fun getLocationUpdate(
        fusedLocationClient: FusedLocationProviderClient,
        onLocation: (Location?) -> Unit
    ) {
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                Timber.d(
                    "onLocationResult, onLocationResult = $locationResult"
                )
                if (locationResult == null) {
                    Timber.d("locationResult is null, invoke null")
                    onLocation.invoke(null)
                    fusedLocationClient.removeLocationUpdates(this)
                    return
                }

                if (locationResult.locations.isNotEmpty()) {
                    val location = locationResult.locations[0]
                    Timber.d(
                        "locationResult is not empty, location = $location"
                    )
                    // A stale first fix is reported as null. No further updates are awaited.
                    if (location.isCurrentLocation()) {
                        Timber.d(
                            "isCurrentLocation, invoke"
                        )
                        onLocation.invoke(location)
                    } else {
                        Timber.d("invoke null")
                        onLocation.invoke(null)
                    }
                    fusedLocationClient.removeLocationUpdates(this)
                } else {
                    Timber.d("invoke null")
                    onLocation.invoke(null)
                    fusedLocationClient.removeLocationUpdates(this)
                }
            }
        }
        initFusedLocationConnection(locationCallback)
    }

    fun getCurrentTimeZone(): String {
        // Returns the device's default time zone ID, as a string.
        return TimeZone.getDefault().id
    }

    /**measure**/

    fun startDistanceMeasurement(context: Context, onDistanceMeasurementStartedListener: (() -> Unit)? = null) {
        // Clears stored locations and resets the odometer to 0 before starting. Each measurement
        // therefore counts from zero instead of adding to a previous run.
        BackgroundGeolocation.getInstance(context.applicationContext, Intent())
            .also {
                it.destroyLocations()
                it.setOdometer(0F, null)
            }.also { bgGeo ->
                TSConfig.getInstance(context.applicationContext).also { config ->
                    config.updateWithBuilder()
                        .setForegroundService(true)
                        .commit()
                }.also { config ->
                    bgGeo.ready(object : TSCallback {
                        override fun onSuccess() {
                            // Tracking is started only if the configuration says it is not already
                            // enabled. The listener is called only in that case, so a measurement
                            // already in progress is neither restarted nor reported as started.
                            if (!config.enabled) {
                                bgGeo.start()
                                onDistanceMeasurementStartedListener?.invoke()
                            }
                        }

                        override fun onFailure(error: String?) {
                            // Failures of ready are only logged. The caller's listener is not
                            // called, so it cannot tell failure from "already running".
                            Timber.e(error)
                        }
                    })
                }
            }
    }


    fun stopDistanceMeasurement(context: Context, onDistanceMeasurementStoppedListener: () -> Unit) {
        // The stopped listener runs only when stopping succeeds. A failure is only logged.
        BackgroundGeolocation.getInstance(context.applicationContext, Intent()).stop(object : TSCallback {
            override fun onSuccess() {
                onDistanceMeasurementStoppedListener()
            }

            override fun onFailure(p0: String?) {
                Timber.e(p0)
            }
        })
    }

    fun getMeasuredDistance(context: Context): Float {
        // Divides the odometer value by 1000, the usual metres-to-kilometres step, then rounds to
        // three decimals with half-even rounding. Example: 12345.6 becomes 12.3456, which becomes
        // 12.346.
        val distance =
            BackgroundGeolocation.getInstance(context.applicationContext, Intent()).getOdometer().div(1000F).toDouble()
        return BigDecimal(distance).setScale(3, RoundingMode.HALF_EVEN).toFloat()
    }

    fun isDistanceMeasurementInProgress(context: Context): Boolean {
        // Uses the plugin's enabled flag, the same flag startDistanceMeasurement checks before
        // starting.
        return TSConfig.getInstance(context.applicationContext).enabled
    }

    // A location counts as current when it is younger than 30 seconds.
    private fun Location?.isCurrentLocation(): Boolean {
        if (this == null) {
            return false
        }
        // Example: a fix timestamped 29,999 ms ago passes, one timestamped 30,000 ms ago fails,
        // and a fix timestamped in the future gives a negative difference and passes.
        val timeDiff = System.currentTimeMillis() - time
        Timber.d(
            "isCurrentLocation: timeDiff = $timeDiff, duration = ${TimeUnit.SECONDS.toMillis(
                30
            )} " +
                    "return = ${timeDiff < TimeUnit.SECONDS.toMillis(
                        30
                    )}"
        )
        return timeDiff < TimeUnit.SECONDS.toMillis(
            30
        )
    }
}
