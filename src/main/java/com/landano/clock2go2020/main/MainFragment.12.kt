package com.landano.clock2go2020.main

import android.content.Context
import android.provider.Settings
import android.transition.TransitionManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.gms.maps.OnMapReadyCallback
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.main.bottomDialog.AddRideDialog
import com.landano.clock2go2020.main.bottomDialog.ConfirmationDialog
import com.landano.clock2go2020.main.monthStatistic.OnMonthInfoClickListener
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.isEnabledWithAlpha
import com.landano.clock2go2020.view.main.ReportListView
import com.landano.clock2go2020.view.spinner.CustomSpinner
import java.util.Locale

class MainFragment : BaseFragment<MainViewModel>(),
        OnMonthInfoClickListener,
        OnMapReadyCallback,
        ReportListView.MapStateListener,
        View.OnClickListener {

    private fun stopDistanceMeasurementLocally(
        distanceInKm: Float,
        isLoginFlow: Boolean = false,
        isLogoutFlow: Boolean = false,
        showTrackedDistanceDialog: Boolean = true
    ) {
        // With no context the fragment is detached, and measurement is not stopped at all.
        context?.let {
            LocationManager.stopDistanceMeasurement(it) {
                // The buttons are reset inside the stop callback, before the dialog is shown.
                onDistanceMeasurementInactive()
                // request code tells the dialog result handler which flow the distance belongs to
                val requestCode = when {
                    // Login takes precedence when both flags are true; 105 is used when neither is
                    // set.
                    isLoginFlow -> 106
                    isLogoutFlow -> 107
                    else -> 105
                }
                // When false, no dialog is shown, so no result arrives for this request code.
                if (showTrackedDistanceDialog) {
                    showDialog(
                        ConfirmationDialog.newInstance(
                            "",
                            requireContext().resources.getString(R.string.tracked_distance_km, distanceInKm)
                        ),
                        "",
                        requestCode
                    )
                }
            }
        }
    }

    private fun onDistanceMeasurementActive() {
        // Without a context only the enable and colour changes are skipped; the visibility changes
        // below still run and need the view.
        context?.let {
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(false)
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement)
                    .setTextColor(ContextCompat.getColor(it, R.color.dark_gray))
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(true)
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement)
                    .setTextColor(ContextCompat.getColor(it, R.color.sunset_orange))
        }
        requireView().findViewById<View>(R.id.border_distance_measurement).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ic_record).visibility = View.VISIBLE
    }

    private fun onDistanceMeasurementInactive() {
        context?.let {
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement).isEnabledWithAlpha(true)
            requireView().findViewById<TextView>(R.id.tv_start_distance_measurement)
                    .setTextColor(ContextCompat.getColor(it, R.color.shamrock))
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement).isEnabledWithAlpha(false)
            requireView().findViewById<TextView>(R.id.tv_stop_distance_measurement)
                    .setTextColor(ContextCompat.getColor(it, R.color.dark_gray))
        }
        requireView().findViewById<View>(R.id.border_distance_measurement).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ic_record).visibility = View.GONE
    }

    private fun showAddRideDialog() {
        // Request code 110 marks the result as coming from the add-ride dialog.
        showDialog(AddRideDialog.newInstance(), "", 110)
    }

    private fun toDefaultLayout(isBarcodeAvailable: Boolean) {
        val newConstraintSet = ConstraintSet()
        // Cloning the layout resource and applying it resets every constraint to the XML defaults,
        // which undoes earlier runtime changes such as those made by toRevachaLayout.
        newConstraintSet.clone(requireContext(), R.layout.fragment_main)
        newConstraintSet.applyTo(requireView().findViewById(R.id.cl_container))

        // The spinner-center anchors are edited after applyTo, so they override the freshly reset
        // constraints.
        val layoutParams = requireView().findViewById<View>(R.id.view_spinner_center).layoutParams as ConstraintLayout.LayoutParams
        //anchor the spinner center to the barcode buttons if available, otherwise to the spinner
        if (isBarcodeAvailable) {
            layoutParams.topToTop = requireView().findViewById<LinearLayout>(R.id.btn_layout).id
            layoutParams.bottomToBottom = requireView().findViewById<LinearLayout>(R.id.btn_layout).id
            requireView().findViewById<LinearLayout>(R.id.btn_layout).visibility = View.VISIBLE
        } else if (!isBarcodeAvailable) {
            layoutParams.topToTop = requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).id
            layoutParams.bottomToBottom = requireView().findViewById<CustomSpinner>(R.id.spinner_tasks).id
            requireView().findViewById<LinearLayout>(R.id.btn_layout).visibility = View.GONE
        }
        TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.cl_container))
    }

    private fun toRevachaLayout(isBarcodeAvailable: Boolean) {
        requireView().findViewById<RadioGroup>(R.id.rg_transactions).visibility = View.VISIBLE

        //anchor the spinner center to the barcode buttons if available, otherwise to the events spinner
        val layoutParams = requireView().findViewById<View>(R.id.view_spinner_center).layoutParams as ConstraintLayout.LayoutParams
        if (isBarcodeAvailable) {
            layoutParams.topToTop = requireView().findViewById<LinearLayout>(R.id.btn_layout).id
            layoutParams.bottomToBottom = requireView().findViewById<LinearLayout>(R.id.btn_layout).id
            requireView().findViewById<LinearLayout>(R.id.btn_layout).visibility = View.VISIBLE
        } else if (!isBarcodeAvailable) {
            layoutParams.topToTop = requireView().findViewById<CustomSpinner>(R.id.events_tasks).id
            layoutParams.bottomToBottom = requireView().findViewById<CustomSpinner>(R.id.events_tasks).id
            requireView().findViewById<LinearLayout>(R.id.btn_layout).visibility = View.GONE
        }

        requireView().findViewById<CustomSpinner>(R.id.events_tasks).visibility = View.VISIBLE

        requireView().findViewById<CustomSpinner>(R.id.events_tasks).setText(resources.getString(R.string.select_an_event))
        // The anchors were changed in place on the existing LayoutParams, so a new layout pass is
        // requested to make them take effect.
        requireView().findViewById<View>(R.id.view_spinner_center).requestLayout()
        this.setRtlRadioButtonsHebrew()
        this.setTaskSpinnerText(null)
        this.handleAbsenceBreakSettings(1, 0)
    }

    private fun setRtlRadioButtonsHebrew() {
        // Java's Locale reports Hebrew under the legacy code "iw", so that is the value compared
        // here.
        val isHebrew = Locale.getDefault().language == "iw"
        val radioButtonArray = arrayOf<RadioButton>(
                requireView().findViewById(R.id.rb_1),
                requireView().findViewById<RadioButton>(R.id.rb_2),
                requireView().findViewById<RadioButton>(R.id.rb_3)
        )
        // For other languages the buttons' direction is left as it was and is not reset to LTR.
        if (isHebrew) {
            for (radioButton in radioButtonArray) {
                radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            }
        }
    }

    /**
     * The fragment's context is read when the detector is constructed, so it must be created while
     * the fragment is attached.
     */
    inner class HideMapGestureDetector : GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

            // && binds tighter than ||, so the drag is left unconsumed either when it moves
            // rightward while isDrawMapDepend is set, or whenever the list is not expanded.
            if (e2.x > e1.x && isDrawMapDepend || !listViewHelper.mIsExpanded) {
                return false
            }
            if (isDrawMapDepend)
                listViewHelper.collapse(0L, 0L)
            else
                listViewHelper.expand(0L, 50L)

            return true
        }
    })

    private fun getLayoutName(id: Int): String = resources.getResourceEntryName(id)

    fun isTimeAutomatic(c: Context): Boolean {
        // A missing AUTO_TIME setting reads as 0, which counts as not automatic.
        return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1
    }

    private fun onLogoutCanceled() {}

    /**
     * Each factory sets a single boolean flag in the arguments; newInstance sets none.
     */
    companion object {
        fun newInstance() = MainFragment()

        fun newInstanceWithLogin() = MainFragment().apply {
            arguments = bundleOf(
                    "start_with_login_bundle_key" to true,
            )
        }

        fun newInstanceWithLogout() = MainFragment().apply {
            arguments = bundleOf(
                    "start_with_logout_bundle_key" to true,
            )
        }

        fun newInstanceWithAbsence() = MainFragment().apply {
            arguments = bundleOf(
                    "start_with_absence_bundle_key" to true,
            )
        }

        fun newInstanceWithClientReport() = MainFragment().apply {
            arguments = bundleOf(
                    "start_with_client_report_bundle_key" to true,
            )
        }
    }
}
