/*
 * Hosts the manager reports screen. On creation it sets the reports layout and passes a new
 * ManagerReportsFragment to the base class's launchFragmentIfAbsent. On back press it reports
 * RESULT_OK to whichever activity started it.
 */
package com.landano.clock2go2020.reports.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import com.landano.clock2go2020.reports.manager.reports.ManagerReportsFragment

import timber.log.Timber

class ManagerReportsActivity : BaseActivity() {

    companion object {
        const val BUNDLE_SELECTED_MONTH = "selected_month"
        const val BUNDLE_IS_DOCTOR = "is_doctor_bundle_key"

        fun newIntent(context: Context): Intent {
            return Intent(context, ManagerReportsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reports)
        launchFragmentIfAbsent(ManagerReportsFragment.newInstance())
    }


    /**
     * setResult has to run before super.onBackPressed(), because the default back handling
     * finishes the activity and a result set after finishing is not delivered.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
        Timber.d("onBackPressed")
        finish()
    }


}
