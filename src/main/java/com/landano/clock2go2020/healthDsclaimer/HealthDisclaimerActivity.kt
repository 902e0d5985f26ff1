/*
 * Hosts HealthDisclaimerFragment under a toolbar with its buttons hidden. The fragment calls
 * setToolbarInfo whenever the user icon path changes, which fills the toolbar with that icon and
 * the company.
 */
package com.landano.clock2go2020.healthDsclaimer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import com.landano.clock2go2020.view.main.MainToolbarView
import com.landano.core.models.Company

class HealthDisclaimerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_simple)
        findViewById<MainToolbarView>(R.id.main_toolbar).hideButtons()
        launchFragmentIfAbsent(HealthDisclaimerFragment.newInstance(), true)
    }

    /**
     * Either argument may be null and is handed to the toolbar as given.
     */
    fun setToolbarInfo(filePath: String?, company: Company?) {
        findViewById<MainToolbarView>(R.id.main_toolbar).setUserIcon(filePath)
        findViewById<MainToolbarView>(R.id.main_toolbar).setUser(company)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, HealthDisclaimerActivity::class.java)
    }
}
