/*
 * Declares the main feature's network calls, one method per request model, each returning an
 * RxJava Single that emits one result or an error. Callers build a request from the models
 * package, call the matching method and subscribe. The interface holds no state and sets no call
 * order. Calls that return data wrap it in BaseResponse, calls that only report an outcome return
 * ErrorResponse, and some use BaseResponse<Unit>. The writeReport overload, writeAbsence and
 * writeShlomitSignedReport are the only methods that also take a List<File>.
 */
package com.landano.general.main

import com.landano.core.models.Company
import com.landano.core.models.ExitEnforcementSettings
import com.landano.core.models.HealthDisclaimer
import com.landano.core.models.MonthReport
import com.landano.core.models.TaskGeolocation
import com.landano.core.models.TaskSearch
import com.landano.core.models.TrackingReport
import com.landano.core.models.WeeklySchedule
import com.landano.general.main.models.AbsencePicturesRequest
import com.landano.general.main.models.AcceptHealthDisclaimer
import com.landano.general.main.models.AcceptTrackDisclaimerRequest
import com.landano.general.main.models.AddRideRequest
import com.landano.general.main.models.AppStatusRequest
import com.landano.general.main.models.CheckTaskGeolocationRequest
import com.landano.general.main.models.CloseMonthRequest
import com.landano.general.main.models.CompanyRequest
import com.landano.general.main.models.DeleteEmpReportRequest
import com.landano.general.main.models.EchoRequest
import com.landano.general.main.models.EmpReportRequest
import com.landano.general.main.models.ExitEnforcementRequest
import com.landano.general.main.models.GetTrackingRequest
import com.landano.general.main.models.MonthlyStatRequest
import com.landano.general.main.models.NewProjectTaskRequest
import com.landano.general.main.models.NewTaskRequest
import com.landano.general.main.models.SendEmailRequest
import com.landano.general.main.models.ShowHealthDisclaimerRequest
import com.landano.general.main.models.TaskSearchRequest
import com.landano.general.main.models.UpdateEmpReportRequest
import com.landano.general.main.models.UpdateUserInfoRequest
import com.landano.general.main.models.WeeklyScheduleRequest
import com.landano.general.main.models.WriteAbsenceRequest
import com.landano.general.main.models.WriteDistanceRequest
import com.landano.general.main.models.WriteRequest
import com.landano.general.main.models.WriteShlomitSignedReportRequest
import com.landano.general.main.models.WriteTrackingRequest
import com.landano.network.BaseResponse
import com.landano.network.ErrorResponse

import io.reactivex.Single

import java.io.File

interface MainService {

    fun getWeeklyScheduleReport(request: WeeklyScheduleRequest): Single<BaseResponse<List<WeeklySchedule>>>

    fun getCompanies(request: CompanyRequest): Single<BaseResponse<List<Company>>>

    /**
     * Returns ErrorResponse rather than BaseResponse, so the caller learns only the outcome and
     * gets no user data back.
     */
    fun updateUserInfo(request: UpdateUserInfoRequest): Single<ErrorResponse>

    /**
     * This is the overload without files; it and the file overload share one return type, so
     * callers handle both results the same way.
     */
    fun writeReport(request: WriteRequest): Single<BaseResponse<List<Company.Report>>>

    /**
     * Overload for uploads: the files go with the request as multipart parts.
     */
    fun writeReport(request: WriteRequest, files: List<File>): Single<BaseResponse<List<Company.Report>>>

    /**
     * Takes the same File list shape as writeReport and returns the same report list type.
     */
    fun writeAbsence(
        request: WriteAbsenceRequest,
        files: List<File>
    ): Single<BaseResponse<List<Company.Report>>>

    /**
     * Takes the same WriteRequest as writeReport but yields one Company.SampleReport instead of a
     * report list.
     */
    fun writeSampleReport(request: WriteRequest): Single<BaseResponse<Company.SampleReport>>


    fun writeDistance(request: WriteDistanceRequest): Single<ErrorResponse>

    /**
     * The request carries empId with a nullable date and type; the result is a list of
     * MonthReport.AbsenceFile entries.
     */
    fun getAbsencePictures(request: com.landano.general.main.models.AbsencePicturesRequest): Single<BaseResponse<List<MonthReport.AbsenceFile>>>


    fun showHealthDisclaimer(request: ShowHealthDisclaimerRequest): Single<BaseResponse<HealthDisclaimer>>
    /**
     * Acceptance yields the same Company.Report list type as writeReport.
     */
    fun acceptHealthDisclaimer(request: AcceptHealthDisclaimer): Single<BaseResponse<List<Company.Report>>>

    /**
     * AcceptTrackDisclaimerRequest adds no fields, so this call carries only what BaseRequest
     * itself holds.
     */
    fun acceptTrackDisclaimer(request: AcceptTrackDisclaimerRequest): Single<ErrorResponse>
    /**
     * BaseResponse<Unit> keeps the response wrapper but carries no payload.
     */
    fun writeTracking(request: WriteTrackingRequest): Single<BaseResponse<Unit>>
    fun addRide(request: AddRideRequest): Single<ErrorResponse>
    fun getTracking(request: GetTrackingRequest): Single<BaseResponse<List<TrackingReport>>>
    fun sendAppStatus(request: AppStatusRequest): Single<ErrorResponse>
    fun sendEcho(request: EchoRequest): Single<ErrorResponse>
    /**
     * The result map is keyed by String rather than by a typed month value.
     */
    fun getEmpMonthlyStats(request: com.landano.general.main.models.MonthlyStatRequest): Single<BaseResponse<Map<String, Company.MonthStats>>>
    fun getTaskSearchResult(request: TaskSearchRequest): Single<BaseResponse<TaskSearch>>
    /**
     * createTask and createProjectTask both answer with a Company.Task list; the project variant
     * adds projectId to the request.
     */
    fun createTask(request: NewTaskRequest): Single<BaseResponse<List<Company.Task>>>
    fun createProjectTask(request: NewProjectTaskRequest): Single<BaseResponse<List<Company.Task>>>
    /**
     * The request sends one position fix with step, accuracy, timestamp and Int flags for GPS and
     * internet; the result is a TaskGeolocation.
     */
    fun checkTaskGeolocation(request: CheckTaskGeolocationRequest): Single<BaseResponse<TaskGeolocation>>
    fun getExitEnforcement(request: ExitEnforcementRequest): Single<BaseResponse<ExitEnforcementSettings>>

    //Close month
    fun closeMonth(request: CloseMonthRequest): Single<BaseResponse<Unit>>

    //Reports of employee
    fun getEmpReports(request: EmpReportRequest): Single<BaseResponse<MonthReport>>

    /**
     * Delete and update both answer with a String-keyed map of MonthReport.Report, not the full
     * MonthReport that getEmpReports returns.
     */
    fun deleteEmpReport(request: DeleteEmpReportRequest): Single<BaseResponse<Map<String, MonthReport.Report>>>

    fun updateEmpReports(request: UpdateEmpReportRequest): Single<BaseResponse<Map<String, MonthReport.Report>>>

    /**
     * Takes files like writeReport but returns only ErrorResponse, so no reports come back.
     */
    fun writeShlomitSignedReport(
        request: WriteShlomitSignedReportRequest,
        files: List<File>
    ): Single<ErrorResponse>

    fun sendEmail(request: SendEmailRequest): Single<BaseResponse<Unit>>

}
