/*
 * Backs the profile screen with a company refresh that toggles the base class's progress flag
 * around the SessionManager call.
 */
package com.landano.clock2go2020.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.utils.SessionManager

class ProfileViewModel : BaseViewModel() {

    fun updateCompanies() {
        // The flag is reset on both success and error, so progress never stays stuck after a
        // finished call.
        inProgressMutable.value = true
        SessionManager.updateCompanies(object : SessionManager.OnUpdateCompaniesListener {
            override fun onSuccess() {
                inProgressMutable.value = false
            }

            override fun onError() {
                inProgressMutable.value = false
            }
        })
    }

    /**
     * Builds a ProfileViewModel with no arguments for any class requested; the unchecked cast
     * assumes the caller asked for ProfileViewModel.
     */
    class ProfileViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileViewModel() as T
        }
    }
}
