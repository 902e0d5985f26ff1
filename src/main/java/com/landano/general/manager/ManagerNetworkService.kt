/*
 * Sends each manager-side request to its matching ManagerApi endpoint after stamping it with the
 * current device and session values, and returns the API's Single unchanged. The constructor
 * lambdas are the only state. addAdditionalParams calls five of them on every request, so their
 * values are read at call time, not when the service is built. Every public method takes the same
 * two steps in the same order: mutate the request, then hand it to the api. This class adds no
 * retry, error mapping, caching or thread switching. provideApi tells the RetrofitNetworkService
 * base which interface type backs the inherited api.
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
import com.landano.network.BaseManagerRequest
import com.landano.network.BaseResponse
import com.landano.network.RetrofitNetworkService
import io.reactivex.Single

/**
 * Because each provider is a function called on every request, a refreshed token or changed
 * language reaches the next request without the service being rebuilt.
 */
class ManagerNetworkService(private val udidProvider: () -> String,
		private val phoneProvider: () -> String,
		private val languageProvider: () -> String,
		private val timezoneProvider: () -> String,
		private val userAgentProvider: () -> String,
		private val appVersionProvider: () -> String,
		private val tokenProvider: () -> String) :
		RetrofitNetworkService<ManagerApi>(), ManagerService {


	/**
	 * Returns the interface class that matches the ManagerApi type argument, so the inherited api
	 * exposes the endpoints called below.
	 */
	override fun provideApi(): Class<ManagerApi>  = ManagerApi::class.java


	// Fills in the device and session fields every manager request carries
	private fun addAdditionalParams(request: BaseManagerRequest) {
		// The request is changed in place: any udid, phone, lang, timezone or token the caller set
		// is overwritten. A request object that is reused is stamped again with the latest values.
		request.udid = udidProvider()
		request.phone = phoneProvider()
		request.lang = languageProvider()
		request.timezone = timezoneProvider()
		request.token = tokenProvider()
	}

	override fun getDailyStats(request: GetDailyStatsRequest): Single<BaseResponse<DailyStats>> {
		// Stamping comes before the api call in every method. A new endpoint method needs the same
		// first line, or its request goes out without udid, phone, lang, timezone and token.
		addAdditionalParams(request)
		return api.getDailyStats(request)
	}

	override fun getDailyStatsDetails(request: GetDailyStatsDetailsRequest): Single<BaseResponse<List<DailyStatsDetails>>> {
		addAdditionalParams(request)
		return api.getDailyStatsDetails(request)
	}

	override fun getEmployees(request: EmployeesRequest): Single<BaseResponse<List<Company.Employee>>> {
		addAdditionalParams(request)
		return api.getEmployees(request)
	}

	/**
	 * Adding or updating an employee answers with a list of employees, not only the changed
	 * record.
	 */
	override fun addEmployee(request: AddEmployeeRequest): Single<BaseResponse<List<Company.Employee>>> {
		addAdditionalParams(request)
		return api.addEmployee(request)
	}

	override fun updateEmployee(request: UpdateEmployeeRequest): Single<BaseResponse<List<Company.Employee>>> {
		addAdditionalParams(request)
		return api.updateEmployee(request)
	}

	override fun getEmployee(request: EmployeeRequest): Single<BaseResponse<NewEmployee>> {
		addAdditionalParams(request)
		return api.getEmployee(request)
	}

	override fun getMonthlyStatsDetails(request: MonthlyStatsDetailsRequest): Single<BaseResponse<MonthlyStatsDetails>> {
		addAdditionalParams(request)
		return api.getMonthlyStatsDetails(request)
	}

	override fun getMonthlyStats(request: MonthlyStatsRequest): Single<BaseResponse<MonthlyStats>> {
		addAdditionalParams(request)
		return api.getMonthlyStats(request)
	}

	override fun getDepartments(request: DepartmentRequest): Single<BaseResponse<List<Department>>> {
		addAdditionalParams(request)
		return api.getDepartments(request)
	}

	/**
	 * The nested map, keyed first by String and then by Long, is passed through without reshaping.
	 */
	override fun getMgrReports(request: ManagerReportRequest): Single<BaseResponse<Map<String, Map<Long, ManagerReport>>>> {
		addAdditionalParams(request)
		return api.getMgrReports(request)
	}

	override fun getMgrEmpReports(request: ManagerEmpReportRequest): Single<BaseResponse<Map<String, ManagerReport>>> {
		addAdditionalParams(request)
		return api.getMgrEmpReports(request)
	}

	override fun addMgrReport(request: AddManagerReportRequest): Single<BaseResponse<Unit>> {
		addAdditionalParams(request)
		return api.addMgrReport(request)
	}

	override fun updateMgrReport(request: UpdateManagerReportRequest): Single<BaseResponse<Unit>> {
		addAdditionalParams(request)
		return api.updateMgrReport(request)
	}

	override fun setReportStatus(request: SetReportStatusRequest): Single<BaseResponse<Unit>> {
		addAdditionalParams(request)
		return api.setReportStatus(request)
	}

	/**
	 * Uses the same request type as setReportStatus but goes to a different endpoint, so callers
	 * pick the endpoint by calling this method rather than by a field.
	 */
	override fun setAbsenceStatus(request: SetReportStatusRequest): Single<BaseResponse<Unit>> {
		addAdditionalParams(request)
		return api.setAbsenceStatus(request)
	}

	override fun getMonthSummary(request: MonthSummaryRequest): Single<BaseResponse<List<MonthSummary>>> {
		addAdditionalParams(request)
		return api.getMonthSummary(request)
	}

	override fun setMonthStatus(request: SetMonthStatusRequest): Single<BaseResponse<Unit>> {
		addAdditionalParams(request)
		return api.setMonthStatus(request)
	}

	/**
	 * The public name sendMgrEmail maps to the api method sendEmail. The request type comes from
	 * the main models package, yet it is stamped like every other manager request.
	 */
	override fun sendMgrEmail(request: SendMgrEmailRequest): Single<BaseResponse<Unit>> {
		addAdditionalParams(request)
		return api.sendEmail(request)
	}

	override fun deleteMgrReports(request: DeleteMgrEmpReportRequest): Single<BaseResponse<Unit>> {
		addAdditionalParams(request)
		return api.deleteMgrReports(request)
	}

	/**
	 * Forwards the list of MonthReport.AbsenceFile entries exactly as the api returns it.
	 */
	override fun getAmutaSignedReport(request: AmutaSignedReportRequest): Single<BaseResponse<List<MonthReport.AbsenceFile>>> {
		addAdditionalParams(request)
		return api.getAmutaSignedReport(request)
	}
}
