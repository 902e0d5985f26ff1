/*
 * Adapts a ManagerReport into a row model for the reports adapter. It adds an employee id and name
 * to the shared in/out fields of CoreExpandableReport, and toReport turns the row back into a
 * ManagerReport. The companion builds a sentinel empty row and tests for it, and builds rows from
 * a ManagerReport with optional overrides for date, employee id, day list and name.
 */
package com.landano.clock2go2020.reports.manager.adapter

import com.landano.clock2go2020.reports.core.CoreExpandableReport
import com.landano.core.models.ManagerReport

import timber.log.Timber

/**
 * Expandable form of [ManagerReport] used by the reports adapter
 **/
class ExpandableManagerReport(
    dayReports: List<ManagerReport>?,
    date: String,
    val empId: Int,
    var empName: String? = null,
    taskName: String? = null,
    totalHours: Double? = null,
    reportIdIn: Int? = null,
    timeIn: String? = null,
    actionTypeIn: Int? = null,
    remarkIn: String? = null,
    lonIn: Double? = null,
    latIn: Double? = null,
    locationIn: String? = null,
    statusIn: Int? = null,
    reportIdOut: Int? = null,
    timeOut: String? = null,
    actionTypeOut: Int? = null,
    remarkOut: String? = null,
    lonOut: Double? = null,
    latOut: Double? = null,
    locationOut: String? = null,
    statusOut: Int? = null,
    cumulativeTime: Double = 0.0
) : CoreExpandableReport<ManagerReport>(
    date, dayReports, taskName, totalHours, reportIdIn,
    timeIn, actionTypeIn, remarkIn, lonIn, latIn, locationIn, statusIn,
    reportIdOut, timeOut, actionTypeOut, remarkOut, lonOut, latOut,
    locationOut, statusOut, cumulativeTime
) {

    /**
     * Copies every field back except cumulativeTime, which is not passed to ManagerReport here.
     */
    override fun toReport(): ManagerReport {
        return ManagerReport(
            dayReports = dayReports,
            date = date,
            empId = empId,
            empName = empName,
            taskName = taskName,
            totalHours = totalHours,
            reportIdIn = reportIdIn,
            timeIn = timeIn,
            actionTypeIn = actionTypeIn,
            remarkIn = remarkIn,
            lonIn = lonIn,
            latIn = latIn,
            locationIn = locationIn,
            statusIn = statusIn,
            reportIdOut = reportIdOut,
            timeOut = timeOut,
            actionTypeOut = actionTypeOut,
            remarkOut = remarkOut,
            lonOut = lonOut,
            latOut = latOut,
            locationOut = locationOut,
            statusOut = statusOut
        )
    }

    companion object {

        /**
         * Sentinel row with an empty date, an empty day list and an empId of 0, which are the
         * three fields isEmptyReport checks.
         */
        fun getEmptyReport(): ExpandableManagerReport {
            return ExpandableManagerReport(
                dayReports = listOf(),
                date = "",
                empId = 0
            )
        }

        /**
         * A null day list also counts as empty. Any row with an empty date and an empId of 0
         * matches, whatever its other fields hold.
         */
        fun isEmptyReport(report: ExpandableManagerReport): Boolean {
            return report.date.isEmpty() && report.dayReports.isNullOrEmpty() && report.empId == 0
        }

        fun toExpandableReport(
            report: ManagerReport,
            date: String? = null,
            empId: Int? = null,
            dayReports: List<ManagerReport>? = null,
            empName: String? = null
        ): ExpandableManagerReport {

            // falls back to the name of the first day report when none is given
            val name: String = (empName ?: report.empName).let {
                // Precedence is the empName argument, then report.empName, then the first day
                // report's name, then "". For example, a null argument and a blank report name
                // give dayReports[0].empName.
                if (it.isNullOrEmpty()) report.dayReports?.get(0)?.empName ?: "" else it
            }
            // Logs the same empId precedence used in the constructor below.
            Timber.d("name = $name, empId = ${empId ?: dayReports?.firstOrNull()?.empId ?: report.empId}")
            // date falls back from the argument to report.date to "". empId falls back from the
            // argument to the first passed day report to report.empId; for example, a null
            // argument and a first day report with id 7 give 7. dayReports comes only from the
            // argument, never from report. cumulativeTime starts at totalHours, or 0.0 when that
            // is null.
            return ExpandableManagerReport(
                dayReports = dayReports,
                date = date ?: report.date ?: "",
                empId = empId ?: dayReports?.firstOrNull()?.empId ?: report.empId,
                empName = name,
                taskName = report.taskName,
                totalHours = report.totalHours,
                reportIdIn = report.reportIdIn,
                timeIn = report.timeIn,
                actionTypeIn = report.actionTypeIn,
                remarkIn = report.remarkIn,
                lonIn = report.lonIn,
                latIn = report.latIn,
                locationIn = report.locationIn,
                statusIn = report.statusIn,
                reportIdOut = report.reportIdOut,
                timeOut = report.timeOut,
                actionTypeOut = report.actionTypeOut,
                remarkOut = report.remarkOut,
                lonOut = report.lonOut,
                latOut = report.latOut,
                locationOut = report.locationOut,
                statusOut = report.statusOut,
                cumulativeTime = report.totalHours ?: 0.0

            )
        }


    }


}
