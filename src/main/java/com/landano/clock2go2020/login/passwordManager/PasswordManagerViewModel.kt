/*
 * Sends a manager login request and reports the result to the screen as one of two events. A
 * missing auth id fails at once and sends no request. Otherwise the request is built from the
 * stored phone number and device id, and the progress flag is on while it runs. A successful reply
 * stores its data as the manager token, and the token decides whether the event is verified or
 * error. Failures at the server or in transport are sent to the error event or to the base error
 * handling.
 */
package com.landano.clock2go2020.login.passwordManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.base.SingleLiveEvent
import com.landano.clock2go2020.utils.PrefManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.general.login.LoginService
import com.landano.general.login.models.ManagerAppLoginRequest
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PasswordManagerViewModel(private val loginService: LoginService) : BaseViewModel() {

    private var onCodeVerifiedMutable = SingleLiveEvent<Unit>()
    val onCodeVerified = onCodeVerifiedMutable as LiveData<Unit>

    private var onErrorMutable = SingleLiveEvent<Unit>()
    val onError = onErrorMutable as LiveData<Unit>

    fun managerAppLogin(authId: Long?, password: String) {
        if (authId == null) {
            // Reports the failure the same way as a rejected password, and the progress flag is
            // never switched on.
            onErrorMutable.value = Unit
            return
        }
        inProgressMutable.value = true

        val request = ManagerAppLoginRequest(
                PrefManager.phoneNumber,
                PrefManager.udid,
                authId,
                password)

        // Keeps the subscription in the shared composite so that it can be disposed together with
        // the others.
        compositeDisposable.add(
                loginService
                        .managerAppLogin(request)
                        .applyIoScheduler()
                        .subscribeBy(
                                onError = {
                                    inProgressMutable.value = false
                                    Timber.e(it)
                                    onErrorMutable.value = Unit
                                },
                                onSuccess = {
                                    inProgressMutable.value = false

                                    if (it.isSuccess) {
                                        // The token is written before it is checked, so a null or
                                        // empty reply still overwrites any stored token, with an
                                        // empty string.
                                        PrefManager.managerAppToken = (it.data as String?).orEmpty()

                                        // A success flag alone is not enough: if the flag is true
                                        // but the data is empty, the screen still shows the
                                        // invalid-password error.
                                        if (it.data.isNullOrEmpty()) {
                                            onErrorMutable.value = Unit
                                        } else {
                                            onCodeVerifiedMutable.value = Unit
                                        }
                                    } else {
                                        // A failure reported by the server goes to the shared base
                                        // handling, and this path does not fire onError.
                                        handleBaseResponseError(it)
                                    }
                                }
                        )
        )
    }

    class PasswordManagerViewModelFactory(private val loginService: LoginService) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory can only serve requests for
            // PasswordManagerViewModel.
            return PasswordManagerViewModel(loginService) as T
        }
    }
}
