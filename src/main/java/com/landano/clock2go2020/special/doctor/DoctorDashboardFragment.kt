/*
 * Shows a doctor's dashboard and turns login, logout and addon-button taps into work reports
 * written through the view model. Each company emission rebuilds the toolbar, the task list and
 * the addon buttons. The company's settings decide whether location permission, GPS, a location
 * fix or a health disclaimer must come before a report. Dialog results arrive in onActivityResult
 * keyed by request code, and an OK login or logout result writes WORK_START or WORK_END.
 * coronaAccepted carries the disclaimer answer until showGenericSuccessDialog picks its message
 * and clears it.
 */
package com.landano.clock2go2020.special.doctor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseFragment
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.dashboard.OnGetToolbarListener
import com.landano.clock2go2020.dashboard.OnProgressListener
import com.landano.clock2go2020.healthDsclaimer.CoronaDialog
import com.landano.clock2go2020.main.bottomDialog.HealthDisclaimerDialog
import com.landano.clock2go2020.main.bottomDialog.login.LoginDialog
import com.landano.clock2go2020.main.bottomDialog.logout.LogoutDialog
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.reports.ReportsActivity
import com.landano.clock2go2020.utils.ConnectionManager
import com.landano.clock2go2020.utils.LocationManager
import com.landano.clock2go2020.utils.setVisibility
import com.landano.core.models.Company
import kotlinx.android.synthetic.main.fragment_doctor_dashboard.*

class DoctorDashboardFragment : BaseFragment<DoctorDashboardViewModel>(R.layout.fragment_doctor_dashboard) {

    // Set by casting the host in onAttach and cleared in onDetach, so the host activity must
    // implement both interfaces or attaching throws ClassCastException.
    private var onGetToolbarListener: OnGetToolbarListener? = null
    private var onProgressListener: OnProgressListener? = null

    // The provider is scoped to this fragment, so the same view model instance is returned while
    // the fragment's scope lives.
    override fun initViewModel(savedInstanceState: Bundle?): DoctorDashboardViewModel {
        return ViewModelProvider(this, DoctorDashboardViewModel.DoctorDashboardViewModelFactory(MainInjection.provideMainService()))
                .get(DoctorDashboardViewModel::class.java)
    }

    // Tri-state disclaimer answer: null means none pending, true accepted, false rejected;
    // showGenericSuccessDialog reads it and resets it to null.
    private var coronaAccepted: Boolean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null company still runs initToolbar and hides the addon group, but leaves the task
        // list as it was.
        viewModel.company.observe(viewLifecycleOwner, Observer { company ->
            initToolbar()
            initTasksList(company)
            initAddonButtons(company?.addonButtons)
        })

        btn_login.setOnClickListener { launchLoginFlow() }
        btn_logout.setOnClickListener { showLogoutDialog() }

        // Reads whatever company value is current; if none is loaded yet the comparison is false
        // and no request is made here, leaving writeReport to check again.
        if (viewModel.company.value?.settings?.reportWithoutPosition == 0) {
            if (!LocationManager.isLocationPermissionGranted()) {
                LocationManager.requestLocationPermission(requireActivity())
            }
        }

        // Each companion factory sets exactly one of these flags; callOnClick runs the same
        // listener a tap would.
        arguments?.let { arguments ->
            if (arguments.getBoolean(START_WITH_LOGIN_BUNDLE_KEY, false)) {
                btn_login.callOnClick()
            }
            if (arguments.getBoolean(START_WITH_LOGOUT_BUNDLE_KEY, false)) {
                btn_logout.callOnClick()
            }
            if (arguments.getBoolean(START_WITH_CLIENT_REPORT_BUNDLE_KEY, false)) {
                openReportScreen()
            }
        }

        // The view model decides whether the disclaimer is shown; when it is not, login goes
        // straight to the login dialog.
        viewModel.onShowHealthDisclaimer.observe(viewLifecycleOwner, Observer { disclaimer ->
            if (disclaimer.show) showHealthDisclaimerDialog(disclaimer.disclaimer) else showLoginDialog()
        })

        // Only a true result records acceptance and starts work; false is ignored here.
        viewModel.onHealthDisclaimerResult.observe(viewLifecycleOwner, Observer { isSuccessfully ->
            if (isSuccessfully) {
                coronaAccepted = true
                writeReport(ActionType.WORK_START.type)
            }
        })

        // The pair's second element is a callback that receives the first, so the view model alone
        // decides what low accuracy leads to.
        viewModel.onLowLocationAccuracy.observe(viewLifecycleOwner, Observer {
            it.second.invoke(it.first)
        })
    }

    override fun showGenericSuccessDialog() {
        // Example: showHealthDisclaimer 1 with coronaAccepted true gives the accept text;
        // showHealthDisclaimer 0, or coronaAccepted null or false, gives the generic text.
        if (viewModel.company.value?.settings?.showHealthDisclaimer == 1 && coronaAccepted == true) {
            val description = getString(R.string.health_disclaimer_accept)
            showSuccessDialog(description, "")
        } else {
            val description = getString(R.string.operation_performed_successfully)
            showSuccessDialog(description, "")
        }
        // Reset so a later success without a new disclaimer answer shows the generic text.
        coronaAccepted = null
    }

    private fun initToolbar() {
        onGetToolbarListener?.getToolbar()?.let { toolbar ->
            toolbar.setUserIconVisibility(View.INVISIBLE)
            toolbar.showCompanyName(false)
            toolbar.setUserName(getString(R.string.dear_doctor))
        }
    }

    private fun initTasksList(company: Company?) {
        company?.let {
            task_list.initAdapter(getAvailableActions(company.addonButtons))
            task_list.updateReportList(company.lastReports)
        }
    }

    private fun initAddonButtons(addonButtons: Company.AddonButtons?) {
        // Visibility depends only on the whole object being non-null; a null button_n leaves that
        // text view's previous text and click listener in place.
        group_addon_buttons.setVisibility(addonButtons != null)
        addonButtons?.button_1?.let { button ->
            tv_action_1.text = button.text
            tv_action_1.setOnClickListener { writeReport(button.action_type.toInt()) }
        }
        addonButtons?.button_2?.let { button ->
            tv_action_2.text = button.text
            tv_action_2.setOnClickListener { writeReport(button.action_type.toInt()) }
        }
        addonButtons?.button_3?.let { button ->
            tv_action_3.text = button.text
            tv_action_3.setOnClickListener { writeReport(button.action_type.toInt()) }
        }
        addonButtons?.button_4?.let { button ->
            tv_action_4.text = button.text
            tv_action_4.setOnClickListener { writeReport(button.action_type.toInt()) }
        }
    }

    // Does nothing while company or settings are unloaded. Guards run in order: airplane mode,
    // then permission and GPS only when reportWithoutPosition is 0, then a location fetch when
    // mustReportPosition is 1. A guard that returns writes nothing, so the user must tap again
    // after granting or enabling.
    fun writeReport(actionType: Int) {
        viewModel.company.value?.settings?.let { settings ->
            if (!ConnectionManager.checkAirplaneModeSettings(requireActivity())) {
                return
            }
            if (settings.reportWithoutPosition == 0) {
                if (!LocationManager.isLocationPermissionGranted()) {
                    LocationManager.requestLocationPermission(requireActivity())
                    return
                }
                if (!LocationManager.checkGPSSettings(requireActivity())) {
                    return
                }
            }
            if (settings.mustReportPosition == 1) {
                // The report is written only once the view model's location callback fires.
                viewModel.getCurrentLocation { location ->
                    viewModel.writeReport(actionType, location)
                }
            } else {
                viewModel.writeReport(actionType)
            }
        }
    }

    private fun launchLoginFlow() {
        // With the disclaimer enabled, login waits for onShowHealthDisclaimer to open a dialog.
        if (viewModel.company.value?.settings?.showHealthDisclaimer == 1) {
            viewModel.showHealthDisclaimer()
        } else {
            showDialog(LoginDialog.newInstance(null), "", LOGIN_REQUEST_CODE)
        }
    }

    private fun showHealthDisclaimerDialog(description: String) {
        showDialog(HealthDisclaimerDialog.newInstance(description), "", REQUEST_HEALTH_DISCLAIMER)
    }

    private fun showLoginDialog() {
        showDialog(LoginDialog.newInstance(null), "", LOGIN_REQUEST_CODE)
    }

    private fun showLogoutDialog() {
        showDialog(LogoutDialog.newInstance(null), "", LOGOUT_REQUEST_CODE)
    }

    private fun openReportScreen() {
        context?.let {
            startActivity(ReportsActivity.newIntent(it, isDoctor = true))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as a cancelled dialog, is dropped before dispatch, so the inner
        // RESULT_OK check below always passes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            LOGIN_REQUEST_CODE -> writeReport(ActionType.WORK_START.type)
            LOGOUT_REQUEST_CODE -> writeReport(ActionType.WORK_END.type)
            REQUEST_HEALTH_DISCLAIMER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or extra counts as a rejection.
                    coronaAccepted = data?.getBooleanExtra("is_accepted_bundle_key", false) ?: false
                    if (coronaAccepted == true) {
                        viewModel.acceptHealthDisclaimer()
                    } else {
                        // Rejected disclaimer: block unless the company allows skipping it
                        if (viewModel.company.value?.settings?.mustHealthDisclaimer != 0) {
                            val description = getString(R.string.health_disclaimer_reject)
                            showDialog(CoronaDialog.newInstance(description, ""), "")
                        } else {
                            writeReport(ActionType.WORK_START.type)
                        }
                    }
                }
            }
            // Reached only if a dialog was opened with this code.
            CORONA_LOGIN_REQUEST_CODE -> showLoginDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onGetToolbarListener = context as OnGetToolbarListener
        onProgressListener = context as OnProgressListener
    }

    override fun onDetach() {
        onGetToolbarListener = null
        // Cleared so no reference to the detached host stays in the fragment.
        onProgressListener = null
        super.onDetach()
    }

    companion object {
        /**
         * Must stay distinct, since onActivityResult dispatches on these values.
         */
        private const val LOGIN_REQUEST_CODE = 100
        private const val LOGOUT_REQUEST_CODE = 101
        private const val REQUEST_HEALTH_DISCLAIMER = 102
        private const val CORONA_LOGIN_REQUEST_CODE = 103

        /**
         * Argument keys read in onViewCreated; each is checked independently there.
         */
        private const val START_WITH_LOGIN_BUNDLE_KEY = "start_with_login_bundle_key"
        private const val START_WITH_LOGOUT_BUNDLE_KEY = "start_with_logout_bundle_key"
        private const val START_WITH_CLIENT_REPORT_BUNDLE_KEY = "start_with_client_report_bundle_key"

        fun newInstance(): DoctorDashboardFragment {
            return DoctorDashboardFragment()
        }

        fun newInstanceWithLogin(): DoctorDashboardFragment {
            // The flag makes onViewCreated click the login button as soon as the view exists.
            return newInstance().apply { arguments = bundleOf(START_WITH_LOGIN_BUNDLE_KEY to true) }
        }

        fun newInstanceWithLogout(): DoctorDashboardFragment {
            return newInstance().apply { arguments = bundleOf(START_WITH_LOGOUT_BUNDLE_KEY to true) }
        }

        fun newInstanceWithClientReport(): DoctorDashboardFragment {
            // The flag makes onViewCreated open the reports screen in doctor mode.
            return newInstance().apply { arguments = bundleOf(START_WITH_CLIENT_REPORT_BUNDLE_KEY to true) }
        }
    }
}
