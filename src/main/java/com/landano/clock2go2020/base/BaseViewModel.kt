/*
 * Holds screen state shared by view models: progress, network status, close requests and error
 * messages. Each is exposed as read-only LiveData over a private or protected mutable holder.
 * Subclasses add Rx subscriptions to compositeDisposable, which onCleared clears when the view
 * model ends. Failures reach the view along two paths: a Throwable goes through sendError, which
 * picks a no-connection message or the exception text, while a server error code goes through
 * handleServerError, which turns known codes into string resources and otherwise falls back to the
 * server's own message. Location requests set inProgress around the lookup and send poor fixes to
 * a warning event.
 */
package com.landano.clock2go2020.base

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.di.MainInjection
import com.landano.clock2go2020.network.InternetConnectionStatus
import com.landano.clock2go2020.utils.LocationManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.network.BaseResponse
import com.landano.network.ErrorCode
import com.landano.network.ErrorResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.net.UnknownHostException
import timber.log.Timber

/**
 * Open so feature view models can inherit its events and helpers; it has no abstract members, so
 * it can also be used directly.
 */
open class BaseViewModel : ViewModel() {
    /**
     * Status stream from MainInjection; as a BehaviorSubject it gives a new subscriber the latest
     * status, if one was emitted, so registering late still sets the connected flag at once.
     */
    private val networkConnectionStatus :
        BehaviorSubject<InternetConnectionStatus> = MainInjection.provideNetworkConnectionStatus()

    /**
     * Collects subscriptions from this class and its subclasses so they all end together in
     * onCleared.
     */
    protected val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Public and mutable, so other classes can set it too; getCurrentLocation sets it true before
     * the lookup and false when the lookup's callback runs.
     */
    val inProgressMutable = MutableLiveData<Boolean>()
    val inProgress: LiveData<Boolean> = inProgressMutable

    private val showErrorMutable: MutableLiveData<Event<String>> = MutableLiveData()
    val showError: LiveData<Event<String>> = showErrorMutable

    private val showUnknownErrorMutable: MutableLiveData<Event<Unit>> = MutableLiveData()
    val showUnknownError: LiveData<Event<Unit>> = showUnknownErrorMutable

    private val closeMutable: MutableLiveData<Event<Unit>> = MutableLiveData()
    val close: LiveData<Event<Unit>> = closeMutable

    private val closeFlowMutable: MutableLiveData<Event<Unit>> = MutableLiveData()
    val closeFlow: LiveData<Event<Unit>> = closeFlowMutable

    // Delivered once, so a re-created view does not show the success dialog again.
    protected val _onShowSuccessDialog = SingleLiveEvent<Unit>()
    val onShowSuccessDialog: LiveData<Unit> = _onShowSuccessDialog

    protected val _onUdidError = MutableLiveData<Unit>()
    val onUdidError: LiveData<Unit> = _onUdidError

    /**
     * Pair of a string resource id and the server code that produced it; the code is null when the
     * message comes from an UnknownHostException.
     */
    private val _onServerError = SingleLiveEvent<Pair<Int,Int?>>()
    val onServerError: LiveData<Pair<Int,Int?>> = _onServerError

    protected val _onInternetConnectionStatusConnected = MutableLiveData<Boolean>()
    val onInternetConnectionStatusConnected: LiveData<Boolean> = _onInternetConnectionStatusConnected

    /**
     * Carries the fix together with the caller's callback, so whoever observes this event decides
     * whether to go on with the poor location.
     */
    protected val _onLowLocationAccuracyMutable = SingleLiveEvent<Pair<Location?, (Location?) -> Unit>>()
    val onLowLocationAccuracy: LiveData<Pair<Location?, (Location?) -> Unit>> = _onLowLocationAccuracyMutable

    /**
     * Each call adds one more subscription to compositeDisposable, which is kept until onCleared.
     * Every status maps to a Boolean, and only CONNECTED gives true.
     */
    fun registerNetworkStatusListener() {
        compositeDisposable.add(networkConnectionStatus
            .applyIoScheduler()
            .subscribeBy { status ->
                when (status) {
                    // A null status is reported the same way as DISCONNECTED.
                    null -> {
                        _onInternetConnectionStatusConnected.value = false
                        Timber.d("InternetConnectionStatus:null")
                    }
                    InternetConnectionStatus.CONNECTED -> {
                        _onInternetConnectionStatusConnected.value = true
                        Timber.d("InternetConnectionStatus:con")
                    }
                    InternetConnectionStatus.DISCONNECTED -> {
                        _onInternetConnectionStatusConnected.value = false
                        Timber.d("InternetConnectionStatus:dis")
                    }
                }
            })
    }


    /**
     * Reports progress through inProgress for the length of the lookup, then hands the result
     * either to onLocation or, for a poor fix, to onLowLocationAccuracy, never to both.
     */
    fun getCurrentLocation(onLocation: (Location?) -> Unit) {
        inProgressMutable.value = true
        LocationManager.getUserLocation {
            // Reset before the accuracy check so the progress indicator stops on either branch.
            inProgressMutable.value = false
            // A missing location is treated as accurate enough and passed on directly
            if ((it?.accuracy ?: 1f) >= 2000) {
                // Location accuracy is in metres, so this flags readings of 2000 m or worse. The
                // original callback travels with the location so the observer can still deliver
                // it after warning the user.
                _onLowLocationAccuracyMutable.value = it to onLocation
            } else {
                // Example: an accuracy of 35 m is below 2000, so the callback gets the location
                // now; 2500 m goes to the low-accuracy event instead, and onLocation waits for the
                // observer.
                onLocation(it)
            }
        }
    }

    /**
     * Runs when the owner is finished with the view model; the subscriptions are cleared here so
     * none outlives it.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    private fun clearDisposable() {
        // clear disposes every held subscription but leaves the container usable for later adds,
        // unlike dispose.
        compositeDisposable.clear()
    }

    /**
     * Public so a view can ask for its screen to close; closeFlow uses a separate stream that only
     * subclasses can trigger.
     */
    fun close() {
        closeMutable.postEvent(Unit)
    }

    protected fun closeFlow() {
        closeFlowMutable.postEvent(Unit)
    }

    /**
     * Signals an error that carries no message of its own; sendError(String) falls back to it when
     * the message is null.
     */
    protected fun sendUnknownError() {
        showUnknownErrorMutable.postEvent(Unit)
    }

    /**
     * An UnknownHostException, raised when a host name can't be resolved, is shown as the
     * no-connection resource with no code. Any other throwable shows its localized message, or the
     * unknown error if that message is null.
     */
    protected fun sendError(th: Throwable) {
        when (th) {
            is UnknownHostException -> {
                // postValue rather than setValue, so this branch may be called from a background
                // thread.
                _onServerError.postValue(R.string.no_internet_connection_msg to null)
            }
            else -> sendError(th.localizedMessage)
        }
    }

    /**
     * Chosen by argument type: the Throwable overload calls this one with a nullable String.
     */
    private fun sendError(message: String?) {
        if (message != null) {
            showErrorMutable.postEvent(message)
        } else {
            sendUnknownError()
        }
    }

    /**
     * BaseResponse and ErrorResponse both carry an error code and message, and both go through the
     * same mapping below.
     */
    fun <T> handleBaseResponseError(response: BaseResponse<T>) {
        handleServerError(response.errorCode, response.errorMessage)
    }

    fun handleErrorResponse(response: ErrorResponse) {
        handleServerError(response.errorCode, response.errorMessage)
    }

    /**
     * The first matching branch wins, so if two ErrorCode entries had the same code, the earlier
     * line would decide. A code that matches no entry gives null.
     */
    private fun handleServerError(errorCode: Int?, errorMessage: String?) {
        val errorCodeResource: Int? = when {
            errorCode == ErrorCode.OUT_OF_POLYGON.code -> R.string.error_424_msg
            errorCode == ErrorCode.DOCTORS_OUT_OF_POLYGON.code -> R.string.error_425_msg
            errorCode == ErrorCode.ANOTHER_USER_ALREADY_LOGGED_IN_WITH_THIS_TASK.code -> R.string.error_429_msg
            // Several codes share error_common_msg: BACKEND_ERROR here, and ERROR_IN_PARAMETERS
            // and USER_IS_NOT_ALLOWED further down.
            errorCode == ErrorCode.BACKEND_ERROR.code -> R.string.error_common_msg
            errorCode == ErrorCode.USER_NOT_ALLOWED_PERFORM_THIS_ACTION.code -> R.string.error_201_msg
            errorCode == ErrorCode.USER_NOT_ALLOWED_PERFORM_THIS_ACTION_1.code -> R.string.error_202_msg
            errorCode == ErrorCode.USER_NOT_ALLOWED_PERFORM_THIS_ACTION_3.code -> R.string.error_203_msg
            errorCode == ErrorCode.MONTH_IS_INCOMPLETE.code -> R.string.error_204_msg
            errorCode == ErrorCode.USER_NOT_ALLOWED_PERFORM_THIS_ACTION_4.code -> R.string.error_205_msg
            errorCode == ErrorCode.USER_NOT_ALLOWED_PERFORM_THIS_ACTION_5.code -> R.string.error_206_msg
            errorCode == ErrorCode.PHONE_NUMBER_NOT_ACTIVE_NEW1.code -> R.string.error_207_msg
            errorCode == ErrorCode.USER_NOT_ALLOWED_PERFORM_THIS_ACTION_403.code -> R.string.error_208_msg
            errorCode == ErrorCode.CANNOT_REPORT_FOR_EMPLOYEES.code -> R.string.error_209_msg
            errorCode == ErrorCode.CLIENT_NOT_SHLOMIT.code -> R.string.error_210_msg
            errorCode == ErrorCode.USER_NOT_ALLOWED_PERFORM_ACTION.code -> R.string.error_211_msg
            errorCode == ErrorCode.ERROR_IN_FILE_UPLOAD.code -> R.string.error_212_msg
            errorCode == ErrorCode.AUTHENTICATION_ERROR_NO_PHONE.code -> R.string.error_301_msg
            errorCode == ErrorCode.AUTHENTICATION_ERROR_NO_UDID.code -> R.string.error_302_msg
            errorCode == ErrorCode.AUTHENTICATION_ERROR_NO_EMP_ID.code -> R.string.error_303_msg
            errorCode == ErrorCode.WRONG_LANG.code -> R.string.error_304_msg
            errorCode == ErrorCode.INVALID_MONTH.code -> R.string.error_305_msg
            errorCode == ErrorCode.MISSING_PARAMETER.code -> R.string.error_306_msg
            errorCode == ErrorCode.INVALID_ACTION_TYPE.code -> R.string.error_307_msg
            errorCode == ErrorCode.TRANSACTION_NOT_SAVED.code -> R.string.error_308_msg
            errorCode == ErrorCode.TASK_NOT_SAVED.code -> R.string.error_309_msg
            errorCode == ErrorCode.NOT_SAVED.code -> R.string.error_310_msg
            errorCode == ErrorCode.NOT_DELETED.code -> R.string.error_311_msg
            errorCode == ErrorCode.INVALID_TASK_ID.code -> R.string.error_312_msg
            errorCode == ErrorCode.ERROR_SAVING_CODE.code -> R.string.error_313_msg
            errorCode == ErrorCode.ERROR_SENDING_SMS.code -> R.string.error_314_msg
            errorCode == ErrorCode.INVALID_REPORT_TYPE.code -> R.string.error_315_msg
            errorCode == ErrorCode.INVALID_REPORT_FORMAT.code -> R.string.error_316_msg
            errorCode == ErrorCode.NOT_SENT.code -> R.string.error_317_msg
            errorCode == ErrorCode.INVALID_DATE_FORMAT.code -> R.string.error_318_msg
            errorCode == ErrorCode.TRANSACTION_NOT_SAVED_1.code -> R.string.error_319_msg
            errorCode == ErrorCode.TRANSACTION_NOT_DELETED.code -> R.string.error_320_msg
            errorCode == ErrorCode.UPDATE_NOT_SAVED.code -> R.string.error_321_msg
            errorCode == ErrorCode.UDID_NOT_SAVED.code -> R.string.error_322_msg
            errorCode == ErrorCode.INVALID_PARAMETER_ACTION_TYPE.code -> R.string.error_323_msg
            errorCode == ErrorCode.MISSING_FROM_DATE_TO_DATE.code -> R.string.error_324_msg
            errorCode == ErrorCode.INVALID_EMP_ID.code -> R.string.error_325_msg
            errorCode == ErrorCode.WRONG_DATE_SUPPLIED.code -> R.string.error_326_msg
            errorCode == ErrorCode.TRANSACTION_NOT_SAVED_3.code -> R.string.error_327_msg
            errorCode == ErrorCode.FILE_NOT_SAVED_3.code -> R.string.error_328_msg
            errorCode == ErrorCode.INVALID_PARAMETER_ACTION_TYPE_3.code -> R.string.error_329_msg
            errorCode == ErrorCode.INVALID_TASK_ID_2.code -> R.string.error_330_msg
            errorCode == ErrorCode.DISTANCE_NEEDED_WHEN_REPORTING_END_DISTANCE.code -> R.string.error_331_msg
            errorCode == ErrorCode.TRANSACTION_NOT_SAVED_WAIT_TO_RESEND_TRACKING_REPORT.code -> R.string.error_332_msg
            errorCode == ErrorCode.INVALID_PARAMETER_ACTION_TYPE_2.code -> R.string.error_333_msg
            errorCode == ErrorCode.TRANSACTION_NOT_SAVED_4.code -> R.string.error_334_msg
            errorCode == ErrorCode.USER_CANT_REPORT_FOR_OTHER.code -> R.string.error_335_msg
            errorCode == ErrorCode.ERROR_IN_PARAMETERS.code -> R.string.error_common_msg
            errorCode == ErrorCode.USER_IS_NOT_ALLOWED.code -> R.string.error_common_msg
            errorCode == ErrorCode.AUTHENTICATION_ERROR.code -> R.string.error_401_msg
            // INVALID_PASSWORD_ERROR is the only code mapped to error_402_msg, so it alone takes
            // the onUdidError branch below.
            errorCode == ErrorCode.INVALID_PASSWORD_ERROR.code -> R.string.error_402_msg
            errorCode == ErrorCode.UNKNOWN_PHONE_NUMBER.code -> R.string.error_410_msg
            errorCode == ErrorCode.PHONE_NUMBER_NOT_ACTIVE.code -> R.string.error_411_msg
            errorCode == ErrorCode.WRONG_VERIFICATION_CODE.code -> R.string.error_412_msg
            errorCode == ErrorCode.FILE_ERROR.code -> R.string.error_418_msg
            errorCode == ErrorCode.MUST_REPORT_POSITION.code -> R.string.error_420_msg
            errorCode == ErrorCode.MUST_REPORT_TASK.code -> R.string.error_421_msg
            errorCode == ErrorCode.MUST_REPORT_PAIRS.code -> R.string.error_423_msg
            errorCode == ErrorCode.WAIT_TO_RETRY.code -> R.string.error_426_msg
            errorCode == ErrorCode.BAD_ACCURACY.code -> R.string.error_430_msg
            errorCode == ErrorCode.MONTH_IS_NOT_COMPLETE.code -> R.string.error_433_msg
            errorCode == ErrorCode.MONTH_ALREADY_CLOSED.code -> R.string.error_434_msg
            // Example: a response with NO_DATA's code yields error_435_msg and reaches
            // onServerError paired with that code, while an unlisted code yields null.
            errorCode == ErrorCode.NO_DATA.code -> R.string.error_435_msg
            else -> null
        }
        // error_402_msg is reported as a UDID error instead of a server error
        when {
            (errorCodeResource == R.string.error_402_msg) -> {
                // Uses setValue, as the server-error branch does, so these two branches must run
                // on the main thread; the null branch goes through sendError instead.
                _onUdidError.value = Unit
            }
            (errorCodeResource == null) -> {
                // For an unknown code, the server's message is shown as it is, or the unknown
                // error when that message is null.
                sendError(errorMessage)
            } else -> {
                // Keeps the raw code next to the resource, so the observer can tell which code
                // arrived even when several codes share one message.
                _onServerError.value = errorCodeResource to errorCode
            }
        }
    }
}
