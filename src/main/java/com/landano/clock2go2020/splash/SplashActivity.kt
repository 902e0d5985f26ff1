/*
 * Decides where the app goes after launch, using the stored udid and phone number and the internet
 * connection status reported by SplashViewModel. An unauthorized user always goes to
 * LoginActivity. An authorized user who is offline goes straight to MainActivity. An authorized
 * user who is online first asks the view model to load companies and send the app status. The
 * activity then waits for the companies result, and either outcome opens MainActivity and finishes
 * the splash screen.
 */
package com.landano.clock2go2020.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseViewModelActivity
import com.landano.clock2go2020.login.LoginActivity
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.utils.PrefManager
import timber.log.Timber

class SplashActivity : BaseViewModelActivity<SplashViewModel>() {

    override fun initViewModel(savedInstanceState: Bundle?): SplashViewModel {
        return ViewModelProvider(this, SplashViewModel.SplashViewModelFactory()).get(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        PrefManager.managerAppToken = ""

        // Every connection-status value is routed here, so the first value decides the next screen
        // and finish() ends the splash.
        viewModel.onInternetConnectionStatusConnected.observe(this, Observer { connected ->
            if (isAuthorized()) {
                Timber.d("isAuthorized, connected = $connected")
                Timber.d("udid = ${PrefManager.udid}")
                // When connected, the splash does not navigate here; it waits for
                // onCompaniesLoaded or onCompaniesLoadingError.
                if (connected) {
                    viewModel.loadCompanies()
                    viewModel.sendAppStatus()
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            } else {
                Timber.d("onInternetConnectionStatusConnected")
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        })

        viewModel.onCompaniesLoaded.observe(this, Observer {
            Timber.d("onCompaniesLoaded")
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        })

        // A loading failure still opens MainActivity, so a failed company refresh never blocks the
        // user.
        viewModel.onCompaniesLoadingError.observe(this, Observer {
            Timber.d("onCompaniesLoadingError")
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        })
    }

    /**
     * Both values must be non-empty; a user with a udid but no phone number counts as unauthorized
     * and is sent to login.
     */
    private fun isAuthorized(): Boolean {
        return  PrefManager.udid.isNotEmpty() &&
                PrefManager.phoneNumber.isNotEmpty()
    }
}
