/*
 * Exposes dashboard state to the screen: an unread-notification count from the injected action,
 * plus the user icon, the selected company and a company-change signal taken from SessionManager
 * when the view model is built. Construction also registers the network status listener.
 * loadCompanies asks SessionManager to refresh the company list and drives the shared progress
 * flag meanwhile.
 */
package com.landano.clock2go2020.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.notifications.domain.GetUnreadNotificationLiveDataAction
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.models.Company

class BaseDashboardViewModel(
    getUnreadNotificationLiveDataAction: GetUnreadNotificationLiveDataAction
) : BaseViewModel() {

    val unreadNotificationsCount: LiveData<Long> = getUnreadNotificationLiveDataAction.load()
    val userIconPath: MutableLiveData<String> = SessionManager.userIconPath
    val company: MutableLiveData<Company> = SessionManager.company
    val onCompanyChanged: LiveData<Unit> = SessionManager.onCompanyChanged

    init {
        registerNetworkStatusListener()
    }

    fun loadCompanies() {
        inProgressMutable.value = true
        SessionManager.updateCompanies(object : SessionManager.OnUpdateCompaniesListener {
            override fun onSuccess() {
                // Progress is cleared in both callbacks, so a failed refresh leaves no spinner
                // running.
                inProgressMutable.value = false
            }

            override fun onError() {
                inProgressMutable.value = false
            }
        })
    }

    /**
     * Ignores modelClass and always builds BaseDashboardViewModel; a request for any other class
     * still gets this view model, which breaks where the caller uses it as that class.
     */
    class BaseDashboardViewModelFactory(private val getUnreadNotificationLiveDataAction: GetUnreadNotificationLiveDataAction) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            BaseDashboardViewModel(getUnreadNotificationLiveDataAction) as T
    }
}
