package com.landano.clock2go2020.main

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.landano.clock2go2020.R
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.main.adapter.DailyScheduleHeaderAdapter
import com.landano.clock2go2020.main.bottomDialog.YesNoDialog
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.tracking.SendCurrentLocationWorker
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.MapHelper
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.setVisibility
import com.landano.clock2go2020.utils.slideDown
import com.landano.clock2go2020.utils.slideUp
import com.landano.clock2go2020.view.MeasuredViewPager
import com.landano.clock2go2020.view.main.HideMapButton
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.core.models.Company
import com.transistorsoft.locationmanager.adapter.BackgroundGeolocation
import com.transistorsoft.locationmanager.adapter.callback.TSCallback
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MainFragment : BaseFragment<MainViewModel>(), ReportListView.MapStateListener, OnMapReadyCallback,
    OnMonthInfoClickListener, View.OnClickListener {

    /**
     * Set elsewhere; its taskId goes with each distance record and is null when no task has been
     * chosen.
     */
    private var choseTask: Company.Task? = null
    private var googleMap: GoogleMap? = null
    private lateinit var headerAdapter: DailyScheduleHeaderAdapter
    /**
     * When true, the month statistics stay hidden whatever the company settings say.
     */
    private var revachaConfirmed = false

    /**
     * The slide animation runs only when the map is fully gone. The route and add-ride buttons and
     * the month stats are hidden every time, even if the map is already showing.
     */
    private fun showMap() {
        val mapView = requireView().findViewById<MapView>(R.id.map_view)
        if (mapView.visibility == View.GONE) {
            // The map appears in the first callback and the hide button in the second, so the
            // button shows only after the background has moved.
            requireView().findViewById<View>(R.id.view_background_main).slideDown(500, {
                requireView().findViewById<MapView>(R.id.map_view).visibility = View.VISIBLE
                if (::headerAdapter.isInitialized) {
                    headerAdapter.setHighlighted(true)
                }
            }, {
                requireView().findViewById<HideMapButton>(R.id.btn_hide_map).visibility = View.VISIBLE
            })
        }
        requireView().findViewById<Button>(R.id.btn_show_route).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_add_ride).visibility = View.GONE
        changeMonthStatsVisibility(false)
    }

    /**
     * Throws if no company is loaded. When the company has no settings, nothing here runs, so the
     * map stays up.
     */
    override fun hideMap() {
        SessionManager.company.value!!.settings?.let { settings ->
            settings.showTracking?.let {
                // Only the exact value 1 brings the button back; any other value leaves it as it
                // was.
                if (it == 1) {
                    requireView().findViewById<Button>(R.id.btn_show_route).visibility = View.VISIBLE
                }
            }
            settings.showDistance?.let {
                if (it == 1) {
                    requireView().findViewById<Button>(R.id.btn_add_ride).visibility = View.VISIBLE
                }
            }
            // Skips the animation when the map is already gone, so a second call does not slide
            // the background twice.
            if (requireView().findViewById<MapView>(R.id.map_view).visibility != View.GONE) {
                requireView().findViewById<View>(R.id.view_background_main).slideUp(500, {
                    requireView().findViewById<MapView>(R.id.map_view).visibility = View.GONE
                    requireView().findViewById<HideMapButton>(R.id.btn_hide_map).visibility = View.GONE
                })
            }
            changeMonthStatsVisibility()
            // googleMap is null until onMapReady has run.
            MapHelper.clearMap(googleMap)
        }
    }

    /**
     * A null argument applies the company rules from getVisibility; false forces the pager hidden.
     */
    private fun changeMonthStatsVisibility(visibility: Boolean? = null) {
        val visible = visibility ?: getVisibility()
        requireView().findViewById<MeasuredViewPager>(R.id.vp_month_info).setVisibility(visible)
        Timber.d("changeMonthStatsVisibility: $visible")
    }

    /**
     * Visible only when showReports is 1, monthlyStats is non-empty, the special rule is not
     * BITUACH_LEUMI and revacha is not confirmed. A null company gives false.
     */
    private fun getVisibility(): Boolean {
        val company = viewModel.company.value
        val isBituachLeumi = company?.specialRules == SpecialRules.BITUACH_LEUMI.value
        val isAllowedToShowStats =
            company?.settings?.showReports == 1 && !company?.monthlyStats.isNullOrEmpty()
        return isAllowedToShowStats && !isBituachLeumi && !revachaConfirmed
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_style))
        // The info window adapter is installed only while the fragment has a context.
        googleMap.setInfoWindowAdapter(MapHelper.MarkerInfoWindowView(context ?: return))
    }

    /**
     * Schedules a single run, not a repeating one. For example, trackFrequency 15 sends the
     * location once, 15 minutes from now. With no settings at all, nothing happens and no dialog
     * is shown.
     */
    private fun startPeriodicLocationTracking() {
        Timber.d("startPeriodicLocationTracking")
        SessionManager.company.value?.settings?.let {
            if (it.trackFrequency == null) {
                showErrorDialog(
                    getString(R.string.error),
                    getString(R.string.track_frequency_is_not_present_in_settings)
                )
                // A missing frequency stops here, so the 15-minute fallback below applies only if
                // the value became null after this check.
                return
            }
            context?.also { context ->
                // Delay in minutes before the location is sent
                val trackFrequency = SessionManager.company.value?.settings?.trackFrequency
                    ?: 15

                val sendCurrentLocationWorkRequest =
                    OneTimeWorkRequest.Builder(SendCurrentLocationWorker::class.java)
                        .addTag("send_current_location_worker_tag")
                        .setInitialDelay(
                            trackFrequency.toLong(),
                            TimeUnit.MINUTES
                        )
                        .build()

                WorkManager.getInstance(context).enqueue(sendCurrentLocationWorkRequest)
                Timber.d("Periodical location tracking has been started.")
            }
        }
    }

    private fun stopPeriodicLocationTracking() {
        // Runs only while attached. The result of the stop call is ignored in both callbacks.
        context?.also {
            BackgroundGeolocation.getInstance(Ok2GoApplication.context)
                .stopWatchPosition(object : TSCallback {
                    override fun onSuccess() {
                    }

                    override fun onFailure(error: String?) {
                    }
                })
        }
    }

    private fun isDistanceMeasurementEnabled(): Boolean {
        val company = viewModel.company.value
        // Only the exact value 1 enables measurement; null or any other value disables it.
        return company?.settings?.showDistance == 1
    }

    private fun handleDistanceMeasurement() {
        requireView().findViewById<FrameLayout>(R.id.rl_distance_measurement_section).visibility =
            if (isDistanceMeasurementEnabled()) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.btn_add_ride)
            .setVisibility(isDistanceMeasurementEnabled())

        // Restores the in-progress state saved by LocationManager so the UI matches it after the
        // view is recreated.
        context?.let { context ->
            if (LocationManager.isDistanceMeasurementInProgress(context)) {
                onDistanceMeasurementActive()
            } else {
                onDistanceMeasurementInactive()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).setOnClickListener {
            showStartDistanceMeasurementDialog()
        }

        requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).setOnClickListener {
            showStopDistanceMeasurementDialog()
        }

        requireView().findViewById<Button>(R.id.btn_add_ride).setOnClickListener {
            showAddRideDialog()
        }
    }

    private fun showStartDistanceMeasurementDialog(
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false
    ) {
        var contentDesc = ""
        // The extra text is empty unless a flow flag is set; the login text wins if both are true.
        if (isLoginFlow) {
            contentDesc = getString(R.string.report_has_been_received_successfully)
        } else if (isLogoutFlow) {
            contentDesc = getString(R.string.logout_successful)
        }
        val message = getString(R.string.start_measuring_distance)
        // Request code 101: start distance measurement
        showDialog(
            YesNoDialog.newInstance(
                contentDesc,
                message,
                getString(R.string.confirmation),
                getString(R.string.cancel)
            ),
            "",
            101
        )
    }

    private fun showStopDistanceMeasurementDialog(
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false
    ) {
        // Both flags set has no request code, so it fails fast.
        if (isLoginFlow && isLogoutFlow) {
            throw Exception("Wrong state! isLoginFlow and isLogout flow are true at the same time!")
        }
        // Request codes: 103 stop in login flow, 104 stop in logout flow, 102 plain stop
        val requestCode = when {
            isLoginFlow -> {
                103
            }
            isLogoutFlow -> {
                104
            }
            else -> {
                102
            }
        }
        val message = getString(R.string.stop_measuring_distance)
        showDialog(
            YesNoDialog.newInstance(
                "",
                message,
                getString(R.string.finish),
                getString(R.string.cancel)
            ),
            "",
            requestCode
        )
    }

    private fun sendStartDistanceMeasurementRequest() {
        // Nothing is written when no location is available; the user sees an error instead.
        viewModel.getCurrentLocation { location ->
            if (location != null) {
                viewModel.writeDistance(
                    ActionType.START_DISTANCE,
                    location,
                    choseTask?.taskId
                )
            } else {
                showErrorDialog(
                    getString(R.string.error),
                    getString(R.string.couldnt_get_current_user_location)
                )
            }
        }
    }

    private fun sendStopDistanceMeasurementRequest(isLoginFlow: Boolean = false, isLogoutFlow: Boolean = false) {
        // Skipped entirely when detached. The flow flags are passed on so the view model can
        // continue that flow.
        context?.also {
            viewModel.getCurrentLocation { location ->
                if (location != null) {
                    viewModel.writeDistance(
                        ActionType.STOP_DISTANCE,
                        location,
                        choseTask?.taskId,
                        isLoginFlow = isLoginFlow,
                        isLogoutFlow = isLogoutFlow
                    )
                } else {
                    showErrorDialog(
                        getString(R.string.error),
                        getString(R.string.couldnt_get_current_user_location)
                    )
                }
            }
        }
    }

    private fun startDistanceMeasurementLocally() {
        context?.let { context ->
            LocationManager.startDistanceMeasurement(context) {
                onDistanceMeasurementActive()
            }
        }
    }

}
