package com.landano.clock2go2020.main

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.special.merkava.MerkavaDistanceSettings
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.MapHelper
import com.landano.clock2go2020.utils.SessionManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.main.TimerView
import com.landano.core.models.Company
import com.landano.core.models.TrackingReport
import java.util.Locale

class MainFragment : BaseFragment<MainViewModel>() , ReportListView.MapStateListener,
        OnMapReadyCallback, OnMonthInfoClickListener, View.OnClickListener {

    /**
     * This stays null until the map is ready, and map helpers receive it as is.
     */
    private var googleMap: GoogleMap? = null

    var choseTask: Company.Task? = null

    private fun stopTracking() {
        // END_TRACKING is written only when a location is available.
        viewModel.getCurrentLocation{ location ->
            if (location != null) {
                viewModel.writeTracking(location, ActionType.END_TRACKING)
            } else {
                showErrorDialog(getString(R.string.error), getString(R.string.couldnt_get_current_user_location))
            }
        }
    }

    private fun performMultiLogout(empIds: Set<Long>, task: Company.Task?, remark: String?) {
        // This throws if no company is loaded. Missing settings abort silently.
        val settings = SessionManager.company.value!!.settings ?: return
        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) return

        //check task
        val mustReportTask = settings.mustReportTask
        // A task is required only when mustReportTask is exactly 1; null or any other value lets
        // the logout proceed without one.
        if (mustReportTask != null && mustReportTask == 1 && task == null) {
            showErrorDialog(getString(R.string.error), getString(R.string.please_choose_task_to_logout))
            return
        }

        //check location permission
        val reportWithoutPosition = settings.reportWithoutPosition
        // A value of 0 means a position is required, so permission and GPS must both be available.
        // A null value is treated as not required. After a permission request the logout stops
        // here and must be started again.
        if (reportWithoutPosition != null && reportWithoutPosition == 0) {
            if (!LocationManager.isLocationPermissionGranted()) {
                LocationManager.requestLocationPermission(requireActivity())
                return
            }

            if (!LocationManager.checkGPSSettings(requireActivity()))
                return
        }

        val mustReportPosition = settings.mustReportPosition
        // A location is fetched only when mustReportPosition is 1. Whatever the callback returns
        // is passed on, even null; stopTracking instead shows an error and writes nothing.
        if (mustReportPosition != null && mustReportPosition == 1) {
            viewModel.getCurrentLocation { location ->
                viewModel.performMultiLogout(empIds, task, location, remark)
            }
        } else {
            viewModel.performMultiLogout(empIds = empIds, task = task, remark = remark)
        }

        // This runs right after the logout request is issued. If the signed-in employee is in the
        // set, the timer's current value is stored as today's working time. A missing company or
        // employee id falls back to 0L.
        if (empIds.contains(viewModel.company.value?.employeeId ?: 0L)) {
            viewModel.company.value?.apply {
                todayWorkingTime = requireView().findViewById<TimerView>(R.id.timer_view).currentTime
            }
        }
    }

    private fun elkalilLogout(task: Company.Task?, salesAmount: Float?) {
        // A missing sales amount is rejected before any connectivity or settings check.
        if (salesAmount == null) {
            showUnknownError()
            return
        }

        if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) return

        viewModel.company.value?.apply {
            // This return leaves elkalilLogout itself, because apply is inline. A null company
            // skips the whole logout without a message.
            val settings = settings ?: return

            //check task
            val mustReportTask = settings.mustReportTask
            if (mustReportTask != null && mustReportTask == 1 && task == null) {
                showErrorDialog(getString(R.string.error), getString(R.string.please_choose_task_to_logout))
                return
            }

            //check location permission
            val reportWithoutPosition = settings.reportWithoutPosition
            if (reportWithoutPosition != null && reportWithoutPosition == 0) {
                if (!LocationManager.isLocationPermissionGranted()) {
                    LocationManager.requestLocationPermission(requireActivity())
                    return
                }

                if (!LocationManager.checkGPSSettings(requireActivity()))
                    return
            }

            val mustReportPosition = settings.mustReportPosition
            if (mustReportPosition != null && mustReportPosition == 1) {
                viewModel.getCurrentLocation { location ->
                    viewModel.elkalilLogout(task, salesAmount, location)
                }
            } else {
                viewModel.elkalilLogout(task, salesAmount)
            }
        }
    }

    private fun onMerkavaTaskChosen(task: Company.Task?) {
        // With no task, all Merkava-specific views are hidden or disabled.
        if (task == null) {
            requireView().findViewById<TextView>(R.id.tv_hours_completed).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_hours_limit).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_add_ride).isEnabledWithAlpha(false)
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(false)
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(false)
            return
        }

        if (task.hoursCompleted != null) {
            requireView().findViewById<TextView>(R.id.tv_hours_completed).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_hours_completed).text =
                    String.format(Locale.getDefault(), "%s %.2f", getString(R.string.actual_hours), task.hoursCompleted)
        } else {
            requireView().findViewById<TextView>(R.id.tv_hours_completed).visibility = View.GONE
        }

        if (task.hoursLimit != null) {
            requireView().findViewById<TextView>(R.id.tv_hours_limit).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_hours_limit).text =
                    String.format(Locale.getDefault(), "%s %.2f", getString(R.string.time_frame), task.hoursLimit)
        } else {
            requireView().findViewById<TextView>(R.id.tv_hours_limit).visibility = View.GONE
        }

        // A null distanceSettings, or a value matching none of the branches below, leaves the
        // buttons as they were.
        task.distanceSettings?.let { distanceSettingsId ->
            when (MerkavaDistanceSettings.getByValue(distanceSettingsId)) {
                MerkavaDistanceSettings.NO_DISTANCE -> {
                    //disable distance buttons and add ride button
                    requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(false)
                    requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(false)
                    requireView().findViewById<Button>(R.id.btn_add_ride).isEnabledWithAlpha(false)
                }
                MerkavaDistanceSettings.ONLY_GPS -> {
                    //enable gps distance buttons
                    //disable add ride button
                    requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(true)
                    requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(true)
                    // This is called after both buttons are enabled, so any state it sets wins
                    // over the two lines above.
                    onDistanceMeasurementInactive()
                    requireView().findViewById<Button>(R.id.btn_add_ride).isEnabledWithAlpha(false)
                }
                MerkavaDistanceSettings.GPS_AND_MANUAL -> {
                    //enable gps distance buttons
                    //enable add ride button
                    requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(true)
                    requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(true)
                    onDistanceMeasurementInactive()
                    requireView().findViewById<Button>(R.id.btn_add_ride).isEnabledWithAlpha(true)
                }
                else -> {
                }
            }
        }
    }

    //special Merkava logic

    private fun isMerkavaSpecialCustomer(): Boolean {
        // Returns false when specialRules is null or maps to no known rule.
        viewModel.company.value?.specialRules?.let { userSpecialRulesId ->
            SpecialRules.getByValue(userSpecialRulesId)?.let { userSpecialRules ->
                return userSpecialRules == SpecialRules.MERKAVA
            }
        }
        return false
    }

    private fun isMerkavaDistanceMeasurementEnabled(): Boolean {
        // True only for MERKAVA with a chosen task whose distance setting is ONLY_GPS or
        // GPS_AND_MANUAL.
        viewModel.company.value?.specialRules?.let { userSpecialRulesId ->
            SpecialRules.getByValue(userSpecialRulesId)?.let { userSpecialRules ->
                return userSpecialRules == SpecialRules.MERKAVA &&
                        choseTask != null &&
                        choseTask?.distanceSettings != null &&
                        MerkavaDistanceSettings.getByValue(choseTask!!.distanceSettings!!).let { distanceSettings ->
                            distanceSettings == MerkavaDistanceSettings.ONLY_GPS ||
                                    distanceSettings == MerkavaDistanceSettings.GPS_AND_MANUAL
                }
            }
        }
        return false
    }

     override fun showMap(actionType: ActionType, lat: Double, lng: Double) {
        showMap()
        // Drawing is skipped when the fragment has no context. googleMap is passed even if still
        // null.
        context?.let { MapHelper.showSinglePoint(it, googleMap, actionType, lat, lng) }
    }

    private fun showMap(lastReports: List<Company.Report>, trackingReports: List<TrackingReport>) {
        showMap()
        context?.let {
            MapHelper.showLastReportsLocations(
                    it,
                    googleMap,
                    lastReports,
                    trackingReports,
                    requireView().findViewById<LinearLayout>(R.id.ll_additional_buttons_container).height)
        }
    }
}
