/*
 * Loads and edits one employee's monthly attendance reports for a reports screen, and exposes the
 * results as LiveData. Each public method sets the progress flag, then sends one MainService
 * request through applyIoScheduler and adds the subscription to compositeDisposable. Each success
 * or error path clears the flag again, except that an early return before the request does not set
 * it in updateReport or deleteReport. Report maps returned by the server pass through
 * getGroupedReports, which builds the expandable list with running cumulative times. The employee
 * id is read from SessionManager.company on every call, so a company with an employeeId must be
 * present.
 */
package com.landano.clock2go2020.reports

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.ReportType
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.reports.adapter.ExpandableReport
import com.landano.clock2go2020.reports.core.CoreReportsViewModel
import com.landano.clock2go2020.utils.DateHelper
import com.landano.clock2go2020.utils.PrefManager
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.MonthReport
import com.landano.general.main.MainService
import com.landano.general.main.models.AbsencePicturesRequest
import com.landano.general.main.models.CloseMonthRequest
import com.landano.general.main.models.DeleteEmpReportRequest
import com.landano.general.main.models.EmpReportRequest
import com.landano.general.main.models.MonthlyStatRequest
import com.landano.general.main.models.RevachaExtraFields
import com.landano.general.main.models.SendEmailRequest
import com.landano.general.main.models.UpdateEmpReportRequest

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import java.util.ArrayList

import timber.log.Timber

/**
 * The item types are ExpandableReport for the list and MonthReport.Report for server rows. The
 * progress flag, disposable container, company and report-list LiveData that this class writes are
 * declared in CoreReportsViewModel.
 */
class ReportsViewModel(
    mainService: MainService
) : CoreReportsViewModel<ExpandableReport, MonthReport.Report>(mainService) {

    private val _monthReport = MutableLiveData<MonthReport>()
    val monthReport: LiveData<MonthReport> = _monthReport

    /**
     * The file list is paired with the report it was fetched for, so an observer knows which row
     * the pictures belong to.
     */
    private val _absenceFiles = MutableLiveData<Pair<MonthReport.Report, List<MonthReport.AbsenceFile>>>()
    val absenceFiles: MutableLiveData<Pair<MonthReport.Report, List<MonthReport.AbsenceFile>>> = _absenceFiles
    /**
     * This is a private buffer for addEmpsReports: each of its two saves posts the server's report
     * map here, and the completion handler groups whatever value it holds.
     */
    private val _updatedReports = MutableLiveData<Map<String, MonthReport.Report>>()

    private val _monthlyStatsIsReady = MutableLiveData<Boolean>()
    val monthlyStatsIsReady: LiveData<Boolean> = _monthlyStatsIsReady

    private val _onEmailHasBeenSendSuccessfully = MutableLiveData<Unit>()
    val onEmailHasBeenSendSuccessfully: LiveData<Unit> = _onEmailHasBeenSendSuccessfully

    /**
     * The company is copied from the session once, at creation. The STANDARDS filter is offered
     * only when that company has a non-empty standards collection.
     */
    init {
        _company.value = SessionManager.company.value
        _viewByList.value = mutableListOf(
            ViewBy.MISSINGS,
            ViewBy.ABSENCE,
            ViewBy.BREAKS,
            ViewBy.STANDARDS,
            ViewBy.SHOW_ALL
        ).also {
            if (SessionManager.company.value?.standards.isNullOrEmpty())
                it.remove(ViewBy.STANDARDS)
        }
    }


    /****
     * Gets absence pictures by the report's date and type(in/out)
     */
    fun getAbsenceFiles(report: MonthReport.Report, actionIn: Boolean) {
        inProgressMutable.value = true
        // Only the part of report.date before the first space is sent, so "2020-05-03 08:00"
        // becomes "2020-05-03", and a null date becomes an empty string. The type comes from the
        // in side or the out side, depending on actionIn.
        val request = AbsencePicturesRequest(
            empId = SessionManager.company.value!!.employeeId!!.toLong(),
            date = report.date?.split(" ")?.get(0) ?: "",
            type = if (actionIn) report.actionTypeIn.toString() else report.actionTypeOut.toString()
        )
        Timber.d("date = ${report.date}, request = $request")
        compositeDisposable.add(
            mainService.getAbsencePictures(request).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess)
                        _absenceFiles.value = report to it.data
                    else
                        handleBaseResponseError(it)
                    Timber.d("response = $it")
                })
        )
    }


    /**
     * The month is sent in the format from DateHelper.getFormattedMonth, and cell is optional. The
     * !! calls throw if the session has no company or employeeId.
     */
    fun closeMonth(month: String, email: String, cell: String? = null) {
        inProgressMutable.value = true
        val formattedMonth = DateHelper.getFormattedMonth(month)
        compositeDisposable.add(
            (
                mainService.closeMonth(
                    CloseMonthRequest(
                        month = formattedMonth,
                        empId = SessionManager.company.value!!.employeeId!!.toLong(),
                        email = email,
                        cell = cell
                    )
                )
            ).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess)
                        _monthReport.value = _monthReport.value?.apply {
                            // The existing MonthReport is changed in place and assigned back, so
                            // observers fire. If no month report was loaded yet, the value stays
                            // null.
                            isClosed = true
                        }
                    else
                        handleBaseResponseError(response)
                    Timber.d("response = $response")
                })
        )
    }

    /**
     * The stats request carries only the employee id, and the month is used only to pick that
     * month's entry from the returned map.
     */
    fun updateMonthlyStats(month: String) {
        inProgressMutable.value = true
        val empId = SessionManager.company.value?.employeeId
        if (empId == null) {
            inProgressMutable.value = false
            sendUnknownError()
            return
        }
        compositeDisposable.add(
            mainService.getEmpMonthlyStats(MonthlyStatRequest(empId)).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {
                        // The whole stats map is stored on the shared session company, so other
                        // screens reading SessionManager.company see it too.
                        SessionManager.company.value!!.monthlyStats = response.data
                        val monthlyStatsForMonth = response.data?.get(month)

                        // Readiness is true when closeMonthNeedComplete is 0, or when it is 1 and
                        // that month has 0 misses. For example, a setting of 1 with 2 misses gives
                        // false, a month with no entry gives false, and any other setting value
                        // also gives false.
                        _monthlyStatsIsReady.value =
                            getCompanySettings()?.closeMonthNeedComplete == 1 && monthlyStatsForMonth?.misses == 0
                                    || getCompanySettings()?.closeMonthNeedComplete == 0
                    } else
                        handleBaseResponseError(response)
                })
        )
    }

    /**
     * Fetches the month's reports. The raw MonthReport is published first, and the grouped list is
     * built from its reports map second.
     */
    fun getEmpsReports(month: String) {
        inProgressMutable.value = true
        val empId = SessionManager.company.value?.employeeId
        if (empId == null) {
            inProgressMutable.value = false
            sendUnknownError()
            return
        }
        compositeDisposable.add(
            (
                mainService.getEmpReports(
                    EmpReportRequest(
                        DateHelper.getFormattedMonth(month),
                        empId
                    )
                )
            ).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    inProgressMutable.value = false
                    if (response.isSuccess) {
                        _monthReport.value = response.data
                        val list = getGroupedReports(response.data.reports)
                        _onReportsPrepared.value = list
                    } else
                        handleBaseResponseError(response)
                })
        )
    }

    /**
     * A null report returns before the progress flag is set. On success, the grouped list from the
     * server's map replaces the shown list, but an empty result leaves the previous list in place.
     */
    fun updateReport(
        report: MonthReport.Report?,
        actionIn: Boolean,
        taskId: String?,
        extraFields: Any?,
        comment: String?
    ) {
        if (report == null) return
        inProgressMutable.value = true
        compositeDisposable.add(
            (
                mainService.updateEmpReports(
                    getUpdateReportRequestFromReport(
                        report,
                        actionIn,
                        taskId,
                        extraFields,
                        comment
                    )
                )
            ).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->

                    if (response.isSuccess) {
                        val list = getGroupedReports(response.data)
                        Timber.d(" list = $list")
                        if (list.isNotEmpty())
                            _onReportsPrepared.value = list
                    } else {
                        handleBaseResponseError(response)
                    }
                    inProgressMutable.value = false
                })
        )
    }

    /**
     * actionIn chooses whether the in side or the out side is deleted, through its time and report
     * id. The list refresh works like updateReport.
     */
    fun deleteReport(report: MonthReport.Report?, actionIn: Boolean) {
        if (report == null) return
        inProgressMutable.value = true
        compositeDisposable.add(
            (
                mainService.deleteEmpReport(
                    DeleteEmpReportRequest(
                        SessionManager.company.value!!.employeeId!!.toLong(),
                        if (actionIn) report.timeIn else report.timeOut,
                        if (actionIn) report.reportIdIn else report.reportIdOut
                    )
                )
            ).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onSuccess = { response ->
                    if (response.isSuccess) {

                        val list = getGroupedReports(response.data)
                        Timber.d(" list = $list")
                        if (list.isNotEmpty())
                            _onReportsPrepared.value = list
                    } else {
                        handleBaseResponseError(response)
                    }
                    inProgressMutable.value = false
                })
        )
    }

    /**
     * A non-null comment overrides the stored remark of the chosen side. A non-null extraFields
     * must be a RevachaExtraFields, or the hard cast throws, and it becomes a one-entry map of
     * first to second.
     */
    private fun getUpdateReportRequestFromReport(
        report: MonthReport.Report,
        actionIn: Boolean,
        taskId: String?,
        extraFields: Any? = null,
        comment: String?
    ) =
        UpdateEmpReportRequest(
            empId = SessionManager.company.value!!.employeeId!!.toLong(),
            type = if (actionIn) report.actionTypeIn else report.actionTypeOut,
            reportId = if (actionIn) report.reportIdIn else report.reportIdOut,
            date = if (actionIn) report.timeIn else report.timeOut,
            remark = comment ?: if (actionIn) report.remarkIn else report.remarkOut,
            extraFields = extraFields?.let { it as RevachaExtraFields }
                ?.let { mapOf(it.first to it.second) },
            taskId = taskId
        )

    /**
     * Saves the start and the end of work as two sequential reports.
     */
    fun addEmpsReports(
        startTime: String?,
        endTime: String?,
        selectedTaskId: String?,
        remark: String?,
        extraFields: Any? = null
    ) {
        // Both times are required; if either is null or empty, nothing is sent and progress is not
        // shown.
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) return

        inProgressMutable.value = true
        // The safe cast turns any other type into null. Then both entries of the maps below have
        // null keys and values, so the map collapses to the single entry null to null.
        val extra = extraFields.let { it as? RevachaExtraFields }
        // The Single is cold: no request is made until Single.concat subscribes to it below.
        val start = mainService.updateEmpReports(
            UpdateEmpReportRequest(
                empId = SessionManager.company.value!!.employeeId!!.toLong(),
                type = ActionType.WORK_START.type,
                date = startTime,
                reportId = null,
                remark = remark,
                extraFields = mapOf(extra?.first to extra?.second, extra?.third to extra?.fourth),
                taskId = selectedTaskId
            )
        )
            .doOnEvent { response, _ ->
                _updatedReports.postValue(response.data)
                Timber.d("saved login")
            }

        // The end report uses the same task, remark and extra fields as the start report, but with
        // the WORK_END type and endTime.
        val end = mainService.updateEmpReports(
            UpdateEmpReportRequest(
                empId = SessionManager.company.value!!.employeeId!!.toLong(),
                type = ActionType.WORK_END.type,
                date = endTime,
                reportId = null,
                taskId = selectedTaskId,
                extraFields = mapOf(extra?.first to (extra?.second ?: null), extra?.third to extra?.fourth),
                remark = remark
            )
        )
            .doOnEvent { response, _ ->
                _updatedReports.postValue(response.data)
                Timber.d("savedLogout")
            }

        // concat subscribes to the end request only after the start request has succeeded, so the
        // start is always saved first. If the start request errors, the end is never sent.
        // onComplete fires once, after both requests, and groups the map that the last save
        // posted.
        compositeDisposable.add(
            Single.concat(start, end).applyIoScheduler()
                .subscribeBy(onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                }, onComplete = {
                    val list = getGroupedReports(_updatedReports.value)
                    Timber.d(" list = $list")
                    if (list.isNotEmpty())
                        _onReportsPrepared.value = list

                    inProgressMutable.value = false
                })
        )
    }


    /**
     * The ViewBy filter is mapped to a server report type through
     * ReportType.getReportTypeByViewType, and the month is formatted the same way as in
     * closeMonth.
     */
    fun sendEmail(email: String, format: String, type: ViewBy, month: String) {
        inProgressMutable.value = true
        val empId = SessionManager.company.value?.employeeId
        if (empId == null) {
            inProgressMutable.value = false
            sendUnknownError()
            return
        }

        val formattedMonth = DateHelper.getFormattedMonth(month)
        compositeDisposable.add(
            (
                mainService.sendEmail(
                    SendEmailRequest(
                        formattedMonth,
                        empId,
                        email,
                        ReportType.getReportTypeByViewType(type).type,
                        format
                    )
                )
            ).applyIoScheduler().subscribeBy(onError = {
                inProgressMutable.value = false
                Timber.e(it)
                sendError(it)
            }, onSuccess = { response ->
                inProgressMutable.value = false
                if (response.isSuccess) {
                    _onEmailHasBeenSendSuccessfully.value = Unit
                    Timber.d("success, email = $email")
                    // After a successful send, the address is kept in PrefManager.email.
                    PrefManager.email = email
                } else
                    handleBaseResponseError(response)

            })
        )
    }

    /**
     * Each report's cumulative time also includes the cumulative time of the report before it.
     */
    private fun getGroupedReports(reports: Map<String, MonthReport.Report>?): List<ExpandableReport> {
        // The map is walked in its own iteration order, and a null map gives an empty list.
        if (reports == null) return emptyList()
        val list = ArrayList<ExpandableReport>()
        for ((key, value) in reports) {
            // A day's sub-reports are attached only when there are at least two; a single entry or
            // none leaves the row not expandable.
            val dayReports = if ((value.dayReports?.size ?: 0) > 1) value.dayReports else null
            val report = ExpandableReport.toExpandableReport(value, key, dayReports)
            if (list.isNotEmpty())
                // The previous entry already holds its own running total, so adding only its value
                // keeps the sum. For example, day times 2, 3 and 4 become 2, 5 and 9.
                report.cumulativeTime += list[list.lastIndex].cumulativeTime
            Timber.d("index = ${list.lastIndex}, cumulativeTime = ${report.cumulativeTime}")
            list.add(report)
        }
        return list
    }

    /**
     * currentDate is ignored here, and the row is built without a key or day reports.
     */
    override fun getExpandableReportFromReport(
        report: MonthReport.Report,
        currentDate: String?
    ): ExpandableReport {
        return ExpandableReport.toExpandableReport(report = report)
    }

    /**
     * The factory ignores modelClass and always builds a ReportsViewModel with the given service.
     */
    class ReportsViewModelFactory(
        private val mainService: MainService
    ) : ViewModelProvider.Factory {
        /**
         * The cast to T is unchecked, so asking this factory for a different ViewModel class fails
         * only where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ReportsViewModel(mainService) as T
        }
    }
}
