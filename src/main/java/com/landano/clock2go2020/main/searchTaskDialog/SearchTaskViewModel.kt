/*
 * Runs the task search for the search dialog. It takes the employee id from the session's company,
 * sends it with the task id to MainService, and subscribes with the result adapted by
 * applyIoScheduler. A found task goes out through onTaskSearchResult. Failed calls and
 * unsuccessful responses fire onError. inProgressMutable is set true at the start and false again
 * on each exit path.
 */
package com.landano.clock2go2020.main.searchTaskDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.base.SingleLiveEvent
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.TaskSearch
import com.landano.general.main.MainService
import com.landano.general.main.models.TaskSearchRequest

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class SearchTaskViewModel(private val mainService: MainService) : BaseViewModel() {
    private val _onTaskSearchResult = MutableLiveData<TaskSearch>()
    val onTaskSearchResult: LiveData<TaskSearch> = _onTaskSearchResult

    /**
     * Fires Unit for both a thrown error and a response whose isSuccess is false.
     */
    private var onErrorMutable = SingleLiveEvent<Unit>()
    val onError: LiveData<Unit> = onErrorMutable

    fun getTaskSearchResult(taskId: Long) {
        inProgressMutable.value = true

        val company = SessionManager.company.value
        val employeeId = company?.employeeId
        // Without an employee id no request is sent. sendUnknownError is called but onError is not
        // fired, so the dialog shows no not-found message in this case.
        if (employeeId == null) {
            inProgressMutable.value = false
            sendUnknownError()
            return
        }

        val single = mainService.getTaskSearchResult(
            TaskSearchRequest(employeeId, taskId)
        ).applyIoScheduler()

        // The subscription is kept in compositeDisposable with the base class's other
        // subscriptions.
        compositeDisposable.add(
            single.subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    onErrorMutable.value = Unit
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess) {
                        _onTaskSearchResult.value = it.data
                        Timber.d("getTaskSearchResult: isSuccess ${_onTaskSearchResult.value}")
                    } else {
                        // The base class handles the error response first, then onError lets the
                        // dialog show its not-found message.
                        handleBaseResponseError(it)
                        onErrorMutable.value = Unit
                        Timber.d("getTaskSearchResult: isFailure ${_onTaskSearchResult.value}")
                    }
                }
            )
        )
    }

    /**
     * Ignores modelClass and always builds a SearchTaskViewModel, then returns it through an
     * unchecked cast to T.
     */
    class SearchTaskViewModelFactory(
        private val mainService: MainService
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SearchTaskViewModel(mainService) as T
        }
    }
}
