/*
 * Loads the session's companies as soon as the view model is created and publishes the current
 * company to the welcome screen. The progress flag covers the loading. A failure goes to the base
 * class's unknown-error path and publishes no company.
 */
package com.landano.clock2go2020.login.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.models.Company

class WelcomeViewModel : BaseViewModel() {


    private val _onCompaniesLoaded = MutableLiveData<Company>()
    val onCompaniesLoaded = _onCompaniesLoaded as LiveData<Company>

    /**
     * Because the load runs in init, it happens once for each view model instance, not each time
     * the view is re-created.
     */
    init {
        loadCompanies()
    }

    private fun loadCompanies() {
        inProgressMutable.value = true
        SessionManager.updateCompanies(
            object : SessionManager.OnUpdateCompaniesListener {
                override fun onSuccess() {
                    inProgressMutable.value = false
                    // The company is read from SessionManager after the update finishes, so it may
                    // be null, and the fragment handles that case.
                    _onCompaniesLoaded.value = SessionManager.company.value
                }

                override fun onError() {
                    inProgressMutable.value = false
                    sendUnknownError()
                }
            }
        )
    }

    class WelcomeViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory can only serve requests for WelcomeViewModel.
            return WelcomeViewModel() as T
        }
    }
}
