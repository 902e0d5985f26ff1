/*
 * Loads a manager's per-employee month summaries, lets the screen filter them by status, changes
 * month status for one or all employees and fetches a signed-report file list, exposing each
 * result as LiveData. The init block fills in the company, the month list and a default four-entry
 * view-by list from SessionManager. getMonthSummary then replaces the summary list and the view-by
 * options with server data. filterBy reads the last loaded summary list, so it yields data only
 * after a successful getMonthSummary. Each request sets inProgressMutable when it starts and
 * clears it when it finishes, and passes failures to sendError.
 */
package com.landano.clock2go2020.reports.manager.closeMonth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.base.SingleLiveEvent
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.core.models.MonthReport
import com.landano.core.models.MonthSummary
import com.landano.general.main.MainService
import com.landano.general.manager.ManagerService
import com.landano.general.manager.models.AmutaSignedReportRequest
import com.landano.general.manager.models.MonthSummaryRequest
import com.landano.general.manager.models.SetMonthStatusRequest

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * Built through CloseMonthViewModelFactory; every network call goes through managerService.
 */
class CloseMonthViewModel (
    private val managerService: ManagerService,
    mainService: MainService
) : BaseViewModel() {

    private val _viewByList = MutableLiveData<List<ViewBy>>()
    val viewByList: LiveData<List<ViewBy>>
        get() = _viewByList

    private val _company = MutableLiveData<Company>()
    val company: LiveData<Company>
        get() = _company
    /**
     * Holds the full server list sorted by empName. filteredList is derived from it only when
     * filterBy runs, so loading new summaries does not refresh filteredList by itself.
     */
    private val _monthSummaryList = MutableLiveData<List<MonthSummary>>()
    val monthSummaryList: LiveData<List<MonthSummary>>
        get() = _monthSummaryList

    private val _filteredList = MutableLiveData<List<MonthSummary>>()
    val filteredList: LiveData<List<MonthSummary>>
        get() = _filteredList

    private val _filesList = SingleLiveEvent<List<MonthReport.AbsenceFile>>()
    val filesList: LiveData<List<MonthReport.AbsenceFile>>
        get() = _filesList

    /**
     * True when the last loaded summaries include one with a non-null employerName, false
     * otherwise, and unset until the first successful load.
     */
    private val _isShlomit = MutableLiveData<Boolean>()
    val isShlomit: LiveData<Boolean>
        get() = _isShlomit

    /**
     * Posted once per setMonthStatus batch, after every request in it has completed.
     */
    private val _monthStatusChanged = MutableLiveData<Unit>()
    val monthStatusChanged: LiveData<Unit>
        get() = _monthStatusChanged

    private val _monthList = MutableLiveData<List<String>>()
    val monthList: LiveData<List<String>>
        get() = _monthList


    init {
        _company.value = SessionManager.company.value
        // Takes the first component of each monthlyStats entry; with no company in the session the
        // list stays null.
        _monthList.value = SessionManager.company.value?.monthlyStats?.toList()?.map { it.first }
        val listViewBy = mutableListOf(
            ViewBy.OPEN_MONTH,
            ViewBy.CLOSED_MONTH,
            ViewBy.APPROVED_MONTH,
            ViewBy.SHOW_ALL
        )
        Timber.d("viewmodel list = $listViewBy")
        _viewByList.value = listViewBy
    }

    fun getMonthSummary(month: String) {
        inProgressMutable.value = true
        val single = managerService.getMonthSummary(MonthSummaryRequest(month)).applyIoScheduler()
        compositeDisposable.add(
            single.subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (!it.isSuccess) {
                        // A non-success response leaves the previous summary list, isShlomit and
                        // view-by options unchanged.
                        handleBaseResponseError(it)
                        return@subscribeBy
                    }

                    // Employer filters are offered only when some summary has an employer
                    val summaryWithEmployer: MonthSummary? = it.data.firstOrNull { monthSummary ->
                        monthSummary.employerName != null
                    }

                    val listViewBy = mutableListOf(
                        ViewBy.OPEN_MONTH,
                        ViewBy.CLOSED_MONTH,
                        ViewBy.APPROVED_MONTH,
                        ViewBy.SHOW_ALL
                    )

                    if (summaryWithEmployer != null) {
                        _isShlomit.value = true
                        listViewBy.add(ViewBy.EMPLOYER_APPROVED)
                        listViewBy.add(ViewBy.EMPLOYER_REJECTED)
                    } else {
                        _isShlomit.value = false
                    }

                    _viewByList.value = listViewBy

                    _monthSummaryList.value = it.data.sortedBy { monthSummary -> monthSummary.empName }
                }
            )
        )
    }


    /**
     * Builds the requests from the two flags. With close=false and approve=false it sends only
     * OPEN_MONTH. With close=true and approve=false it sends CLOSED_MONTH. With approve=true it
     * sends CLOSED_MONTH plus APPROVED_MONTH whatever close is, so approving always also closes
     * the month.
     */
    fun setMonthStatus(empId: Long, month: String, approve: Boolean, close: Boolean) {
        inProgressMutable.value = true
        val listRequest = mutableListOf<SetMonthStatusRequest>()
        if (close || approve) {
            listRequest.add(SetMonthStatusRequest(ViewBy.CLOSED_MONTH.type, month, empId))
        }
        if (!close && !approve) {
            listRequest.add(SetMonthStatusRequest(ViewBy.OPEN_MONTH.type, month, empId))
        }
        if (approve) {
            listRequest.add(SetMonthStatusRequest(ViewBy.APPROVED_MONTH.type, month, empId))
        }
        setMonthStatus(listRequest)
    }

    /**
     * Sends CLOSED_MONTH and APPROVED_MONTH for each employee in the loaded summary list, two
     * requests per employee; with no list loaded the batch is empty.
     */
    fun approveAll(month: String) {
        inProgressMutable.value = true
        val listRequest = mutableListOf<SetMonthStatusRequest>()
        _monthSummaryList.value?.forEach {
            listRequest.add(SetMonthStatusRequest(ViewBy.CLOSED_MONTH.type, month, it.empId))
            listRequest.add(SetMonthStatusRequest(ViewBy.APPROVED_MONTH.type, month, it.empId))
        }
        setMonthStatus(listRequest)
    }

    private fun setMonthStatus(listRequest: List<SetMonthStatusRequest>) {

        // flatMapSingle subscribes to each request as it is emitted, without waiting for the
        // previous one, so the order in which the server handles them is not guaranteed. The first
        // error ends the stream through onError and monthStatusChanged is not posted. An empty
        // list completes at once, posting monthStatusChanged with nothing sent.
        Observable.fromIterable(listRequest)
            .flatMapSingle {
                managerService.setMonthStatus(it)
            }
            .applyIoScheduler()
            .subscribeBy(
                onComplete = {
                    inProgressMutable.value = false
                    _monthStatusChanged.value = Unit
                    Timber.d("success")
                }, onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Posts the returned files to filesList without checking isSuccess, unlike getMonthSummary.
     */
    fun getAmutaSignedReport(empId: Long, month: String) {
        inProgressMutable.value = true
        val single = managerService.getAmutaSignedReport(AmutaSignedReportRequest(month, empId)).applyIoScheduler()
        compositeDisposable.add(
            single.subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    _filesList.value = it.data
                }
            )
        )
    }

    /**
     * Does nothing when no summaries are loaded. The else branch leaves filteredList as it was for
     * any other ViewBy value.
     */
    fun filterBy(viewBy: ViewBy) {
        inProgressMutable.value = true
        _monthSummaryList.value?.let {
            when (viewBy) {
                // Any monthClosed value other than 1 counts as open.
                ViewBy.OPEN_MONTH -> _filteredList.value =
                    it.filter { monthSummary -> monthSummary.monthClosed != 1 }
                ViewBy.CLOSED_MONTH -> _filteredList.value =
                    it.filter { monthSummary -> monthSummary.monthClosed == 1 }
                ViewBy.APPROVED_MONTH -> _filteredList.value =
                    it.filter { monthSummary -> monthSummary.monthApproved == 1 }
                // EMPLOYER_REJECTED keeps employerApproval 3 and EMPLOYER_APPROVED keeps 1 or 2.
                // getMonthSummary offers these entries only when some summary has an employerName.
                ViewBy.EMPLOYER_REJECTED -> _filteredList.value =
                    it.filter { monthSummary -> monthSummary.employerApproval == 3 }
                ViewBy.EMPLOYER_APPROVED -> _filteredList.value =
                    it.filter { monthSummary -> monthSummary.employerApproval == 1 || monthSummary.employerApproval == 2 }
                ViewBy.SHOW_ALL -> _filteredList.value = it
                else -> {}
            }
        }
        inProgressMutable.value = false
    }

    /**
     * Creates CloseMonthViewModel for a ViewModelProvider, passing both services through.
     */
    class CloseMonthViewModelFactory(
        private val managerService: ManagerService,
        private val mainService: MainService
    ) :
        ViewModelProvider.Factory {
        /**
         * The cast ignores modelClass, so asking this factory for any other ViewModel type fails
         * where the caller uses the result.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return CloseMonthViewModel(managerService, mainService) as T
        }
    }

}
