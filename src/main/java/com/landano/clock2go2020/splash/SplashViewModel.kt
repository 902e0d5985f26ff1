/*
 * Provides the splash screen's view model, which starts listening for network status as soon as it
 * is built. When asked, it refreshes companies through SessionManager and turns the success or
 * error callback into one of two Unit events. It also forwards the app-status report.
 */
package com.landano.clock2go2020.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.base.SingleLiveEvent
import com.landano.clock2go2020.utils.SessionManager

class SplashViewModel : BaseViewModel() {

    private val _onCompaniesLoaded = SingleLiveEvent<Unit>()
    val onCompaniesLoaded: LiveData<Unit>
        get() = _onCompaniesLoaded

    private val _onCompaniesLoadingError = SingleLiveEvent<Unit>()
    val onCompaniesLoadingError: LiveData<Unit>
        get() = _onCompaniesLoadingError

    /**
     * The listener is registered during construction, before SplashActivity attaches its
     * observers.
     */
    init {
        registerNetworkStatusListener()
    }

    /**
     * Only one of the two events is set, depending on which SessionManager callback fires.
     */
    fun loadCompanies() {
        SessionManager.updateCompanies(object : SessionManager.OnUpdateCompaniesListener {
            override fun onSuccess() {
                _onCompaniesLoaded.value = Unit
            }

            override fun onError() {
                _onCompaniesLoadingError.value = Unit
            }
        })
    }

    fun sendAppStatus() {
        SessionManager.sendAppStatus()
    }

    class SplashViewModelFactory : ViewModelProvider.Factory {
        /**
         * The factory ignores modelClass and always builds a new SplashViewModel, so the cast
         * assumes that type was requested.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SplashViewModel() as T
        }
    }
}
