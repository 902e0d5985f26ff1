/*
 * Loads the department list from ManagerService off the main thread and publishes it through
 * read-only LiveData, while driving the inherited progress flag and passing failures to
 * BaseViewModel's error helpers. The nested factory builds the model around the injected service.
 */
package com.landano.clock2go2020.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Department
import com.landano.general.manager.ManagerService
import com.landano.general.manager.models.DepartmentRequest

import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class ManagerViewModel(private val managerService: ManagerService) :
    BaseViewModel() {

    private val _departmentList = MutableLiveData<List<Department>>()
    val departmentList: LiveData<List<Department>> = _departmentList

    fun getDepartments(){
        // The flag is cleared in both the error and the success callback, so a finished request
        // leaves no progress indicator shown.
        inProgressMutable.value = true
        compositeDisposable += managerService.getDepartments(DepartmentRequest())
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess){
                        _departmentList.value = it.data
                    } else {
                        // A reply that arrives but is not marked successful leaves the current
                        // list untouched and is handed to the base error handling.
                        handleBaseResponseError(it)
                    }
                }
            )
    }

    class ManagerViewModelFactory(private val managerService: ManagerService) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The requested modelClass is not checked; a ManagerViewModel is returned for any
            // class asked for.
            return ManagerViewModel(managerService) as T
        }
    }
}
