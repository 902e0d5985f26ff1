/*
 * Hosts the reports screen: it takes the selected month and the two mode flags from its launch
 * intent, passes them into a ReportsFragment, and on back press always returns RESULT_OK to the
 * caller.
 */
package com.landano.clock2go2020.reports

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import timber.log.Timber

class ReportsActivity : BaseActivity() {

    companion object {
        const val BUNDLE_SELECTED_MONTH = "selected_month"
        const val BUNDLE_IS_DOCTOR = "is_doctor_bundle_key"
        const val BUNDLE_IS_REVACHA_CLIENT = "is_revacha_client"

        /**
         * All three extras are always written, so the defaults (null month, false flags) arrive
         * explicitly when a caller omits them.
         */
        fun newIntent(
            context: Context,
            selectedMonth: String? = null,
            isDoctor: Boolean = false,
            isRevachaClient: Boolean = false
        ): Intent {
            return Intent(context, ReportsActivity::class.java).apply {
                putExtra(BUNDLE_SELECTED_MONTH, selectedMonth)
                putExtra(BUNDLE_IS_DOCTOR, isDoctor)
                putExtra(BUNDLE_IS_REVACHA_CLIENT, isRevachaClient)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reports)

        // A missing month stays null, and the fragment receives it as null.
        val selectedMonth = intent.extras?.getString(BUNDLE_SELECTED_MONTH)
        // getBoolean returns false for a missing key, and the elvis operator covers an intent with
        // no extras at all.
        val isDoctor = intent.extras?.getBoolean(BUNDLE_IS_DOCTOR) ?: false
        val isRevachaClient = intent.extras?.getBoolean(BUNDLE_IS_REVACHA_CLIENT) ?: false

        Timber.d("selectedMonth = $selectedMonth")

        launchFragmentIfAbsent(ReportsFragment.newInstance(selectedMonth, isDoctor, isRevachaClient))
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, which normally finishes the activity, so
        // that the result is already set when the activity closes.
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
        Timber.d("onBackPressed")
        finish()
    }
}
