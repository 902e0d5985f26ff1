/*
 * Hosts the notifications screen. It sets the layout and hands a new fragment instance to the base
 * class helper. The companion object holds the intent factory and shared constants.
 */
package com.landano.clock2go2020.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity

class NotificationsActivity : BaseActivity() {

  companion object {

    const val NOTIFICATION_TYPE_EXTRA = "notification_type_extra"
    const val NOTIFICATION_ACTION_REQUEST_CODE = 100

    fun newIntent(context: Context) = Intent(context, NotificationsActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_notifications)

    // Called on every creation, including recreation, so the base class helper decides whether a
    // fragment is actually added.
    launchFragmentIfAbsent(NotificationsFragment.newInstance())
  }
}
