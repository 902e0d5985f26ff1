/*
 * Declares the Retrofit endpoints the main service uses for companies, tasks, month reports,
 * tracking, disclaimers and related calls, each returning an RxJava Single. Every one posts to the
 * same base URL, so only the body tells the calls apart. JSON calls take a request model, while
 * uploads take an okhttp3 MultipartBody the caller has already built. Replies are decoded into
 * BaseResponse with a typed payload, BaseResponse<Unit>, or ErrorResponse, depending on the
 * method.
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
import com.landano.general.main.models.WriteDistanceRequest
import com.landano.general.main.models.WriteRequest
import com.landano.general.main.models.WriteTrackingRequest
import com.landano.network.BaseResponse
import com.landano.network.ErrorResponse

import io.reactivex.Single

import kotlin.Unit

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MainApi {
    /**
     * The header marks the serialized model body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun getCompanies(@Body request: CompanyRequest): Single<BaseResponse<List<Company>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getEmpReports(@Body request: EmpReportRequest): Single<BaseResponse<MonthReport>>

    /**
     * Returns the absence files nested in MonthReport as a list.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun getAbsencePictures(@Body request: AbsencePicturesRequest): Single<BaseResponse<List<MonthReport.AbsenceFile>>>

    /**
     * Creating a task replies with a List<Company.Task>, not a single task object.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun createTask(@Body request: NewTaskRequest): Single<BaseResponse<List<Company.Task>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getTracking(@Body request: GetTrackingRequest): Single<BaseResponse<List<TrackingReport>>>

    /**
     * This overload takes a prebuilt MultipartBody and has no JSON header, because a multipart
     * body carries its own multipart content type with its boundary. Kotlin picks between the two
     * writeReport overloads by the argument's static type.
     */
    @POST(".")
    fun writeReport(@Body body: MultipartBody): Single<BaseResponse<List<Company.Report>>>

    /**
     * JSON form of writeReport. Both overloads decode the same List<Company.Report> reply, so
     * callers can handle either path the same way.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun writeReport(@Body request: WriteRequest): Single<BaseResponse<List<Company.Report>>>

    /**
     * Absence reports are sent only as multipart, so the caller must put any file parts into the
     * MultipartBody.
     */
    @POST(".")
    fun writeAbsenceReport(@Body body: MultipartBody): Single<BaseResponse<List<Company.Report>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun sendEmail(@Body request: SendEmailRequest): Single<BaseResponse<Unit>>

    /**
     * Signed-report upload: multipart like the other uploads, but its reply is decoded as
     * ErrorResponse rather than as a report list.
     */
    @POST(".")
    fun writeShlomitSignedReport(@Body body: MultipartBody): Single<ErrorResponse>

    /**
     * Takes WriteRequest, the same body type as the JSON writeReport, but decodes a single
     * Company.SampleReport. The contents of the request alone must tell the two calls apart.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun writeSampleReport(@Body request: WriteRequest): Single<BaseResponse<Company.SampleReport>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun sendEcho(@Body request: EchoRequest): Single<ErrorResponse>

    /**
     * Updating and deleting employee reports both reply with a map from String keys to
     * MonthReport.Report.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun updateEmpReports(@Body request: UpdateEmpReportRequest): Single<BaseResponse<Map<String, MonthReport.Report>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun deleteEmpReport(@Body request: DeleteEmpReportRequest): Single<BaseResponse<Map<String, MonthReport.Report>>>

    /**
     * Declares Unit as the payload type, so callers get no typed data back inside the envelope.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun writeTracking(@Body request: WriteTrackingRequest): Single<BaseResponse<Unit>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun addRide(@Body request: AddRideRequest): Single<ErrorResponse>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun acceptTrackDisclaimer(@Body request: AcceptTrackDisclaimerRequest): Single<ErrorResponse>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun closeMonth(@Body request: CloseMonthRequest): Single<BaseResponse<Unit>>

    /**
     * The body here is the AcceptHealthDisclaimer model itself, and the reply is a report list
     * like writeReport's.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun acceptHealthDisclaimer(@Body body: AcceptHealthDisclaimer): Single<BaseResponse<List<Company.Report>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun updateUserInfo(@Body request: UpdateUserInfoRequest): Single<ErrorResponse>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getExitEnforcement(@Body request: ExitEnforcementRequest): Single<BaseResponse<ExitEnforcementSettings>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getEmpMonthlyStats(@Body request: MonthlyStatRequest): Single<BaseResponse<Map<String, Company.MonthStats>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getTaskSearchResult(@Body request: TaskSearchRequest): Single<BaseResponse<TaskSearch>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getWeeklyScheduleReport(@Body request: WeeklyScheduleRequest): Single<BaseResponse<List<WeeklySchedule>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun sendAppStatus(@Body request: AppStatusRequest): Single<ErrorResponse>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun showHealthDisclaimer(@Body request: ShowHealthDisclaimerRequest): Single<BaseResponse<HealthDisclaimer>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun checkTaskGeolocation(@Body request: CheckTaskGeolocationRequest): Single<BaseResponse<TaskGeolocation>>

    /**
     * Same reply type as createTask, sent with a NewProjectTaskRequest instead.
     */
    @Headers("Content-Type: application/json")
    @POST(".")
    fun createProjectTask(@Body request: NewProjectTaskRequest): Single<BaseResponse<List<Company.Task>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun writeDistance(@Body request: WriteDistanceRequest): Single<ErrorResponse>
}
