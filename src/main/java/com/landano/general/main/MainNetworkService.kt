/*
 * Every outgoing call is stamped with device and locale fields taken from the injected provider
 * lambdas, then handed to the Retrofit `api` endpoint of the same purpose, and the response comes
 * back as an RxJava `Single`. Most methods follow one pattern: they call `addAdditionalParams`,
 * some also set `agent` and/or `appVersion`, and then they delegate. The three upload methods
 * instead build a multipart form inside `Single.fromCallable`. The form holds the request
 * serialized as JSON plus one compressed image part per file, and it is then flatMapped into the
 * api call. The providers are invoked on every call, so each request carries the values current at
 * that moment.
 */
package com.landano.general.main

import com.google.gson.Gson
import com.landano.core.models.Company
import com.landano.core.models.ExitEnforcementSettings
import com.landano.core.models.HealthDisclaimer
import com.landano.core.models.MonthReport
import com.landano.core.models.TaskGeolocation
import com.landano.core.models.TaskSearch
import com.landano.core.models.TrackingReport
import com.landano.core.models.WeeklySchedule
import com.landano.core.utils.compressImageFile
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
import com.landano.network.BaseRequest
import com.landano.network.BaseResponse
import com.landano.network.ErrorResponse
import com.landano.network.RetrofitNetworkService
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.File

/**
 * The constructor takes functions rather than plain strings. Device id, phone, language, timezone,
 * user agent and app version are therefore read again for every request, and a change in any of
 * them shows up on the next call without rebuilding the service.
 */
class MainNetworkService(
    private val udidProvider: () -> String,
    private val phoneProvider: () -> String,
    private val languageProvider: () -> String,
    private val timezoneProvider: () -> String,
    private val userAgentProvider: () -> String,
    private val appVersionProvider: () -> String
) : RetrofitNetworkService<MainApi>(), MainService {

    /**
     * Names the Retrofit interface for the `RetrofitNetworkService` base; the inherited `api`
     * property that every method below calls is typed by it.
     */
    override fun provideApi(): Class<MainApi> = MainApi::class.java

    /**
     * Besides the common fields, only `agent` is stamped here; `appVersion` is left as the caller
     * set it.
     */
    override fun getCompanies(request: CompanyRequest): Single<BaseResponse<List<Company>>> {
        request.addAdditionalParams()
        request.agent = userAgentProvider()
        return api.getCompanies(request)
    }

    /**
     * The JSON report path stamps both `agent` and `appVersion` on top of the common fields before
     * posting the request body directly.
     */
    override fun writeReport(request: WriteRequest): Single<BaseResponse<List<Company.Report>>> {
        request.addAdditionalParams()
        request.agent = userAgentProvider()
        request.appVersion = appVersionProvider()
        return api.writeReport(request)
    }

    /**
     * Stamps the same fields as `writeReport` but goes to a different endpoint and expects a
     * single `SampleReport` instead of a list.
     */
    override fun writeSampleReport(request: WriteRequest): Single<BaseResponse<Company.SampleReport>> {
        request.addAdditionalParams()
        request.agent = userAgentProvider()
        request.appVersion = appVersionProvider()
        return api.writeSampleReport(request)
    }

    /**
     * The request fields are set immediately, when the method is called. Serialization, file
     * reading and compression are deferred until the returned `Single` is subscribed, so the
     * subscriber's scheduler decides which thread does the file work. Any exception from
     * compression arrives as an `onError` rather than being thrown here.
     */
    override fun writeReport(request: WriteRequest, files: List<File>): Single<BaseResponse<List<Company.Report>>> {
        request.addAdditionalParams()
        request.agent = userAgentProvider()
        request.appVersion = appVersionProvider()
        return Single.fromCallable {
            val parts = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
            }
            // The whole request, including the fields stamped above, travels as one form field
            // named `json`. A new `Gson` instance is created for each call.
            parts.addFormDataPart("json", Gson().toJson(request))
            if (files.isNotEmpty()) {
                files.forEach { file ->
                    Timber.d("File ${file.name} size before compressing: ${file.length() / 1000} KB")
                    val bytes = file.compressImageFile(1024f)
                    Timber.d("File ${file.name} size after compressing: ${bytes.toByteArray().size / 1000} KB")
                    parts.addFormDataPart("file", file.name, bytes.toByteArray().toRequestBody("image/*".toMediaType()))
                }
            }
            // The builder is returned unbuilt; `build()` runs in the `flatMap`, just before the
            // api call is made.
            parts
        }.flatMap { parts -> api.writeReport(parts.build())
        }
    }

    /**
     * Task creation stamps only the common fields from `addAdditionalParams`, not `agent` or
     * `appVersion`.
     */
    override fun createTask(request: NewTaskRequest): Single<BaseResponse<List<Company.Task>>> {
        request.addAdditionalParams()
        return api.createTask(request)
    }

    override fun createProjectTask(request: NewProjectTaskRequest): Single<BaseResponse<List<Company.Task>>> {
        request.addAdditionalParams()
        return api.createProjectTask(request)
    }

    /**
     * Unlike most calls, this one yields a bare `ErrorResponse` rather than a `BaseResponse`
     * wrapping data.
     */
    override fun updateUserInfo(request: UpdateUserInfoRequest): Single<ErrorResponse> {
        request.addAdditionalParams()
        return api.updateUserInfo(request)
    }

    /**
     * Uses the same multipart construction as the file overload of `writeReport`, with identical
     * stamping and compression. Only the target endpoint `writeAbsenceReport` differs.
     */
    override fun writeAbsence(request: WriteAbsenceRequest, files: List<File>): Single<BaseResponse<List<Company.Report>>> {
        request.addAdditionalParams()
        request.agent = userAgentProvider()
        request.appVersion = appVersionProvider()
        return Single.fromCallable {
            val parts = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
            }
            parts.addFormDataPart("json", Gson().toJson(request))
            if (files.isNotEmpty()) {
                files.forEach { file ->
                    Timber.d("File ${file.name} size before compressing: ${file.length() / 1000} KB")
                    val bytes = file.compressImageFile(1024f)
                    Timber.d("File ${file.name} size after compressing: ${bytes.toByteArray().size / 1000} KB")
                    parts.addFormDataPart("file", file.name, bytes.toByteArray().toRequestBody("image/*".toMediaType()))
                }
            }
            parts
        }.flatMap { parts -> api.writeAbsenceReport(parts.build())
        }
    }

    /**
     * Only the common fields are added; the result carries no payload (`Unit`), so callers learn
     * only success or failure.
     */
    override fun writeTracking(request: WriteTrackingRequest): Single<BaseResponse<Unit>> {
        request.addAdditionalParams()
        return api.writeTracking(request)
    }

    override fun getTracking(request: GetTrackingRequest): Single<BaseResponse<List<TrackingReport>>> {
        request.addAdditionalParams()
        return api.getTracking(request)
    }

    override fun getEmpReports(request: EmpReportRequest): Single<BaseResponse<MonthReport>> {
        request.addAdditionalParams()
        return api.getEmpReports(request)
    }

    /**
     * The updated reports come back as a map keyed by string rather than as a list.
     */
    override fun updateEmpReports(request: UpdateEmpReportRequest): Single<BaseResponse<Map<String, MonthReport.Report>>> {
        request.addAdditionalParams()
        return api.updateEmpReports(request)
    }

    /**
     * The result type matches `updateEmpReports`, a string-keyed map of reports, instead of a
     * plain acknowledgement.
     */
    override fun deleteEmpReport(request: DeleteEmpReportRequest): Single<BaseResponse<Map<String, MonthReport.Report>>> {
        request.addAdditionalParams()
        return api.deleteEmpReport(request)
    }

    override fun sendEmail(request: SendEmailRequest): Single<BaseResponse<Unit>> {
        request.addAdditionalParams()
        return api.sendEmail(request)
    }

    override fun closeMonth(request: CloseMonthRequest): Single<BaseResponse<Unit>> {
        request.addAdditionalParams()
        return api.closeMonth(request)
    }

    override fun getEmpMonthlyStats(request: MonthlyStatRequest): Single<BaseResponse<Map<String, Company.MonthStats>>> {
        request.addAdditionalParams()
        return api.getEmpMonthlyStats(request)
    }

    override fun writeDistance(request: WriteDistanceRequest): Single<ErrorResponse> {
        request.addAdditionalParams()
        return api.writeDistance(request)
    }

    override fun addRide(request: AddRideRequest): Single<ErrorResponse> {
        request.addAdditionalParams()
        return api.addRide(request)
    }

    override fun getAbsencePictures(request: AbsencePicturesRequest): Single<BaseResponse<List<MonthReport.AbsenceFile>>> {
        request.addAdditionalParams()
        return api.getAbsencePictures(request)
    }

    override fun acceptTrackDisclaimer(request: AcceptTrackDisclaimerRequest): Single<ErrorResponse> {
        request.addAdditionalParams()
        return api.acceptTrackDisclaimer(request)
    }

    /**
     * This upload stamps neither `agent` nor `appVersion`. It also has no emptiness check: an
     * empty `files` list simply adds no `file` parts, leaving a form with only the `json` field.
     */
    override fun writeShlomitSignedReport(request: WriteShlomitSignedReportRequest, files: List<File>): Single<ErrorResponse> {
        request.addAdditionalParams()

        return Single.fromCallable {
            val parts = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
            }
            parts.addFormDataPart("json", Gson().toJson(request))
            files.forEach { file ->
                Timber.d("File ${file.name} size before compressing: ${file.length() / 1000} KB")
                val bytes = file.compressImageFile(1024f)
                Timber.d("File ${file.name} size after compressing: ${bytes.toByteArray().size / 1000} KB")
                parts.addFormDataPart("file", file.name, bytes.toByteArray().toRequestBody("image/*".toMediaType()))
            }
            parts
        }.flatMap { parts -> api.writeShlomitSignedReport(parts.build())
        }
    }

    override fun showHealthDisclaimer(request: ShowHealthDisclaimerRequest): Single<BaseResponse<HealthDisclaimer>> {
        request.addAdditionalParams()
        return api.showHealthDisclaimer(request)
    }

    /**
     * Accepting the disclaimer returns a list of reports, the same shape that `writeReport`
     * returns.
     */
    override fun acceptHealthDisclaimer(request: AcceptHealthDisclaimer): Single<BaseResponse<List<Company.Report>>> {
        request.addAdditionalParams()
        return api.acceptHealthDisclaimer(request)
    }

    override fun getExitEnforcement(request: ExitEnforcementRequest): Single<BaseResponse<ExitEnforcementSettings>> {
        request.addAdditionalParams()
        return api.getExitEnforcement(request)
    }

    override fun checkTaskGeolocation(request: CheckTaskGeolocationRequest): Single<BaseResponse<TaskGeolocation>> {
        request.addAdditionalParams()
        return api.checkTaskGeolocation(request)
    }

    /**
     * This call stamps `appVersion` but not `agent`, the reverse of `getCompanies`.
     */
    override fun sendAppStatus(request: AppStatusRequest): Single<ErrorResponse> {
        request.addAdditionalParams()
        request.appVersion = appVersionProvider()
        return api.sendAppStatus(request)
    }

    override fun sendEcho(request: EchoRequest): Single<ErrorResponse> {
        request.addAdditionalParams()
        return api.sendEcho(request)
    }

    override fun getWeeklyScheduleReport(request: WeeklyScheduleRequest): Single<BaseResponse<List<WeeklySchedule>>> {
        request.addAdditionalParams()
        return api.getWeeklyScheduleReport(request)
    }

    override fun getTaskSearchResult(request: TaskSearchRequest): Single<BaseResponse<TaskSearch>> {
        request.addAdditionalParams()
        return api.getTaskSearchResult(request)
    }

    /**
     * This private extension mutates the request object in place, writing four `BaseRequest`
     * fields. A request instance that is reused has these fields overwritten with whatever the
     * providers return at that call. `agent` and `appVersion` are not set here; each public method
     * decides for itself whether to add them.
     */
    private fun BaseRequest.addAdditionalParams() {
        udid = udidProvider.invoke()
        phone = phoneProvider.invoke()
        lang = languageProvider.invoke()
        timezone = timezoneProvider.invoke()
    }
}
