/*
 * Wraps a month report row in an expandable model that holds the day's nested reports and a
 * running cumulative time, with most fields passed up to CoreExpandableReport. The standard
 * fields, the health disclaimer flag and trnsType are kept in this class, not in the base. The
 * companion factory copies a Report into this type and toReport copies it back, so every Report
 * field makes the round trip, while cumulativeTime stays only on the wrapper.
 */
package com.landano.clock2go2020.reports.adapter

import com.landano.clock2go2020.reports.core.CoreExpandableReport
import com.landano.core.models.MonthReport
import com.landano.core.models.MonthReport.Report

/**
 * Wrapper for Report class[MonthReport.Report]
 * Provides of storing cumulative time for each report
 */
class ExpandableReport(
    date: String, dayReports: List<Report>?,
    taskName: String? = null, totalHours: Double? = null,
    reportIdIn: Int? = null, timeIn: String? = null, actionTypeIn: Int? = null,
    remarkIn: String? = null, lonIn: Double? = null, latIn: Double? = null,
    locationIn: String? = null, statusIn: Int? = null, var standardIn: String? = null,
    reportIdOut: Int? = null, timeOut: String? = null, actionTypeOut: Int? = null,
    remarkOut: String? = null, lonOut: Double? = null, latOut: Double? = null,
    locationOut: String? = null, statusOut: Int? = null, var standardOut: String? = null,
    var healthDisclaimerAccepted: Int? = null, val trnsType: Int? = null,
    cumulativeTime: Double = 0.0
) : CoreExpandableReport<Report>(
    date, dayReports, taskName, totalHours, reportIdIn, timeIn, actionTypeIn,
    remarkIn, lonIn, latIn, locationIn, statusIn,
    reportIdOut, timeOut, actionTypeOut, remarkOut, lonOut, latOut, locationOut, statusOut,
    cumulativeTime
) {

    /**
     * Builds a fresh Report from the current values, so later changes to the mutable fields here,
     * such as standardIn or healthDisclaimerAccepted, show up in it. Nested dayReports are passed
     * through as the same list reference, and cumulativeTime is dropped.
     */
    override fun toReport() = Report(
        dayReports = dayReports,
        date = date,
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
        standardIn = standardIn,
        reportIdOut = reportIdOut,
        timeOut = timeOut,
        actionTypeOut = actionTypeOut,
        remarkOut = remarkOut,
        lonOut = lonOut,
        latOut = latOut,
        locationOut = locationOut,
        statusOut = statusOut,
        standardOut = standardOut,
        healthDisclaimerAccepted = healthDisclaimerAccepted,
        trnsType = trnsType
    )

    /**
     * The date argument wins over report.date, and an empty string is used only when both are
     * null. Nested reports come only from the dayReports argument and never from the report.
     * cumulativeTime starts at totalHours, for example 7.5 gives 7.5, and it starts at 0.0 when
     * totalHours is null.
     */
    companion object {

        /**
         * Returns [ExpandableReport] based on [Report] and
         * optional date and optional nested reports
         */
        fun toExpandableReport(
            report: MonthReport.Report, date: String? = null, dayReports: List<Report>? = null
        ) = ExpandableReport(
            date = date ?: report.date ?: "",
            dayReports = dayReports,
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
            standardIn = report.standardIn,
            reportIdOut = report.reportIdOut,
            timeOut = report.timeOut,
            actionTypeOut = report.actionTypeOut,
            remarkOut = report.remarkOut,
            lonOut = report.lonOut,
            latOut = report.latOut,
            locationOut = report.locationOut,
            statusOut = report.statusOut,
            standardOut = report.standardOut,
            healthDisclaimerAccepted = report.healthDisclaimerAccepted,
            trnsType = report.trnsType,
            cumulativeTime = report.totalHours?.toDouble() ?: 0.0
        )
    }

}
