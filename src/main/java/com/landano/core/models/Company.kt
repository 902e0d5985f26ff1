/*
 * Holds one employee's whole app profile in a single object: identity, client, settings, monthly
 * stats, reports, tasks, departments, events, the employer, add-on buttons, schedules and location
 * names. Every nested type except SampleReport implements java.io.Serializable, so a Company and
 * everything it holds can be written out in one pass with Java serialization. Almost every
 * property is nullable, so readers must handle null for any field the source did not supply.
 */
package com.landano.core.models

import java.io.Serializable

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, and because
 * these are var, changing a field after the object is placed in a hash-based set or map changes
 * its hash and breaks later lookups.
 */
data class Company (
    var employeeId: Long?,
    var employeeName: String?,
    var employeeEmail: String?,
    var clientId: Int?,
    var clientName: String?,
    var clientGrpId: Int?,
    var standards: List<Standard>?,
    var settings: Settings?,
    var monthlyStats: Map<String, MonthStats>?,
    var lastReports: List<Report>?,
    var todayWorkingTime: Int?,
    var activeBreakTime: Int?,
    var tasks: List<Task>?,
    var empsByDepartment: List<Department>?,
    var trackingReports: List<Report>?,
    var events: List<Events>?,
    var employer: Employer?,
    var showTrackingDisclaimer:Int?,
    var specialRules:Int?,
    var addonButtons:AddonButtons?,
    var appPermission:Int?,
    var workSchedule:Int?,
    var dailyWorkSchedule: List<DailySchedule>?,
    var locationNames:List<LocationItem>?
) : Serializable {

    /**
     * Each value is a name with start and finish times kept as strings, with no time parsing done
     * here.
     */
    data class Standard(
        val standardName: String?,
        val startTime: String?,
        val finishTime: String?
    ) : Serializable

    /**
     * Most flags are nullable Int, but appCommentListOnExit, mustPictureText and
     * allowCreateProjectTask are non-null, so constructing Settings needs real values for these
     * three, while appCommentListOnEntry may be null.
     */
    data class Settings(
        val showHealthDisclaimer: Int?,
        val mustHealthDisclaimer: Int?,
        val showTasks: Int?,
        val useLastTask: Int?,
        val mustReportTask: Int?,
        val taskOnlySelect: Int?,
        val reportWithoutPosition: Int?,
        val mustReportPosition: Int?,
        val showAbsences: Int?,
        val absencePicture: Int?,
        val barcodeReports: Int?,
        val mustReportBarcode: Int?,
        val pictureReports: Int?,
        val mustReportPicture: Int?,
        val faceRecognitionReport:Int?,
        val mustReportFaceRecognition:Int?,
        val track2go: Int?,
        val showDistance: Int?,
        val showTravels: Int?,
        val showForms:Int?,
        val showReports:Int?,
        val reportCompletion: Int?,
        val reportCompletionNote: Int?,
        val appReportCompletionNoteEntry: Int?,
        val appApplyCommentListOnEntry: Int?,
        val appCommentListOnEntry: List<Int>?,
        val appReportCompletionNoteExit:Int?,
        val appApplyCommentListOnExit: Int?,
        val appCommentListOnExit: List<Int>,
        val reportCompletionConfirm: Int?,
        val closeMonth: Int?,
        val showBreaks: Int?,
        val breakTime: Int?,
        val mustReportPairs: Int?,
        val mustReportInPolygon: Int?,
        val mustReportRemark: Int?,
        val managerReport:Int?,
        val managerApp:Int?,
        val reportOthersEmps: Int?,
        val absenceTypes: List<Int>?,
        val absenceTypesMustPict: List<Int>?,
        val showTracking: Int?,
        val trackFrequency: Int?,
        val closeMonthNeedComplete: Int?,
        val mustPictureOnEntry: Int?,
        val mustPictureOnExit: Int?,
        val mustPictureText: String,
        val exitEnforcement:Int?,
        var allowTaskSearch:Int?,
        var absenceNeedPicture:Int?,
        var allowCreateProjectTask:Int,
        var RequestExitCompletion:Int?,
        var LastEntry:LastEntry?
    ) : Serializable

    /**
     * Java serialization of a Report only succeeds if the object held in extraFields is itself
     * Serializable, otherwise writing throws NotSerializableException; date defaults to null, so
     * callers may omit it.
     */
    data class Report(
        val time: String?,
        val actionType: Int?,
        val location: String?,
        val lon: Double?,
        val lat: Double?,
        val taskId: String?,
        val taskName: String?,
        val remark: String?,
        val healthDisclaimerAccepted: Int?,
        val event: String?,
        var extraFields:Any?,
        val date: String? = null
    ) : Serializable

    /**
     * Holds an address with a polygon string; no Company property refers to this type.
     */
    data class SampleReport(
        val address: String,
        val polygon: String
    )

    data class Employer(val employerName: String?, val employerEmail:String?) : Serializable

    /**
     * The hour limit and completed hours are separate Float? values, and nothing here compares or
     * derives one from the other.
     */
    data class Task(
        val taskId: String?,
        val taskName: String?,
        val projectId: String?,
        val projectName: String?,
        val hoursLimit: Float?,
        val hoursCompleted: Float?,
        val distanceSettings:Int?,
        val fromTime:String?,
        val toTime:String?
        ) : Serializable

    data class Events(val eventType: String?, val eventName: String?) : Serializable

    data class Department(
        val departmentId: Long?,
        val departmentName: String?,
        val employees: List<Employee>?
    ) : Serializable

    /**
     * Only empId and empName must be passed, the rest default to null; workingHours and absences
     * are var so they can be filled in after construction.
     */
    data class Employee(
        val empId: Long?,
        val empName: String?,
        val empCode: Long? = null,
        val active: Int? = null,
        var workingHours: Float? = null,
        var absences: Int? = null
    ) : Serializable

    /**
     * All three values are non-null, unlike most of the model; Company maps these stats by a
     * String key.
     */
    data class MonthStats (
        val misses: Int,
        val vacations: Int,
        val workingHours: Float
    ) : Serializable

    /**
     * Each of the four slots may be null independently, while any Button present must carry both
     * its text and action_type.
     */
    data class AddonButtons(val button_1: Button?, val button_2: Button?, val button_3: Button?,val button_4: Button?) : Serializable

    data class Button(val text: String, val action_type: String) : Serializable

    data class DailySchedule(
        val time: String?,
        val task: String?,
        val address: String?,
        val note: String?
    ) : Serializable

    data class LocationItem(
        val locationId: Int?,
        val locationName: String?
        ) : Serializable

    /**
     * Holds the date, time and task id as strings, each of which may be null.
     */
    data class LastEntry(
        val date: String?,
        val time: String?,
        val taskId: String?
    ) : Serializable
}
