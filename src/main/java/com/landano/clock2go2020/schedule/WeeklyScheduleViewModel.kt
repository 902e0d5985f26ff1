/*
 * Loads the weekly schedule for the session's employee and a week offset, then publishes the
 * returned list on two LiveData streams. It relies on BaseViewModel for the progress flag, the
 * disposable container and the error helpers. The nested factory builds it with a MainService.
 */
package com.landano.clock2go2020.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.WeeklySchedule
import com.landano.general.main.MainService
import com.landano.general.main.models.WeeklyScheduleRequest
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class WeeklyScheduleViewModel(private val mainService: MainService) : BaseViewModel() {

    private val _scheduleWeeklyReport = MutableLiveData<List<WeeklySchedule>>()
    val weeklyScheduleReport: LiveData<List<WeeklySchedule>> = _scheduleWeeklyReport

    private val _onReportsPrepared = MutableLiveData<List<WeeklySchedule>>()
    val onReportsPrepared: LiveData<List<WeeklySchedule>> = _onReportsPrepared

    fun getWeeklyScheduleReport(weekReport: Int) {
        // Progress is raised first, and every exit path (missing employee, success, server
        // failure, transport error) lowers it again.
        inProgressMutable.value = true
        val employeeId = SessionManager.company.value?.employeeId

        // If the session has no company or employee id, an unknown error is reported and no
        // request is made.
        if (employeeId == null) {
            inProgressMutable.value = false
            sendUnknownError()
            return
        }

        // The subscription is kept in compositeDisposable so it can be disposed along with the
        // other work of this ViewModel.
        compositeDisposable += mainService.getWeeklyScheduleReport(
            WeeklyScheduleRequest(
                employeeId,
                weekReport
            )
        )
            .applyIoScheduler()
            .subscribeBy(
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess) {
                        _scheduleWeeklyReport.value = it.data
                        // Both streams get the same list, so observers of either see identical
                        // data.
                        _onReportsPrepared.value = it.data
                        Timber.d("getWeeklyScheduleReport: ${_onReportsPrepared.value}")
                    } else {
                        // A response that arrives but is marked unsuccessful goes to
                        // handleBaseResponseError, while exceptions take the onError path below.
                        handleBaseResponseError(it)
                    }
                },
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }
            )
    }

    class WeeklyScheduleViewModelFactory(private val mainService: MainService) : ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, and the cast is unchecked. Requesting any other class fails
            // with a ClassCastException where the caller uses the result.
            return WeeklyScheduleViewModel(mainService) as T
        }
    }
}
