/*
 * Wraps two MainService calls, one loading the health disclaimer and one accepting it, both keyed
 * by the employee id of SessionManager's current company. Each call raises the shared progress
 * flag, clears it on success and on error, and keeps its subscription in compositeDisposable.
 * Successful responses are published through private MutableLiveData exposed as read-only
 * LiveData. Thrown errors go to sendError and unsuccessful responses go to
 * handleBaseResponseError.
 */
package com.landano.clock2go2020.healthDsclaimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.core.models.HealthDisclaimer
import com.landano.general.main.MainService
import com.landano.general.main.models.AcceptHealthDisclaimer
import com.landano.general.main.models.ShowHealthDisclaimerRequest
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class HealthDisclaimerViewModel(private val mainService: MainService) : BaseViewModel() {

    private val _onShowHealthDisclaimer = MutableLiveData<HealthDisclaimer>()
    val onShowHealthDisclaimer: LiveData<HealthDisclaimer> = _onShowHealthDisclaimer

    private val _onHealthDisclaimerResult = MutableLiveData<Boolean>()
    val onHealthDisclaimerResult: LiveData<Boolean> = _onHealthDisclaimerResult

    val userIconPath: MutableLiveData<String> = SessionManager.userIconPath
    val company: LiveData<Company> = SessionManager.company

    fun showHealthDisclaimer() {
        inProgressMutable.value = true
        // Requires a company with an employeeId; if either is null, the !! throws before any
        // request is sent.
        val empId = SessionManager.company.value!!.employeeId!!
        Timber.d("empId = $empId")
        compositeDisposable.add(mainService
            .showHealthDisclaimer(ShowHealthDisclaimerRequest(empId))
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess) {
                        // The payload is published as is; the fragment opens the dialog only when
                        // its show flag is set.
                        _onShowHealthDisclaimer.value = it.data
                    } else {
                        handleBaseResponseError(it)
                    }
                }
            )
        )
    }

    /**
     * Called after the user accepts in the dialog; it uses the same employee id rule as
     * showHealthDisclaimer.
     */
    fun acceptHealthDisclaimer() {
        inProgressMutable.value = true
        compositeDisposable.add(mainService
            .acceptHealthDisclaimer(
                AcceptHealthDisclaimer(
                    SessionManager.company.value!!.employeeId!!
                )
            )
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess) {
                        // Only true is ever posted; a failure leaves the value untouched, so the
                        // fragment's success dialog stays hidden.
                        _onHealthDisclaimerResult.value = true
                    } else {
                        handleBaseResponseError(it)
                    }
                }
            )
        )
    }

    /**
     * Ignores modelClass and always builds this view model with the given service.
     */
    class HealthDisclaimerViewModelFactory(private val mainService: MainService) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            HealthDisclaimerViewModel(mainService) as T
    }
}
