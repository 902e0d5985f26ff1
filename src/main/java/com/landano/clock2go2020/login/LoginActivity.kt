/*
 * Login host activity that picks its first screen from the launch intent: a manager-login intent
 * opens the password manager screen for the given auth id, and any other intent opens the language
 * screen. Back presses and launches through the three-argument launchFragmentIfAbsent reset the
 * background image to the splash login drawable before continuing.
 */
package com.landano.clock2go2020.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseActivity
import com.landano.clock2go2020.login.language.LanguageFragment
import com.landano.clock2go2020.login.passwordManager.PasswordManagerFragment
import java.io.Serializable

class LoginActivity : BaseActivity() {

    companion object {
        private const val INTENT_MANAGER_LOGIN_EXTRA = "intent_manager_login_extra"
        private const val BUNDLE_MANAGER_AUTH_ID = "bundle_manager_auth_id"

        fun newIntent(context: Context) = Intent(context, LoginActivity::class.java)

        /**
         * A null authId is stored as a null extra, which getLongExtra in onCreate reads back as
         * the default -1.
         */
        fun newIntentManagerLogin(context: Context, authId: Long?) = newIntent(context).apply {
            putExtra(INTENT_MANAGER_LOGIN_EXTRA, true)
            putExtra(BUNDLE_MANAGER_AUTH_ID, authId as Serializable?)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        if (intent.getBooleanExtra(INTENT_MANAGER_LOGIN_EXTRA, false)) {
            val authId = intent.getLongExtra(BUNDLE_MANAGER_AUTH_ID, -1L)
            // Passing false keeps the first screen off the back stack.
            launchFragmentIfAbsent(PasswordManagerFragment.newInstance(authId), false)
        } else {
            launchFragmentIfAbsent(LanguageFragment(), false)
        }

    }

    override fun onBackPressed() {
        findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.bg_splash_login)
        super.onBackPressed()
    }

    override fun launchFragmentIfAbsent(fragment: Fragment, addToBackStack: Boolean, containerId: Int) {
        findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.bg_splash_login)
        super.launchFragmentIfAbsent(fragment, addToBackStack, containerId)
    }
}
