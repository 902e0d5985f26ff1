/*
 * Shows a dashboard fragment in this activity once the view model reports a company. The company
 * observer either sends the user to the tracking-disclaimer terms screen or routes by the
 * company's specialRules value to a doctor dashboard or the general MainFragment. Boolean intent
 * extras, set only by the companion factories, pick the fragment variant. An OK result from the
 * terms screen makes the view model reload companies. The update manager is started on every
 * creation.
 */
package com.landano.clock2go2020.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.landano.clock2go2020.common.SpecialRules
import com.landano.clock2go2020.dashboard.BaseDashboardActivity
import com.landano.clock2go2020.special.doctor.DoctorDashboardFragment
import com.landano.clock2go2020.terms.TermsOfUseActivity
import com.landano.clock2go2020.utils.UpdateManager
import com.landano.core.models.Company

class MainActivity : BaseDashboardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer runs on each company emission; a null company is ignored, so no fragment is
        // shown until a non-null company arrives.
        viewModel.company.observe(this, Observer { company: Company? ->
            company?.let {
                // if there is disclaimer
                company.showTrackingDisclaimer?.let {
                    // Only the value 1 opens the disclaimer; null or any other value falls through
                    // to fragment routing, and return@Observer ends this emission without
                    // launching a fragment.
                    if (it == 1) {
                        startActivityForResult(
                            TermsOfUseActivity.newIntent(
                                this,
                                TermsOfUseActivity.AgreementType.TRACKING_AGREEMENT
                            ),
                            ACCEPT_TRACK_DISCLAIMER_REQUEST_CODE
                        )
                        return@Observer
                    }
                }


                if (company.specialRules != null) {
                    launchSpecialCustomerFragment(company.specialRules!!)
                } else {
                    launchCustomerFragment()
                }
            }
        })
        UpdateManager.initUpdateManager(this)
    }


    private fun launchCustomerFragment() {
        // The first true extra wins, checked in the order login, logout, absence, client reports;
        // an intent carrying both login and logout extras gets the login variant, and one with no
        // extras gets the plain instance.
        val fragment = when {
            intent.getBooleanExtra(INTENT_WITH_LOGIN_EXTRA, false) -> {
                MainFragment.newInstanceWithLogin()
            }
            intent.getBooleanExtra(INTENT_WITH_LOGOUT_EXTRA, false) -> {
                MainFragment.newInstanceWithLogout()
            }
            intent.getBooleanExtra(INTENT_WITH_ABSENCE_EXTRA, false) -> {
                MainFragment.newInstanceWithAbsence()
            }
            intent.getBooleanExtra(INTENT_WITH_CLIENT_REPORTS, false) -> {
                MainFragment.newInstanceWithClientReport()
            }
            else -> MainFragment.newInstance()
        }
        // The tag is the fragment's simple class name, so if a fragment of that class is already
        // present nothing changes; otherwise the back stack is cleared before the new fragment is
        // launched.
        if (supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName) == null) {
            clearBackStack()
            launchFragmentIfAbsent(fragment)
        }
    }

    private fun launchSpecialCustomerFragment(specialRulesValue: Int) {

        // MINISTRY_OF_HEALTH_DOCTORS is in this list and returns early, so the doctor branch below
        // is reached only for RESEARCH_FUNDS_DOCTORS.
        when (SpecialRules.getByValue(specialRulesValue)) {
            SpecialRules.SHLOMIT_ASSOCIATION,
            SpecialRules.POLICE_GUARDS,
            SpecialRules.ELKALIL,
            SpecialRules.GOVERNMENT_EMPLOYEE,
            SpecialRules.MINISTRY_OF_HEALTH_DOCTORS,
            SpecialRules.TNUVA,
            SpecialRules.MERKAVA,
            SpecialRules.MINISTRY_OF_DEFENCE_CONSULTANTS,
            SpecialRules.BITUACH_LEUMI,
            SpecialRules.REVACHA -> {
                launchCustomerFragment()
                return
            }
            else -> {}
        }

        // Any rule that neither when handles throws here and ends the activity with an exception.
        // The doctor variants have no absence option, so an absence extra yields the plain
        // DoctorDashboardFragment.
        val fragment = when (SpecialRules.getByValue(specialRulesValue)) {
            SpecialRules.MINISTRY_OF_HEALTH_DOCTORS,
            SpecialRules.RESEARCH_FUNDS_DOCTORS -> {
                when {
                    intent.getBooleanExtra(INTENT_WITH_LOGIN_EXTRA, false) -> {
                        DoctorDashboardFragment.newInstanceWithLogin()
                    }
                    intent.getBooleanExtra(INTENT_WITH_LOGOUT_EXTRA, false) -> {
                        DoctorDashboardFragment.newInstanceWithLogout()
                    }
                    intent.getBooleanExtra(INTENT_WITH_CLIENT_REPORTS, false) -> {
                        DoctorDashboardFragment.newInstanceWithClientReport()
                    }
                    else -> DoctorDashboardFragment.newInstance()
                }
            }
            else -> {
                throw Exception("Couldn't find proper fragment!")
            }
        }
        if (supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName) == null) {
            clearBackStack()
            launchFragmentIfAbsent(fragment)
        }
    }

    /**
     * Only an OK result for the disclaimer request triggers a reload; if the terms screen returns
     * any other result, nothing in this method launches a fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ACCEPT_TRACK_DISCLAIMER_REQUEST_CODE -> {
                    viewModel.loadCompanies()
                }
            }
        }

        if (requestCode == UpdateManager.UPDATE_MANAGER_REQUEST_CODE) {
        }

    }

    companion object {

        const val REQUEST_REPORTS_ACTIVITY = 2000

        /**
         * These extra keys are private, so callers must build intents with the factory methods
         * below.
         */
        private const val INTENT_WITH_LOGIN_EXTRA = "intent_with_login_extra"
        private const val INTENT_WITH_LOGOUT_EXTRA = "intent_with_logout_extra"

        private const val ACCEPT_TRACK_DISCLAIMER_REQUEST_CODE = 111

        private const val INTENT_WITH_ABSENCE_EXTRA = "intent_with_absence_extra"

        private const val INTENT_WITH_CLIENT_REPORTS = "intent_with_client_reports"

        /**
         * An intent without extras opens the default variant of whichever dashboard fragment the
         * company's rules select.
         */
        fun newIntent(context: Context) = Intent(context, MainActivity::class.java)

        /**
         * Each factory sets exactly one flag to true, so with these factories the precedence order
         * in the routing methods never has to break a tie.
         */
        fun newIntentWithLogin(context: Context) =
            newIntent(context).apply {
                putExtra(
                    INTENT_WITH_LOGIN_EXTRA,
                    true
                )
            }

        fun newIntentWithLogout(context: Context) =
            newIntent(context).apply {
                putExtra(
                    INTENT_WITH_LOGOUT_EXTRA,
                    true
                )
            }

        fun newIntentWithAbsence(context: Context) =
            newIntent(context).apply {
                putExtra(
                    INTENT_WITH_ABSENCE_EXTRA,
                    true
                )
            }

        fun newIntentWithClientReports(context: Context) =
            newIntent(context).apply {
                putExtra(
                    INTENT_WITH_CLIENT_REPORTS,
                    true
                )
            }
    }

}
