/*
 * Sends a request to create a task under a project for the session's employee, then writes the
 * returned task list into the session company and signals success through
 * onCreateProjectTaskResult. The progress flag is set true before the call and false on both the
 * success and error paths. Errors go to BaseViewModel's sendError or handleBaseResponseError, and
 * the subscription is added to compositeDisposable.
 */
package com.landano.clock2go2020.main.chooseProjectTaskDialogFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.general.main.MainService
import com.landano.general.main.models.NewProjectTaskRequest
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ChooseProjectTaskDialogViewModel(
    private val mainService: MainService
) : BaseViewModel() {

    /**
     * create ignores modelClass and always returns this view model, which is why the cast is
     * unchecked.
     */
    class ChooseProjectTaskViewModelFactory(
        private val mainService: MainService
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ChooseProjectTaskDialogViewModel(mainService) as T
        }
    }

    private val _onCreateProjectTaskResult = MutableLiveData<Unit>()
    val onCreateProjectTaskResult: LiveData<Unit> = _onCreateProjectTaskResult

    fun createProjectTask(taskName: String, projectId: String) {
        inProgressMutable.value = true
        // Requires a session company with an employeeId; if either is null, !! throws a
        // NullPointerException before any request is sent.
        val employeeId = SessionManager.company.value!!.employeeId!!
        mainService
            .createProjectTask(NewProjectTaskRequest(employeeId, taskName, projectId))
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
                        // The data of a successful response is the company's full task list, which
                        // replaces the stored tasks.
                        updateCompanyTasks(it.data)
                    } else {
                        handleBaseResponseError(it)
                    }
                }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Changes the session's company object in place, then passes it to updateCompany. Success is
     * emitted only afterwards, so observers that reopen task dialogs see the new tasks.
     */
    private fun updateCompanyTasks(companyTasks: List<Company.Task>) {
        val company = SessionManager.company.value!!.also {
            it.tasks = companyTasks
        }
        SessionManager.updateCompany(company)
        _onCreateProjectTaskResult.value = Unit
    }
}
