/*
 * Extends CoreReport with an employee id and name, forwarding every other argument and passing
 * null last, where MonthReport.Report passes trnsType.
 */
package com.landano.core.models

class ManagerReport(
    dayReports: List<ManagerReport>?,
    date: String?,
    var empId: Int,
    var empName: String?,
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
    reportIdOut: Int?,
    timeOut: String?,
    actionTypeOut: Int?,
    remarkOut: String?,
    lonOut: Double?,
    latOut: Double?,
    locationOut: String?,
    statusOut: Int?
) : CoreReport<ManagerReport>(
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
    null
) {
    /**
     * Equal only to an exact ManagerReport, since a subclass fails the javaClass check, whose
     * inherited CoreReport state, empId and empName all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ManagerReport

        if (empId != other.empId) return false
        if (empName != other.empName) return false

        return true
    }

    /**
     * Builds on the base hash with the 31 multiplier over the same fields equals checks, so equal
     * reports hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + empId
        result = 31 * result + (empName?.hashCode() ?: 0)
        return result
    }

    /**
     * Shows only the employee fields, none of the inherited ones.
     */
    override fun toString(): String {
        return "ManagerReport(empId=$empId, empName=$empName)"
    }
}
