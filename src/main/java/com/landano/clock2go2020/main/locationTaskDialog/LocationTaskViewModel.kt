/*
 * Holds a MainService for the location task dialog and adds nothing to BaseViewModel. The nested
 * factory lets ViewModelProvider build it with that service, ignoring the requested class.
 */
package com.landano.clock2go2020.main.locationTaskDialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.general.main.MainService

class LocationTaskViewModel(private val mainService: MainService) : BaseViewModel() {
    class LocationTaskViewModelFactory(
        private val mainService: MainService
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LocationTaskViewModel(mainService) as T
        }
    }
}
