/*
 * Sends clock reports and fetches and accepts the health disclaimer through MainService, and
 * exposes the results as LiveData. Every call follows the same path: raise inProgressMutable,
 * build a request keyed by the employee id read from SessionManager.company at call time, and
 * subscribe. Both callbacks clear the progress flag before publishing data or passing the error to
 * sendError or handleBaseResponseError. Each subscription is added to compositeDisposable from
 * BaseViewModel.
 */
package com.landano.clock2go2020.special.doctor

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.core.models.HealthDisclaimer
import com.landano.general.main.MainService
import com.landano.general.main.models.AcceptHealthDisclaimer
import com.landano.general.main.models.ShowHealthDisclaimerRequest
import com.landano.general.main.models.WriteRequest
import com.landano.network.BaseResponse
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class DoctorDashboardViewModel(private val mainService: MainService) : BaseViewModel() {

    /**
     * The same LiveData instance that SessionManager holds, so the employee id read below always
     * comes from the current session company.
     */
    val company: LiveData<Company> = SessionManager.company

    private val _onShowHealthDisclaimer = MutableLiveData<HealthDisclaimer>()
    val onShowHealthDisclaimer: LiveData<HealthDisclaimer> = _onShowHealthDisclaimer

    private val _onHealthDisclaimerResult = MutableLiveData<Boolean>()
    val onHealthDisclaimerResult: LiveData<Boolean> = _onHealthDisclaimerResult

    /**
     * actionType is the numeric report type. When location is null, the request's latitude,
     * longitude and accuracy are never assigned. Without a session company the employee id falls
     * back to 0.
     */
    fun writeReport(actionType: Int, location: Location? = null) {
        inProgressMutable.value = true
        val empId = company.value?.employeeId ?: 0L
        val request = WriteRequest(empId).apply {
            type = actionType
            if (location != null) {
                lat = location.latitude
                lon = location.longitude
                accuracy = location.accuracy
            }
        }

        // Transport errors go to sendError. A server answer, successful or not, goes to
        // handleWriteReportResponse along with the ActionType looked up from the numeric code.
        mainService.writeReport(request).applyIoScheduler().subscribeBy(
            onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            },
            onSuccess = { response ->
                inProgressMutable.value = false
                val action = ActionType.getActionByType(actionType)
                handleWriteReportResponse(action, response)
            }
        ).run {
            compositeDisposable.add(this)
        }
    }

    /**
     * A successful response must carry data because of the !!. Its report list replaces the stored
     * last reports, then the success dialog event fires. Unsuccessful bodies go to
     * handleBaseResponseError.
     */
    private fun handleWriteReportResponse(
        actionType: ActionType?,
        response: BaseResponse<List<Company.Report>>
    ) {
        if (response.isSuccess) {
            val lastReports = response.data!!
            saveLastReports(lastReports)
            _onShowSuccessDialog.value = Unit
        } else {
            handleBaseResponseError(response)
        }
    }

    private fun saveLastReports(lastReports: List<Company.Report>) {
        SessionManager.saveLastReports(lastReports)
    }

    // region health disclaimer
    fun showHealthDisclaimer() {
        inProgressMutable.value = true
        // Requires a session company with an employee id; otherwise the !! throws before any
        // request is built.
        val empId = company.value?.employeeId!!
        Timber.d("empId = $empId")
        val request = ShowHealthDisclaimerRequest(empId)
        mainService.showHealthDisclaimer(request).applyIoScheduler().subscribeBy(
            onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            },
            onSuccess = { response ->
                inProgressMutable.value = false
                if (response.isSuccess) {
                    // Observers of onShowHealthDisclaimer receive the disclaimer to display.
                    _onShowHealthDisclaimer.value = response.data
                } else {
                    handleBaseResponseError(response)
                }
            }
        ).run {
            compositeDisposable.add(this)
        }
    }

    /**
     * Reports acceptance for the current employee. A successful answer emits true on
     * onHealthDisclaimerResult; nothing in this class emits false.
     */
    fun acceptHealthDisclaimer() {
        inProgressMutable.value = true
        val empId = company.value?.employeeId!!
        val request = AcceptHealthDisclaimer(empId)
        mainService.acceptHealthDisclaimer(request).applyIoScheduler().subscribeBy(
            onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            },
            onSuccess = { response ->
                inProgressMutable.value = false
                if (response.isSuccess) {
                    _onHealthDisclaimerResult.value = true
                } else {
                    handleBaseResponseError(response)
                }
            }
        ).run {
            compositeDisposable.add(this)
        }
    }
    // endregion

    @Suppress("UNCHECKED_CAST")
    class DoctorDashboardViewModelFactory(
        private val mainService: MainService
    ) : ViewModelProvider.Factory {
        /**
         * Returns a DoctorDashboardViewModel whatever modelClass asks for, which is why the cast
         * is unchecked.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return DoctorDashboardViewModel(mainService) as T
        }
    }
}
