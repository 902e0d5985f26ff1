/*
 * Loads, edits and approves the clock-in and clock-out reports a manager sees, and exposes the
 * results as LiveData. Month-wide data is fetched once into _monthReport, keyed by date and then
 * employee id, and regrouped for each selected day without a new request unless the month changes
 * or forceUpdate is set. Edits, deletes, approvals and month closing call ManagerService, then
 * signal onReportsUpdated or a success dialog so the screen can reload. Each request toggles
 * inProgressMutable, sends failures to sendError or handleBaseResponseError, and is added to
 * compositeDisposable.
 */
package com.landano.clock2go2020.reports.manager.reports

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.ReportStatus
import com.landano.clock2go2020.common.ReportType
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.reports.core.CoreReportsViewModel
import com.landano.clock2go2020.reports.manager.adapter.ExpandableManagerReport
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.ManagerReport
import com.landano.core.models.MonthlyStats
import com.landano.general.main.MainService
import com.landano.general.main.models.SendMgrEmailRequest
import com.landano.general.manager.ManagerService
import com.landano.general.manager.models.AddManagerReportRequest
import com.landano.general.manager.models.DeleteMgrEmpReportRequest
import com.landano.general.manager.models.EmployeeRequest
import com.landano.general.manager.models.ManagerEmpReportRequest
import com.landano.general.manager.models.ManagerReportRequest
import com.landano.general.manager.models.MonthSummaryRequest
import com.landano.general.manager.models.MonthlyStatsRequest
import com.landano.general.manager.models.SetMonthStatusRequest
import com.landano.general.manager.models.SetReportStatusRequest
import com.landano.general.manager.models.UpdateManagerReportRequest
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * The base class supplies the shared LiveData used here, such as _onReportsPrepared,
 * _selectedMonth and inProgressMutable, along with the error helpers and compositeDisposable.
 */
class ManagerReportsViewModel(
    private val managerService: ManagerService,
    mainService: MainService
) : CoreReportsViewModel<ExpandableManagerReport, ManagerReport>(mainService) {

    /**
     * The cached month for the whole team. The outer key is the date string used as currentDate,
     * and the inner key is the employee id. It is null while a download is pending or after one
     * fails, which makes the next getMgrEmpsReports call fetch again.
     */
    private val _monthReport: MutableLiveData<Map<String, Map<Long, ManagerReport>>> = MutableLiveData()

    /**
     * Carries no data. It fires after an add, update, delete or approval succeeds so observers can
     * request fresh reports.
     */
    private val _onReportsUpdated = MutableLiveData<Unit>()
    val onReportsUpdated: LiveData<Unit> = _onReportsUpdated

    // result for get employee info
    private val _onEmpEmail = MutableLiveData<String>()
    val onEmpEmail: LiveData<String> = _onEmpEmail

    /**
     * True when the employee's month is closed. It is set from the month summary (monthClosed ==
     * 1) and set to true directly after closeMonth succeeds.
     */
    private val _onEmpMonthClosed = MutableLiveData<Boolean>()
    val onEmpMonthClosed: LiveData<Boolean> = _onEmpMonthClosed

    /**
     * Holds the monthly statistics from getEmpMonthStats. It is updated only when the response
     * reports success.
     */
    private val _onEmpMonthStats = MutableLiveData<MonthlyStats>()
    val onEmpMonthStats: LiveData<MonthlyStats> = _onEmpMonthStats

    /**
     * Both values are set once, at construction. The company is copied from SessionManager at that
     * moment, so later changes to the session company are not picked up here.
     */
    init {
        _company.value = SessionManager.company.value

        // set default sort filters
        _viewByList.value = mutableListOf(
            ViewBy.MISSINGS,
            ViewBy.ABSENCE,
            ViewBy.BREAKS,
            ViewBy.STANDARDS,
            ViewBy.WAITING_FOR_APPROVAL,
            ViewBy.NOT_APPROVED,
            ViewBy.APPROVED,
            ViewBy.SHOW_ALL
        )
    }

    /**
     * Publishes one day's reports for all employees, sorted by employee name. The month parameter
     * is only logged; the request month comes from currentDate.
     */
    fun getMgrEmpsReports(month: String, currentDate: String, forceUpdate: Boolean = false) {
        inProgressMutable.value = true

        // Drops "-dd" from the date, leaving "yyyy-MM". The result is both the month sent to the
        // server and the key compared with _selectedMonth.
        val formattedMonth = currentDate.dropLast(3)
        Timber.d("month = $month, formattedMonth = $formattedMonth")

        // if same month has already downloaded, do not download it again
        if (!forceUpdate && _selectedMonth.value.equals(formattedMonth)) {
            if (_monthReport.value != null) {
                val groupedReports = getGroupedReports(_monthReport.value, currentDate)
                _onReportsPrepared.value = groupedReports.sortedBy { it.empName }
                inProgressMutable.value = false
                return
            }
        }

        // _selectedMonth is set before the request returns, so it names the month asked for.
        // _monthReport is cleared here and filled again only on a successful response.
        _selectedMonth.value = formattedMonth
        _monthReport.value = null

        managerService.getMgrReports(
            ManagerReportRequest(month = formattedMonth)
        )
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { response ->
                    when (response.isSuccess) {
                        true -> {
                            Timber.d("list getted, current date = $currentDate")
                            // Caching the whole response lets later days of the same month be
                            // shown from memory through the early return above.
                            _monthReport.value = response.data
                            val groupedReports = getGroupedReports(response.data, currentDate)
                            _onReportsPrepared.value = groupedReports.sortedBy { it.empName }
                        }
                        false -> handleBaseResponseError(response)
                    }
                    inProgressMutable.value = false
                }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * Asks the server to email a report for the month in the given format, with the report type
     * derived from the ViewBy filter.
     */
    fun sendMgrEmail(email: String, format: String, type: ViewBy, month: String) {
        inProgressMutable.value = true

        managerService.sendMgrEmail(
            SendMgrEmailRequest(
                month = DateHelper.getFormattedMonth(month),
                email = email,
                type = ReportType.getReportTypeByViewType(type).type,
                format = format
            )
        )
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { response ->
                    when (response.isSuccess) {
                        true -> {
                            Timber.d("success, email = $email")
                            // The address is stored only after a successful send, so a failed
                            // attempt never replaces the previously saved email.
                            PrefManager.email = email
                        }
                        false -> handleBaseResponseError(response)
                    }
                    inProgressMutable.value = false
                }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * Approves both the in and the out side of every given report, sending one status request per
     * side that has an action type, id and time. A report with only an in side produces one
     * request, and a complete one produces two.
     */
    fun approveSelectedReports(list: List<ManagerReport>, empId: Long?) {
        inProgressMutable.value = true
        val requestList = mutableListOf<SetReportStatusRequest>()
        list.forEach { report ->
            if (report.empId == 0) report.empId = empId?.toInt() ?: 0
            val requestIn = getSetReportStatusRequestFromReport(report, true, true)
            val requestOut = getSetReportStatusRequestFromReport(report, false, true)
            if (requestIn != null) requestList.add(requestIn)
            if (requestOut != null) requestList.add(requestOut)
        }
        Timber.d("requestList.size = ${requestList.size}")

        // flatMapSingle subscribes to all requests without waiting for earlier ones to finish, and
        // onComplete runs only after every request has succeeded. The first error ends the stream,
        // and requests already sent stay applied. An empty list completes at once and still fires
        // onReportsUpdated.
        Observable.fromIterable(requestList)
            .flatMapSingle {
                managerService.setReportStatus(it)
            }
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onComplete = {
                    inProgressMutable.value = false
                    _onReportsUpdated.value = Unit
                    Timber.d("approveSelectedReports completed")
                }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * Creates a new punch from the in or out side of the report. A null report returns before the
     * progress flag is touched.
     */
    fun addReport(report: ManagerReport?, actionIn: Boolean) {
        if (report == null) return
        inProgressMutable.value = true

        val request = getAddReportRequestFromReport(report, actionIn)

        // When the chosen side has no action type or time, no request is sent and the progress
        // flag is cleared.
        if (request == null) {
            inProgressMutable.value = false
            return
        }

        managerService.addMgrReport(request)
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { response ->
                    when (response.isSuccess) {
                        true -> _onReportsUpdated.postValue(Unit)
                        false -> handleBaseResponseError(response)
                    }
                    inProgressMutable.value = false
                }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * Both requests must build, which needs an action type, report id and time on the chosen side.
     * Otherwise nothing is sent.
     */
    fun updateReport(report: ManagerReport?, actionIn: Boolean, approveReport: Boolean) {
        if (report == null) return
        inProgressMutable.value = true

        val updateRequest = getUpdateReportRequestFromReport(report, actionIn)

        val setStatusRequest = getSetReportStatusRequestFromReport(report, actionIn, approveReport)

        if (updateRequest == null || setStatusRequest == null) {
            inProgressMutable.value = false
            return
        }

        val updateReportSingle = managerService.updateMgrReport(updateRequest)
        val setReportStatusSingle = managerService.setReportStatus(setStatusRequest)

        // With approval, concatWith runs the update first and sets the APPROVED status only after
        // the update succeeds. Without approval, the update request is not sent and only a
        // NOT_APPROVED status request goes out.
        val single =
            when (approveReport) {
                true -> updateReportSingle.concatWith(setReportStatusSingle)
                false -> setReportStatusSingle.toFlowable()
            }

        single
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onComplete = {
                    _onReportsUpdated.postValue(Unit)
                    inProgressMutable.value = false
                }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * Picks the in or out fields according to actionIn, and returns null as soon as the action
     * type, report id or time on that side is missing.
     */
    private fun getUpdateReportRequestFromReport(report: ManagerReport, actionIn: Boolean):
            UpdateManagerReportRequest? {
        val actionType = if (actionIn) report.actionTypeIn else report.actionTypeOut
        actionType ?: return null

        val reportId = if (actionIn) report.reportIdIn?.toLong() else report.reportIdOut?.toLong()
        reportId ?: return null

        val reportTime = if (actionIn) report.timeIn else report.timeOut
        reportTime ?: return null

        return UpdateManagerReportRequest(
            empId = report.empId.toLong(),
            type = actionType,
            date = reportTime,
            reportId = reportId
        )
    }

    /**
     * Same field selection as the update request, but without a report id because the server
     * creates a new report.
     */
    private fun getAddReportRequestFromReport(report: ManagerReport, actionIn: Boolean):
            AddManagerReportRequest? {
        val actionType = if (actionIn) report.actionTypeIn else report.actionTypeOut
        actionType ?: return null
        val reportTime = if (actionIn) report.timeIn else report.timeOut
        reportTime ?: return null

        return AddManagerReportRequest(
            empId = report.empId.toLong(),
            type = actionType,
            date = reportTime
        )
    }

    /**
     * Turns approve into the APPROVED or NOT_APPROVED status type. A missing remark is sent as an
     * empty string, and the id, converted to Long, is sent back as its decimal string.
     */
    private fun getSetReportStatusRequestFromReport(report: ManagerReport, actionIn: Boolean, approve: Boolean):
            SetReportStatusRequest? {
        val actionType = if (actionIn) report.actionTypeIn else report.actionTypeOut
        actionType ?: return null

        val reportId = if (actionIn) report.reportIdIn?.toLong() else report.reportIdOut?.toLong()
        reportId ?: return null

        val reportTime = if (actionIn) report.timeIn else report.timeOut
        reportTime ?: return null

        val status = if (approve) ReportStatus.APPROVED.type else ReportStatus.NOT_APPROVED.type
        val remark = if (actionIn) report.remarkIn else report.remarkOut

        return SetReportStatusRequest(
            empId = report.empId.toLong(),
            status = status,
            date = reportTime,
            remark = remark ?: "",
            reportId = reportId.toString()
        )
    }

    /**
     * Builds a list row from a single report through ExpandableManagerReport, passing the date
     * through unchanged.
     */
    override fun getExpandableReportFromReport(report: ManagerReport, currentDate: String?) =
        ExpandableManagerReport.toExpandableReport(report = report, date = currentDate)

    /**
     * Builds one employee's rows across all days of a map, taking _monthReport when no map is
     * passed. Days without a report for that employee are skipped, and a null empId gives an empty
     * list.
     */
    private fun getListFilteredByEmployee(
        empId: Int?,
        map: Map<String, Map<Long, ManagerReport>>? = null
    ): List<ExpandableManagerReport> {
        val mapForReconstructing = map ?: _monthReport.value
        if (mapForReconstructing != null) {
            val groupedReports = mutableListOf<ExpandableManagerReport>()

            mapForReconstructing.forEach { (currentDate, dayReportByEmpId) ->
                val employeeDayReport = empId?.let { dayReportByEmpId[it.toLong()] }
                if (employeeDayReport != null) {
                    // The nested day entries are kept only when there are at least two. A single
                    // punch is shown on the row itself, so its list is dropped.
                    val dayReports =
                        if ((employeeDayReport.dayReports?.size ?: 0) > 1)
                            employeeDayReport.dayReports
                        else
                            null

                    val employeeDayExpandableReport =
                        ExpandableManagerReport.toExpandableReport(
                            employeeDayReport,
                            currentDate,
                            empId,
                            dayReports
                        )

                    // Each row's cumulativeTime becomes a running total across days. For example,
                    // day values 60, 30 and 45 become 60, 90 and 135, in the map's iteration
                    // order.
                    if (groupedReports.isNotEmpty()) {
                        val lastItem = groupedReports.last()
                        val cumulativeTimePrevious = lastItem.cumulativeTime
                        employeeDayExpandableReport.cumulativeTime = employeeDayExpandableReport.cumulativeTime + cumulativeTimePrevious
                    }

                    Timber.d("index = ${groupedReports.lastIndex}, cumulativeTime = ${employeeDayExpandableReport.cumulativeTime}")

                    groupedReports.add(employeeDayExpandableReport)

                    Timber.d("groupedReports added ")
                }
            }

            Timber.d("groupedReports $groupedReports")

            return groupedReports
        }
        return emptyList()
    }

    /**
     * Builds the rows for one date, one row per employee. A null map, a missing date or an empty
     * day all give an empty list.
     */
    private fun getGroupedReports(
        reportsMap: Map<String, Map<Long, ManagerReport>>?,
        currentDate: String
    ): List<ExpandableManagerReport> {
        if (reportsMap != null) {
            val groupedReports = mutableListOf<ExpandableManagerReport>()

            val reportsByEmployee = reportsMap[currentDate]

            if (reportsByEmployee.isNullOrEmpty())
                return emptyList()

            reportsByEmployee.forEach { (empId, dayReport) ->

                val dayReports =
                    if ((dayReport.dayReports?.size ?: 0) > 1)
                        dayReport.dayReports
                    else
                        null

                val employeeReport =
                    ExpandableManagerReport.toExpandableReport(
                        dayReport,
                        currentDate,
                        empId.toInt(),
                        dayReports
                    )

                // The running total is built in the map's iteration order, before the caller sorts
                // by name. For example, employees with 120 and 90 get 120 and 210.
                if (groupedReports.isNotEmpty()) {
                    val lastItem = groupedReports.last()
                    val cumulativeTimePrevious = lastItem.cumulativeTime
                    employeeReport.cumulativeTime = employeeReport.cumulativeTime + cumulativeTimePrevious
                }

                Timber.d("index = ${groupedReports.lastIndex}, cumulativeTime = ${employeeReport.cumulativeTime}")

                groupedReports.add(employeeReport)
            }

            return groupedReports
        }
        return emptyList()
    }

    /**
     * Adds a start and an end punch for one employee. A missing or empty time, or a null empId,
     * returns silently without showing progress.
     */
    fun addEmpsReports(startTime: String?, endTime: String?, empId: Long?) {
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty() || empId == null)
            return

        inProgressMutable.value = true
        val startRequestSingle = managerService.addMgrReport(
            AddManagerReportRequest(
                empId = empId,
                type = ActionType.WORK_START.type,
                date = startTime
            )
        )
        val endRequestSingle = managerService.addMgrReport(
            AddManagerReportRequest(
                empId = empId,
                type = ActionType.WORK_END.type,
                date = endTime
            )
        )

        // concatWith sends the end punch only after the start punch succeeds. If the start fails,
        // no end is sent and onError runs.
        startRequestSingle
            .concatWith(endRequestSingle)
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onComplete = {
                    _onReportsUpdated.postValue(Unit)
                    inProgressMutable.value = false
                }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * Deletes the in or out punch of the report, using the reportId from the chosen side as it
     * stands.
     */
    fun deleteReport(report: ManagerReport?, actionIn: Boolean) {
        if (report == null) return
        inProgressMutable.value = true
        val reportId = if (actionIn) report.reportIdIn else report.reportIdOut
        managerService.deleteMgrReports(
            DeleteMgrEmpReportRequest(
                empId = report.empId.toLong(),
                reportId = reportId
            )
        )
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { response ->
                    when (response.isSuccess) {
                        // The progress flag is also cleared after the when block, so this reset
                        // and the one after it leave the same state.
                        true -> {
                            _onReportsUpdated.postValue(Unit)
                            inProgressMutable.value = false
                        }
                        false -> handleBaseResponseError(response)
                    }
                    inProgressMutable.value = false
                }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * Loads one employee's whole month from the server. Unlike getMgrEmpsReports it does not use
     * or fill the _monthReport cache, and it publishes the rows unsorted, in the map's order.
     */
    fun getMonthEmployeeReports(empId: Long, month: String, empName: String) {
        inProgressMutable.value = true
        val formattedMonth = DateHelper.getFormattedMonth(month)
        Timber.d("getMonthEmployeeReports empId = $empId, month = $formattedMonth, empName = $empName ")
        managerService.getMgrEmpReports(
            ManagerEmpReportRequest(
                month = formattedMonth,
                empId = empId
            )
        )
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { response ->
                    when (response.isSuccess) {
                        true -> {
                            val groupedReports = getGroupedReports(response.data, empId.toInt(), empName)
                            _onReportsPrepared.value = groupedReports
                        }
                        false -> handleBaseResponseError(response)
                    }
                    inProgressMutable.value = false
                }
            )
            .let { compositeDisposable.add(it) }
    }

    /**
     * An overload for a single employee's month keyed by date. Every day becomes a row carrying
     * empName, and cumulativeTime runs from day to day as in the other builders.
     */
    private fun getGroupedReports(
        reports: Map<String, ManagerReport>?,
        empId: Int,
        empName: String
    ): List<ExpandableManagerReport> {
        if (reports != null) {
            val groupedReports = mutableListOf<ExpandableManagerReport>()

            reports.forEach { (currentDate, dayReport) ->
                val dayReports =
                    if ((dayReport.dayReports?.size ?: 0) > 1)
                        dayReport.dayReports
                    else
                        null

                    val employeeReport =
                        ExpandableManagerReport.toExpandableReport(
                            dayReport,
                            currentDate,
                            empId,
                            dayReports,
                            empName
                        )

                    if (groupedReports.isNotEmpty()) {
                        val lastItem = groupedReports.last()
                        val cumulativeTimePrevious = lastItem.cumulativeTime
                        employeeReport.cumulativeTime = employeeReport.cumulativeTime + cumulativeTimePrevious
                    }

                    Timber.d("index = ${groupedReports.lastIndex}, cumulativeTime = ${employeeReport.cumulativeTime}")

                    groupedReports.add(employeeReport)
            }
            return groupedReports
        }
        return emptyList()
    }

    /**
     * Fetches the month summary and the employee record together, and publishes the closed flag
     * and the employer email. The progress flag is raised before the null-empId check, so that
     * path resets it.
     */
    fun getEmpMonthSummary(selectedMonth: String, empId: Long?) {
        inProgressMutable.value = true
        val month = DateHelper.getFormattedMonth(selectedMonth)
        if (empId == null) {
            inProgressMutable.value = false
            return
        }
        Timber.d("month = $month, empId = $empId")
        // zipWith waits for both responses. If either response has null data, or the summary list
        // is empty, the zipper throws and the error reaches onError. Only the first summary entry
        // is read.
        val zipRequest = managerService.getMonthSummary(
            MonthSummaryRequest(
                month = month,
                empId = empId
            )
        ).zipWith(
            managerService.getEmployee(
                EmployeeRequest(
                    empId = empId
                )
            )
        ) { monthSummaryResponse, newEmployeeResponse ->
            monthSummaryResponse.data!![0].monthClosed to newEmployeeResponse.data!!.employerEmail
        }
        zipRequest
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { result ->
                    inProgressMutable.value = false
                    _onEmpEmail.value = result.second
                    _onEmpMonthClosed.value = result.first == 1


                }
            )
            .let { compositeDisposable.add(it) }

    }

    /**
     * Loads the monthly statistics for one employee. A null empId returns after clearing the
     * progress flag, without a request.
     */
    fun getEmpMonthStats(selectedMonth: String, empId: Long?) {
        inProgressMutable.value = true
        val month = DateHelper.getFormattedMonth(selectedMonth)
        if (empId == null) {
            inProgressMutable.value = false
            return
        }
        Timber.d("month = $month, empId = $empId")
        managerService.getMonthlyStats(
            MonthlyStatsRequest(
                month = month,
                empId = empId
            )
        )
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { result ->
                    inProgressMutable.value = false
                    when (result.isSuccess) {
                        true -> _onEmpMonthStats.value = result.data
                        false -> handleBaseResponseError(result)
                    }
                }
            )
            .let { compositeDisposable.add(it) }

    }

    /**
     * Marks the employee's month as closed, using ViewBy.CLOSED_MONTH.type as the status. On
     * success the closed flag is set locally without reloading the summary, and the success dialog
     * is signalled.
     */
    fun closeMonth(month: String, empId: Long, email: String) {
        inProgressMutable.value = true
        managerService.setMonthStatus(
            SetMonthStatusRequest(
                status = ViewBy.CLOSED_MONTH.type,
                month = DateHelper.getFormattedMonth(month),
                empId = empId,
                email = email
            )
        )
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = { result ->
                    inProgressMutable.value = false
                    when (result.isSuccess) {
                        true -> {
                            _onEmpMonthClosed.value = true
                            _onShowSuccessDialog.postValue(Unit)
                        }
                        false -> handleBaseResponseError(result)
                    }
                    Timber.d("success")
                }
            )
            .let { compositeDisposable.add(it) }

    }

    /**
     * Gives ViewModelProvider a ManagerReportsViewModel built from the two services. The unchecked
     * cast returns this type whatever modelClass is requested.
     */
    class ManagerReportsViewModelFactory(
        private val managerService: ManagerService,
        private val mainService: MainService
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            ManagerReportsViewModel(
                managerService,
                mainService
            ) as T
    }
}
