/*
 * Retrofit interface for the manager calls. Each method posts a JSON request body to the base URL
 * itself and returns a Single with the parsed BaseResponse envelope. Every call shares the path
 * ".", so calls differ only in the body they send and the type parsed from the reply. The RxJava
 * call adapter sends nothing until the Single is subscribed, and each subscription makes a fresh
 * request, so subscribing twice posts twice.
 */
package com.landano.general.manager

import com.landano.core.models.Company
import com.landano.core.models.DailyStats
import com.landano.core.models.DailyStatsDetails
import com.landano.core.models.Department
import com.landano.core.models.ManagerReport
import com.landano.core.models.MonthReport
import com.landano.core.models.MonthSummary
import com.landano.core.models.MonthlyStats
import com.landano.core.models.MonthlyStatsDetails
import com.landano.core.models.NewEmployee
import com.landano.general.main.models.SendMgrEmailRequest
import com.landano.general.manager.models.AddEmployeeRequest
import com.landano.general.manager.models.AddManagerReportRequest
import com.landano.general.manager.models.AmutaSignedReportRequest
import com.landano.general.manager.models.DeleteMgrEmpReportRequest
import com.landano.general.manager.models.EmployeeRequest
import com.landano.general.manager.models.EmployeesRequest
import com.landano.general.manager.models.GetDailyStatsDetailsRequest
import com.landano.general.manager.models.GetDailyStatsRequest
import com.landano.general.manager.models.ManagerEmpReportRequest
import com.landano.general.manager.models.ManagerReportRequest
import com.landano.general.manager.models.MonthSummaryRequest
import com.landano.general.manager.models.MonthlyStatsDetailsRequest
import com.landano.general.manager.models.MonthlyStatsRequest
import com.landano.general.manager.models.SetMonthStatusRequest
import com.landano.general.manager.models.SetReportStatusRequest
import com.landano.general.manager.models.UpdateEmployeeRequest
import com.landano.general.manager.models.UpdateManagerReportRequest
import com.landano.network.BaseManagerRequest
import com.landano.network.BaseResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every method repeats the JSON Content-Type header and the "." path, so a new method should copy
 * both to match.
 */
interface ManagerApi {

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getEmployees(@Body request: EmployeesRequest): Single<BaseResponse<List<Company.Employee>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getEmployee(@Body request: EmployeeRequest): Single<BaseResponse<NewEmployee>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getDepartments(@Body request: BaseManagerRequest): Single<BaseResponse<List<Department>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun updateEmployee(@Body request: UpdateEmployeeRequest): Single<BaseResponse<List<Company.Employee>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun addEmployee(@Body request: AddEmployeeRequest): Single<BaseResponse<List<Company.Employee>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getMonthlyStats(@Body request: MonthlyStatsRequest): Single<BaseResponse<MonthlyStats>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getDailyStats(@Body request: GetDailyStatsRequest): Single<BaseResponse<DailyStats>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getMonthlyStatsDetails(@Body request: MonthlyStatsDetailsRequest): Single<BaseResponse<MonthlyStatsDetails>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getDailyStatsDetails(@Body request: GetDailyStatsDetailsRequest): Single<BaseResponse<List<DailyStatsDetails>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getMgrEmpReports(@Body request: ManagerEmpReportRequest): Single<BaseResponse<Map<String, ManagerReport>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getMgrReports(@Body request: ManagerReportRequest): Single<BaseResponse<Map<String, Map<Long, ManagerReport>>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun setReportStatus(@Body request: SetReportStatusRequest): Single<BaseResponse<Unit>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun updateMgrReport(@Body request: UpdateManagerReportRequest): Single<BaseResponse<Unit>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun addMgrReport(@Body request: AddManagerReportRequest): Single<BaseResponse<Unit>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun deleteMgrReports(@Body request: DeleteMgrEmpReportRequest): Single<BaseResponse<Unit>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun sendEmail(@Body request: SendMgrEmailRequest): Single<BaseResponse<Unit>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getMonthSummary(@Body request: MonthSummaryRequest): Single<BaseResponse<List<MonthSummary>>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun setMonthStatus(@Body request: SetMonthStatusRequest): Single<BaseResponse<Unit>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun setAbsenceStatus(@Body request: SetReportStatusRequest): Single<BaseResponse<Unit>>

    @Headers("Content-Type: application/json")
    @POST(".")
    fun getAmutaSignedReport(@Body request: AmutaSignedReportRequest): Single<BaseResponse<List<MonthReport.AbsenceFile>>>

}
