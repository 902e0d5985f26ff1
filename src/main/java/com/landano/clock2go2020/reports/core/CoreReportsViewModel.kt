/*
 * Holds the state behind a report screen: the session company, its month keys, the filters
 * offered, the prepared report groups and the current filtered result. A subclass publishes the
 * prepared groups into _onReportsPrepared; filterBy then reads them, runs one of the private
 * filters and posts the chosen ViewBy with its result to filteredReports. Each filter walks the
 * groups the same way, testing children one by one when a group has day reports and the group's
 * own fields otherwise. A matching child is wrapped as a new group through
 * getExpandableReportFromReport.
 */
package com.landano.clock2go2020.reports.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.common.ActionType
import com.landano.clock2go2020.common.ReportStatus
import com.landano.clock2go2020.common.ViewBy
import com.landano.clock2go2020.utils.SessionManager
import com.landano.core.models.Company
import com.landano.core.models.CoreReport
import com.landano.general.main.MainService
import timber.log.Timber

/**
 * ER is the group type shown in the expandable list and R the single report it holds, so the
 * dayReports of an ER is a list of R.
 */
abstract class CoreReportsViewModel<ER : CoreExpandableReport<R>, R : CoreReport<R>>(
        val mainService: MainService
) : BaseViewModel() {

        /**
         * It is protected with no public LiveData beside it, so only subclasses can read or write
         * it.
         */
        protected val _selectedMonth = MutableLiveData<String>()
        protected val _viewByList = MutableLiveData<List<ViewBy>>()
        val viewByList: LiveData<List<ViewBy>> = _viewByList

        protected val _company = MutableLiveData<Company>()
        val company: LiveData<Company> = _company

        /**
         * These are the unfiltered groups as last published by a subclass; every filter starts
         * from this value and treats null as an empty list.
         */
        protected val _onReportsPrepared = MutableLiveData<List<ER>>()
        val onReportsPrepared: LiveData<List<ER>> = _onReportsPrepared

        /**
         * It is private, so only filterBy posts here; the first item of the pair tells observers
         * which filter produced the list.
         */
        private val _filteredReports = MutableLiveData<Pair<ViewBy, List<ER>>>()
        val filteredReports: LiveData<Pair<ViewBy, List<ER>>> = _filteredReports

        private val _monthList = MutableLiveData<List<String>>()
        val monthList: LiveData<List<String>> = _monthList

        init {
                // Company data is copied from the session once, at construction; nothing in this
                // class observes later session changes.
                _company.value = SessionManager.company.value
                // Month keys come from the monthlyStats map in its own iteration order and are
                // null when there is no company or no stats; getMonthlyStats looks months up by
                // these same keys.
                _monthList.value = SessionManager.company.value?.monthlyStats?.keys?.toList()
                // The order of this list is the order in which the filters are published to
                // viewByList.
                val viewBys = mutableListOf(ViewBy.MISSINGS, ViewBy.ABSENCE, ViewBy.BREAKS,
                        ViewBy.STANDARDS, ViewBy.SHOW_ALL, ViewBy.WAITING_FOR_APPROVAL, ViewBy.NOT_APPROVED, ViewBy.APPROVED)
                // the standards filter is only offered when the company has standards
                if (SessionManager.company.value?.standards.isNullOrEmpty()) {
                        viewBys.remove(ViewBy.STANDARDS)
                }
                _viewByList.value = viewBys
        }

        fun getCompanySettings(): Company.Settings? {
                return _company.value?.settings
        }

        fun getStandards(): Company.Standard? {
                // Only the first standard is returned; the result is null when the company or its
                // list is missing or the list is empty.
                return _company.value?.standards?.firstOrNull()
        }

        fun getMonthlyStats(month: String): Company.MonthStats? {
                return  _company.value?.monthlyStats?.get(month)
        }

        fun filterBy(viewBy: ViewBy) {
                // A ViewBy value not listed below returns early and leaves filteredReports at its
                // previous value; STANDARDS and SHOW_ALL both publish the prepared list unchanged.
                val filteredReports = when (viewBy) {
                        ViewBy.MISSINGS -> getListFilterByMissing()
                        ViewBy.ABSENCE -> getListFilterByAbsence()
                        ViewBy.BREAKS -> getListFilterByBreaks()
                        ViewBy.STANDARDS -> _onReportsPrepared.value ?: listOf()
                        ViewBy.SHOW_ALL -> _onReportsPrepared.value ?: listOf()
                        ViewBy.WAITING_FOR_APPROVAL -> getListFilterByStatus(ReportStatus.WAITING_APPROVAL)
                        ViewBy.NOT_APPROVED -> getListFilterByStatus(ReportStatus.NOT_APPROVED)
                        ViewBy.APPROVED -> getListFilterByStatus(ReportStatus.APPROVED)
                        else -> return
                }
                _filteredReports.value = Pair(viewBy, filteredReports)
        }

        /**
         * A day report matches when either side has the given status, so a report with statusIn
         * APPROVED and statusOut NOT_APPROVED appears under both the APPROVED and NOT_APPROVED
         * filters.
         */
        private fun getListFilterByStatus(status: ReportStatus): List<ER> {
                val reportsList = _onReportsPrepared.value ?: listOf()
                val filteredList = ArrayList<ER>()
                for (expandableReport in reportsList) {
                        val dayExpandedReports = expandableReport.dayReports
                        // A group with day reports is replaced by one new group per matching
                        // child, so three matching children give three entries and the parent is
                        // never added. A null or empty list falls back to testing the group's own
                        // fields.
                        if (dayExpandedReports != null && dayExpandedReports.isNotEmpty()) {
                                for (oneDayExpandedReport in dayExpandedReports) {
                                        if ((oneDayExpandedReport.statusIn == status.type) || (oneDayExpandedReport.statusOut == status.type)) {
                                                // No currentDate is passed, so the subclass's
                                                // default decides the date the new group gets.
                                                filteredList.add(getExpandableReportFromReport(oneDayExpandedReport))
                                                Timber.d("added")
                                        }
                                }
                        } else {
                                if ((expandableReport.statusIn == status.type) || (expandableReport.statusOut == status.type)) {
                                        filteredList.add(expandableReport)
                                }
                        }
                }
                return filteredList
        }

        /**
         * A report counts as a break when either side is START_BREAK or END_BREAK; for example, an
         * in of START_BREAK with an out of any other type still matches.
         */
        private fun getListFilterByBreaks(): List<ER> {
                val reportsList = _onReportsPrepared.value ?: listOf()
                val filteredList = ArrayList<ER>()
                for (expandableReport in reportsList) {
                        val dayExpandedReports = expandableReport.dayReports
                        if (dayExpandedReports != null && dayExpandedReports.isNotEmpty()) {
                                for (oneDayExpandedReport in dayExpandedReports) {
                                        if ((oneDayExpandedReport.actionTypeIn == ActionType.START_BREAK.type) || (oneDayExpandedReport.actionTypeIn == ActionType.END_BREAK.type) || (oneDayExpandedReport.actionTypeOut == ActionType.START_BREAK.type) || (oneDayExpandedReport.actionTypeOut == ActionType.END_BREAK.type)) {
                                                filteredList.add(getExpandableReportFromReport(oneDayExpandedReport))
                                                Timber.d("added")
                                        }
                                }
                        } else {
                                if ((expandableReport.actionTypeIn == ActionType.START_BREAK.type) || (expandableReport.actionTypeIn == ActionType.END_BREAK.type) || (expandableReport.actionTypeOut == ActionType.START_BREAK.type) || (expandableReport.actionTypeOut == ActionType.END_BREAK.type)) {
                                        filteredList.add(expandableReport)
                                        Timber.d("added")
                                }
                        }
                }
                Timber.d("filteredList = $filteredList")
                return filteredList
        }

        /**
         * this method creates a list of time reports that are missing one action, an action in
         * or an action out
         * days with several time reports are checked report by report.
         */
        private fun getListFilterByMissing(): List<ER> {
                val reportsList = _onReportsPrepared.value ?: listOf()
                val filteredList = ArrayList<ER>()
                for (expandableReport in reportsList) {
                        val dayExpandedReports = expandableReport.dayReports
                        if (dayExpandedReports != null && dayExpandedReports.isNotEmpty()) {
                                for (oneDayExpandedReport in dayExpandedReports) {
                                        // A child with both sides null matches as well, since one
                                        // null side is enough.
                                        if ((oneDayExpandedReport.actionTypeIn == null) || (oneDayExpandedReport.actionTypeOut == null)) {
                                                filteredList.add(getExpandableReportFromReport(oneDayExpandedReport))
                                                Timber.d("added")
                                        }
                                }
                        } else {
                                // A group without day reports is tested on its own fields and,
                                // when it matches, is listed as it is rather than rewrapped.
                                if ((expandableReport.actionTypeIn == null) || (expandableReport.actionTypeOut == null)) {
                                        filteredList.add(expandableReport)
                                }
                        }
                }
                return filteredList
        }

        private fun getListFilterByAbsence(): List<ER> {
                val reportsList = _onReportsPrepared.value ?: listOf()
                val filteredList = ArrayList<ER>()
                for (expandableReport in reportsList) {
                        // Only actionTypeIn is tested, on each day report or on the group itself.
                        // The out side is never inspected.
                        val dayExpandedReports = expandableReport.dayReports
                        if (dayExpandedReports != null && dayExpandedReports.isNotEmpty()) {
                                for (oneDayExpandedReport in dayExpandedReports) {
                                        // Whether a type counts as absence is decided entirely by
                                        // ActionType.isAbsence, which is handed the nullable
                                        // actionTypeIn as it is.
                                        if (ActionType.isAbsence(oneDayExpandedReport.actionTypeIn)) {
                                                filteredList.add(getExpandableReportFromReport(oneDayExpandedReport))
                                                Timber.d("added")
                                        }
                                }
                        } else if (ActionType.isAbsence(expandableReport.actionTypeIn)) {
                                Timber.d("expandableReport.actionTypeIn = "+expandableReport.actionTypeOut)
                                filteredList.add(expandableReport)
                        }
                }
                Timber.d("filteredList = $filteredList")
                return filteredList
        }

        /**
         * Subclasses build a group of type ER around one report; the filters call this with only
         * the report, so currentDate is null there and each matching child becomes a group of its
         * own.
         */
        abstract fun getExpandableReportFromReport(report: R, currentDate: String? = null):  ER
}
