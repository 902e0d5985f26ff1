/*
 * Builds an exit report (type 2) from the session company's employee id, the given time, remark,
 * task id and optional location, and sends it through MainService on the IO scheduler. The
 * subscription is kept in compositeDisposable from BaseViewModel. Failures go to sendError, a
 * rejected response goes to handleBaseResponseError, and an accepted one refreshes the session's
 * companies before the dialog closes. The nested factory lets ViewModelProvider build the model
 * with its service.
 */
package com.landano.clock2go2020.main.exitCompletionDialog

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.general.main.MainService
import com.landano.general.main.models.WriteRequest
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ExitCompletionViewModel(private val mainService: MainService) : BaseViewModel() {
    class ExitCompletionViewModelFactory(
        private val mainService: MainService
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is only correct when ViewModelProvider asks for ExitCompletionViewModel,
            // because modelClass is not checked.
            return ExitCompletionViewModel(mainService) as T
        }
    }

    /**
     * Sends an exit report. inProgressMutable is set before the request and cleared in both
     * callbacks, so the progress state ends either way. An accepted report closes the dialog.
     */
    fun writeReport(timestamp: Long, remark: String, location: Location? = null, taskId: String) {
        inProgressMutable.value = true
        // With no company in the session the employee id falls back to 0, and the report is still
        // sent.
        val employeeId = SessionManager.company.value?.employeeId ?: 0L
        val request = WriteRequest(employeeId).apply {
            // Exit report
            type = 2

            this.timestamp = timestamp
            this.remark = remark
            this.taskId = taskId
            // Without a location, lat, lon and accuracy keep whatever WriteRequest sets by
            // default.
            location?.let {
                lat = location.latitude
                lon = location.longitude
                accuracy = location.accuracy
            }
        }
        compositeDisposable
            .add(
                mainService
                    .writeReport(request)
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
                                SessionManager.updateCompanies()
                                close()
                            } else {
                                handleBaseResponseError(it)
                            }
                        }
                    )
            )
    }
}
