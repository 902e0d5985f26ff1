/*
 * Hosts the profile screens and swaps between them. The profile overview fragment is launched when
 * the activity is created. The personal info and reminder-time fragments open only when that
 * overview fragment calls back through the two interfaces implemented here. Each screen goes
 * through the same base-class launch helper with the same flag.
 */
package com.landano.clock2go2020.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import com.landano.clock2go2020.profile.personal.PersonalInfoFragment
import com.landano.clock2go2020.profile.reminders.time.RemindersTimeFragment

class ProfileActivity : BaseActivity(), OnOpenPersonalInfo, OnOpenReminders {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        // Runs on every creation, including after recreation; the helper's name suggests it skips
        // a fragment already present.
        launchFragmentIfAbsent(ProfileFragment.newInstance(), true)
    }

    override fun openPersonalInfo() {
        launchFragmentIfAbsent(PersonalInfoFragment.newInstance(), true)
    }

    override fun openReminders() {
        launchFragmentIfAbsent(RemindersTimeFragment.newInstance(), true)
    }

    companion object {

        /**
         * Callers start the profile flow with this intent.
         */
        fun newIntent(context: Context) =
            Intent(context, ProfileActivity::class.java)
    }
}
