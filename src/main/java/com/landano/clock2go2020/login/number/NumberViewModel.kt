/*
 * Registers a phone number with the login service and reports the outcome to the screen.
 * performRegister builds a RegisterRequest and raises the shared progress flag. On a successful
 * response it emits the phone number through onNumberCorrect; transport errors go to sendError and
 * unsuccessful responses go to handleErrorResponse. Separately, loadNotificationId asks OneSignal
 * for its user ID and publishes it on notificationId, as a value a caller can pass as
 * performRegister's second argument.
 */
package com.landano.clock2go2020.login.number

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.base.SingleLiveEvent
import com.landano.core.extensions.applyIoScheduler
import com.landano.general.login.LoginService
import com.landano.general.login.models.RegisterRequest
import com.onesignal.OneSignal

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class NumberViewModel(private val loginService: LoginService) : BaseViewModel() {

    private var onNumberCorrectMutable = SingleLiveEvent<String>()
    val onNumberCorrect: LiveData<String> = onNumberCorrectMutable

    private val _notificationId = MutableLiveData<String>()
    val notificationId: LiveData<String> = _notificationId


    /**
     * Ignores modelClass and always builds a NumberViewModel with the given service, so the
     * unchecked cast holds only when this class is the one requested.
     */
    class NumberViewModelFactory(private val loginService: LoginService) :
        ViewModelProvider.Factory {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return NumberViewModel(loginService) as T
        }
    }

    fun loadNotificationId() {
        inProgressMutable.postValue(true)
        // When OneSignal reports a null userId, nothing is published and the progress flag raised
        // above stays true.
        OneSignal.idsAvailable { userId, registrationId ->
            Timber.d("User:$userId, registrationId = $registrationId")
            userId?.let {
                Timber.d("registrationId:$registrationId")
                _notificationId.value = userId
                inProgressMutable.postValue(false)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun performRegister(phoneNumber: String, notificationId: String) {

        inProgressMutable.value = true

        val registerRequest = RegisterRequest()
        registerRequest.phone = phoneNumber
        registerRequest.notificationId = notificationId

        // Both callbacks lower the progress flag first, so it drops whether the call fails,
        // succeeds or returns an unsuccessful response.
        compositeDisposable.add(loginService.register(registerRequest).applyIoScheduler().subscribeBy(
            onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            },
            onSuccess = {
                inProgressMutable.value = false
                if (it.isSuccess) {
                    onNumberCorrectMutable.setValue(phoneNumber)
                } else {
                    handleErrorResponse(it)
                }
            }
        ))
    }
}
