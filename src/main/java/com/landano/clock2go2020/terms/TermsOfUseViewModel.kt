package com.landano.clock2go2020.terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.base.Event
import com.landano.clock2go2020.base.postEvent
import com.landano.core.extensions.applyIoScheduler
import com.landano.general.main.MainService
import com.landano.general.main.models.AcceptTrackDisclaimerRequest

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * Sends the track-disclaimer acceptance and reports the result through trackDisclaimerAccepted or
 * the base error handlers.
 */
class TermsOfUseViewModel(private val mainService: MainService) : BaseViewModel() {
    private val _trackDisclaimerAccepted = MutableLiveData<Event<Unit>>()
    val trackDisclaimerAccepted: LiveData<Event<Unit>> = _trackDisclaimerAccepted

    fun acceptTrackDisclaimer() {
        // inProgress is set before the request starts and is cleared on both the error and the
        // success paths.
        inProgressMutable.value = true
        compositeDisposable.add(
            mainService.acceptTrackDisclaimer(AcceptTrackDisclaimerRequest())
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
                            // The event fires only when the response reports isSuccess. Any other
                            // response goes to handleErrorResponse.
                            _trackDisclaimerAccepted.postEvent(Unit)
                        } else {
                            handleErrorResponse(it)
                        }
                    })
        )
    }

    class TermsOfUseViewModelFactory(private val mainService: MainService) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TermsOfUseViewModel(mainService) as T
        }
    }
}
