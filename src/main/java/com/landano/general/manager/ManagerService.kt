/*
 * Declares the manager-side network operations as calls that take one request and return an RxJava
 * Single of BaseResponse. ManagerNetworkService implements them by filling session fields on each
 * request before forwarding it. Operations that change data return BaseResponse<Unit>, so callers
 * learn the outcome only from the response wrapper or from an error. Reads return lists, maps or
 * single models. Callers can depend on this interface rather than on the Retrofit-backed class.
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
import com.landano.general.manager.models.DepartmentRequest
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
import com.landano.network.BaseResponse
import io.reactivex.Single

/**
 * The implementation passes every request type accepted here to a function that takes
 * BaseManagerRequest. A new method therefore needs a request class of that base type to follow the
 * same pattern.
 */
interface ManagerService {

	/**
	 * Each Single emits one response or one error.
	 */
	fun getDailyStats(request: GetDailyStatsRequest): Single<BaseResponse<DailyStats>>

	fun getDailyStatsDetails(request: GetDailyStatsDetailsRequest): Single<BaseResponse<List<DailyStatsDetails>>>

	fun getEmployees(request: EmployeesRequest): Single<BaseResponse<List<Company.Employee>>>

	/**
	 * Like updateEmployee, this answers with a list of employees rather than the single record
	 * that was created.
	 */
	fun addEmployee(request: AddEmployeeRequest): Single<BaseResponse<List<Company.Employee>>>

	fun updateEmployee(request: UpdateEmployeeRequest): Single<BaseResponse<List<Company.Employee>>>

	fun getEmployee(request: EmployeeRequest): Single<BaseResponse<NewEmployee>>

	/**
	 * Differs from getMonthlyStats in both request and result type, so the two cannot share one
	 * request object.
	 */
	fun getMonthlyStatsDetails(request: MonthlyStatsDetailsRequest): Single<BaseResponse<MonthlyStatsDetails>>

	fun getMonthlyStats(request: MonthlyStatsRequest): Single<BaseResponse<MonthlyStats>>

	fun getDepartments(request: DepartmentRequest): Single<BaseResponse<List<Department>>>

	/**
	 * The result is a map of maps: the outer map is keyed by String, and each inner map is keyed
	 * by Long and holds ManagerReport values.
	 */
	fun getMgrReports(request: ManagerReportRequest): Single<BaseResponse<Map<String, Map<Long, ManagerReport>>>>

	/**
	 * Returns a single-level map from String to ManagerReport, one level flatter than
	 * getMgrReports.
	 */
	fun getMgrEmpReports(request: ManagerEmpReportRequest): Single<BaseResponse<Map<String, ManagerReport>>>

	fun addMgrReport(request: AddManagerReportRequest): Single<BaseResponse<Unit>>

	fun updateMgrReport(request: UpdateManagerReportRequest): Single<BaseResponse<Unit>>

	fun setReportStatus(request: SetReportStatusRequest): Single<BaseResponse<Unit>>

	/**
	 * Takes the same request type as setReportStatus; the two differ only in the operation they
	 * invoke.
	 */
	fun setAbsenceStatus(request: SetReportStatusRequest): Single<BaseResponse<Unit>>

	fun getMonthSummary(request: MonthSummaryRequest): Single<BaseResponse<List<MonthSummary>>>

	fun setMonthStatus(request: SetMonthStatusRequest): Single<BaseResponse<Unit>>

	/**
	 * The request type comes from the main models package, but the implementation still treats it
	 * as a manager request.
	 */
	fun sendMgrEmail(request: SendMgrEmailRequest): Single<BaseResponse<Unit>>

	fun deleteMgrReports(request: DeleteMgrEmpReportRequest): Single<BaseResponse<Unit>>

	/**
	 * Yields MonthReport.AbsenceFile entries rather than whole month reports.
	 */
	fun getAmutaSignedReport(request: AmutaSignedReportRequest): Single<BaseResponse<List<MonthReport.AbsenceFile>>>

}
