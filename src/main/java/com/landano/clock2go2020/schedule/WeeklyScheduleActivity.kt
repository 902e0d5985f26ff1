/*
 * Hosts WeeklyScheduleFragment in its own layout. It adds the fragment on creation only through
 * launchFragmentIfAbsent, and on back it reports success to whoever started it.
 */
package com.landano.clock2go2020.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import timber.log.Timber

class WeeklyScheduleActivity : BaseActivity() {
    companion object {

        fun newIntent(context: Context): Intent =
            Intent(context, WeeklyScheduleActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("WeeklyScheduleActivity: onCreate")
        setContentView(R.layout.weekly_schedule_activity)
        launchFragmentIfAbsent(WeeklyScheduleFragment.newInstance())
    }

    override fun onBackPressed() {
        // RESULT_OK with an empty Intent is set before super.onBackPressed, so the caller receives
        // it when this activity finishes.
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
        Timber.d("onBackPressed")

        finish()
    }
}
