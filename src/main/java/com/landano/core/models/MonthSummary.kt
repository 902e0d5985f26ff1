/*
 * Serializable per-employee month totals, with total time held as a decimal string and the
 * employer name, approval date and closed date nullable.
 */
package com.landano.core.models

import java.io.Serializable

data class MonthSummary(
    val empId: Long,
    val empCode: Long,
    val empName: String,
    val totalWorkDays: Int,
    val totalInOutTransactions: Int,
    val totalMissingReports: Int,
    val totalAbsenseReports: Int,
    val totalTimeDecimal: String,
    val monthClosed: Int,
    val monthApproved: Int,
    val employerName: String?,
    val employerApprovalDate: String?,
    val employerApproval: Int,
    val closedDate: String?
): Serializable
