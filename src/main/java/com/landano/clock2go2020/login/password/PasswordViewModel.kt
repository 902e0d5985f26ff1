/*
 * Verifies the code sent to a phone number, runs the resend countdown and re-sends registration.
 * verifyCode saves the returned udid and the phone number to PrefManager, then emits
 * onCodeVerified. startTimer emits true on onTimerEnd after 20 seconds, and a successful
 * performRegister emits false on the same stream. One observer therefore learns both when resend
 * becomes available and when a resend went through. The timer's disposable is held apart from
 * compositeDisposable so it can be cancelled on its own, and it is released in onCleared.
 */
package com.landano.clock2go2020.login.password

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.base.SingleLiveEvent
import com.landano.clock2go2020.utils.PrefManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.general.login.LoginService
import com.landano.general.login.models.RegisterRequest
import com.landano.general.login.models.VerifyCodeRequest

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

class PasswordViewModel(private val loginService: LoginService) : BaseViewModel() {

    /**
     * Holds only the pending countdown; it is replaced on each startTimer call.
     */
    private var timerDisposable: Disposable? = null

    private var onCodeVerifiedMutable = SingleLiveEvent<Unit>()
    val onCodeVerified: LiveData<Unit> = onCodeVerifiedMutable

    private var onErrorMutable = SingleLiveEvent<Unit>()
    val onError: LiveData<Unit> = onErrorMutable

    private var _onWrongVerificationCode = SingleLiveEvent<Unit>()
    val onWrongVerificationCode: LiveData<Unit> = _onWrongVerificationCode

    private var onTimerEndMutable = SingleLiveEvent<Boolean>()
    val onTimerEnd: LiveData<Boolean> = onTimerEndMutable

    /**
     * Ignores modelClass, so the unchecked cast is valid only when PasswordViewModel is requested.
     */
    class PasswordViewModelFactory(private val loginService: LoginService) :
        ViewModelProvider.Factory {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return PasswordViewModel(loginService) as T
        }
    }

    @SuppressLint("CheckResult")
    fun verifyCode(phoneNumber: String, code: String) {

        inProgressMutable.value = true

        val verifyCodeRequest = VerifyCodeRequest()
        verifyCodeRequest.phone = phoneNumber
        verifyCodeRequest.verificationCode = code

        compositeDisposable.add(loginService.verifyCode(verifyCodeRequest).applyIoScheduler().subscribeBy(
            onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            },
            onSuccess = {
                inProgressMutable.value = false
                if (it.isSuccess) {
                    // The udid must be non-null on a successful response, since the !! throws
                    // otherwise. The user is stored before onCodeVerified fires.
                    saveUser(
                        udid = it.data.udid!!,
                        phoneNumber = phoneNumber
                    )
                    onCodeVerifiedMutable.setValue(Unit)
                } else {
                    handleBaseResponseError(it)
                }
            }
        ))
    }

    fun startTimer() {
        // Disposing first keeps at most one countdown pending, so a second call restarts the 20
        // seconds instead of adding another timer.
        timerDisposable?.dispose()
        timerDisposable = Completable.timer(
            20,
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        ).subscribe(Action {
            // Completable.timer fires on the main-thread scheduler given above, so setting value
            // directly is allowed here.
            onTimerEndMutable.value = true
        })
    }

    @SuppressLint("CheckResult")
    fun performRegister(phoneNumber: String, notificationId: String) {

        inProgressMutable.value = true

        val registerRequest = RegisterRequest()
        registerRequest.phone = phoneNumber
        registerRequest.notificationId = notificationId

        compositeDisposable.add(loginService.register(registerRequest).applyIoScheduler().subscribeBy(
            onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            },
            onSuccess = {
                inProgressMutable.value = false
                if (it.isSuccess) {
                    // False signals that the code was re-sent; the fragment responds by hiding the
                    // resend link and calling startTimer.
                    onTimerEndMutable.value = false
                } else {
                    handleErrorResponse(it)
                }
            }
        ))
    }

    private fun saveUser(udid: String, phoneNumber: String) {
        PrefManager.udid = udid
        PrefManager.phoneNumber = phoneNumber
    }

    override fun onCleared() {
        super.onCleared()

        // The timer is not part of compositeDisposable, so it must be cancelled here or it would
        // still fire after the view model is cleared.
        timerDisposable?.dispose()
        timerDisposable = null
    }
}
