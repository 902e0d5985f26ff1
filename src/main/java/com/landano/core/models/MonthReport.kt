/*
 * Holds a month's closed state and its reports keyed by string. Each report is a CoreReport
 * subtype that adds standard in and out values and a disclaimer-acceptance value to the base
 * in/out fields. AbsenceFile pairs a file name with its content.
 */
package com.landano.core.models

import java.io.Serializable

class MonthReport(
    var isClosed: Boolean,
    var reports: Map<String, MonthReport.Report>?,
) : Serializable {

    /**
     * Keeps standardIn, standardOut and healthDisclaimerAccepted as its own properties; every
     * other argument, including dayReports and trnsType, goes straight to CoreReport.
     */
    class Report(
        dayReports: List<MonthReport.Report>?,
        date: String?,
        taskName: String?,
        totalHours: Double?,
        reportIdIn: Int?,
        timeIn: String?,
        actionTypeIn: Int?,
        remarkIn: String?,
        lonIn: Double?,
        latIn: Double?,
        locationIn: String?,
        statusIn: Int?,
        val standardIn: String?,
        reportIdOut: Int?,
        timeOut: String?,
        actionTypeOut: Int?,
        remarkOut: String?,
        lonOut: Double?,
        latOut: Double?,
        locationOut: String?,
        statusOut: Int?,
        val standardOut: String?,
        val healthDisclaimerAccepted: Int?,
        trnsType: Int?
    ) : CoreReport<MonthReport.Report>(
        dayReports,
        date,
        taskName,
        totalHours,
        reportIdIn,
        timeIn,
        actionTypeIn,
        remarkIn,
        lonIn,
        latIn,
        locationIn,
        statusIn,
        reportIdOut,
        timeOut,
        actionTypeOut,
        remarkOut,
        lonOut,
        latOut,
        locationOut,
        statusOut,
        trnsType
    )

    data class AbsenceFile(
        val filename: String?,
        val content: String?
    ) : Serializable
}
