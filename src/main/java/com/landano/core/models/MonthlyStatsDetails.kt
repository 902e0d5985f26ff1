/*
 * Groups three per-employee monthly lists (worked hours, absence counts and lack counts) into one
 * Serializable value. Each nested record pairs an id and EmpName with a single figure, so the
 * whole tree can be serialized.
 */
package com.landano.core.models

import java.io.Serializable

data class MonthlyStatsDetails(
    var monthlyWorkedHoursDetails: List<EmpMonthlyWorkedHoursDetails>,
    var monthlyAbsencesDetails: List<EmpMonthlyAbsenceDetails>,
    var monthlyLacksDetails: List<EmpMonthlyLacksDetails>): Serializable{

    data class EmpMonthlyWorkedHoursDetails(
        val id: Long,
        val EmpName: String,
        val hours: Float
    ): Serializable
    data class EmpMonthlyAbsenceDetails(
        val id: Long,
        val EmpName: String,
        val absences: Int
    ): Serializable
    data class EmpMonthlyLacksDetails(
        val id: Long,
        val EmpName: String,
        val lacks: Int
    ): Serializable

}
