/*
 * Loads the company's employees together with stats details for one month, copies each employee's
 * absence count onto the employee objects, and caches the merged list in a private LiveData that
 * every filter reads from. filterEmployeeBy publishes a filtered and sorted copy of that cache.
 * Add and update replace the cache with the list the server returns, re-apply the ACTIVE filter
 * and emit a result message through a SingleLiveEvent. Each request sets the shared in-progress
 * flag, is added to compositeDisposable, and clears the flag in both callbacks. Failed responses
 * go to handleBaseResponseError, and thrown errors go to sendError.
 */
package com.landano.clock2go2020.manager.employee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.landano.clock2go2020.R
import com.landano.clock2go2020.base.BaseViewModel
import com.landano.clock2go2020.base.SingleLiveEvent
import com.landano.clock2go2020.utils.DateHelper
import com.landano.core.extensions.applyIoScheduler
import com.landano.core.models.Company
import com.landano.core.models.MonthlyStatsDetails
import com.landano.core.models.NewEmployee
import com.landano.general.manager.ManagerService
import com.landano.general.manager.models.AddEmployeeRequest
import com.landano.general.manager.models.EmployeeRequest
import com.landano.general.manager.models.EmployeesRequest
import com.landano.general.manager.models.MonthlyStatsDetailsRequest
import com.landano.general.manager.models.UpdateEmployeeRequest
import com.landano.network.BaseResponse

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class EmployeeViewModel(private val managerService: ManagerService) : BaseViewModel(){

    /**
     * Full list from the last successful load, add or update. Filters read only this value, so
     * filtering before any load publishes an empty list.
     */
    private val _employeesList = MutableLiveData<List<Company.Employee>>()

    private val _filteredEmployees = MutableLiveData<List<Company.Employee>>()
    val filteredEmployees: LiveData<List<Company.Employee>>
        get() = _filteredEmployees

    private val _employee = SingleLiveEvent<NewEmployee>()
    val employee: LiveData<NewEmployee>
        get() = _employee

    private val _resultMsg = SingleLiveEvent<Pair<Boolean, Int>>()
    val resultMsg: LiveData<Pair<Boolean, Int>> get() = _resultMsg

    fun getEmployees(){
        inProgressMutable.value = true
        val employeesObservable = managerService.getEmployees(EmployeesRequest())
        // The stats request is keyed by the month string DateHelper.getFormattedMonth returns.
        val monthlyStatsDetailsObservable = managerService.getMonthlyStatsDetails(MonthlyStatsDetailsRequest(DateHelper.getFormattedMonth()))
        // Single.zip emits only after both requests succeed. If either one fails, onError runs and
        // neither the cache nor the filtered list changes.
        compositeDisposable.add(
            // Merge the current month's stats into the employee list
            Single.zip(
                employeesObservable,
                monthlyStatsDetailsObservable,
                BiFunction { employeeResponse: BaseResponse<List<Company.Employee>>,
                             monthlyStatsDetailsResponse: BaseResponse<MonthlyStatsDetails>
                    ->
                    val employees = employeeResponse.data
                    val details = monthlyStatsDetailsResponse.data

                    // The employee objects are mutated in place. An employee with no matching
                    // absence entry gets 0; for example, empId 7 with no entry whose id is 7 ends
                    // up with absences = 0.
                    employees.forEach {employee ->
                        val absence = details.monthlyAbsencesDetails.firstOrNull {
                            it.id == employee.empId
                        }
                        val lack = details.monthlyLacksDetails.firstOrNull {
                            it.id == employee.empId
                        }

                        employee.absences = absence?.absences ?: 0
                    }
                    // The employees response is passed on, so onSuccess checks only its isSuccess.
                    employeeResponse.data = employees
                    employeeResponse
                })
                .applyIoScheduler()
                .subscribeBy(
                    onError = {
                        inProgressMutable.value = false
                        Timber.e(it)
                        sendError(it)
                    },
                    onSuccess = {
                        inProgressMutable.value = false
                        if (it.isSuccess){
                            _employeesList.value = it.data
                            // Every successful load resets the visible list to active employees,
                            // whatever filter was shown before.
                            filterEmployeeBy(EmployeeFilter.ACTIVE)
                        } else {
                            handleBaseResponseError(it)
                        }

                        Timber.d("response = ${it.data}")
                    }
                )
        )
    }

    fun filterEmployeeBy(viewBy: EmployeeFilter){
        // EMPLOYEE_CODE sorts the whole list by empCode, and the let block leaves that order
        // alone. The other three cases are re-sorted by empName. For example, names Dan and Amy
        // under ACTIVE come out as Amy, Dan.
        val employees = when (viewBy){
            EmployeeFilter.EMPLOYEE_CODE -> {
                sortedEmployeeByCode()
            }

            EmployeeFilter.NOT_ACTIVE -> {
                getEmployeeWithStatus(false)
            }
            EmployeeFilter.ACTIVE -> {
                getEmployeeWithStatus(true)
            }
            EmployeeFilter.ALL -> {
                _employeesList.value ?: emptyList()
            }
        }.let { list -> if (viewBy == EmployeeFilter.EMPLOYEE_CODE) list else list.sortedBy { it.empName } }
        _filteredEmployees.value = employees
    }

    private fun getEmployeeWithStatus(status: Boolean): List<Company.Employee>{
        val employees = _employeesList.value ?: emptyList()
        // The active field is matched against exactly 1 or 0. An employee with any other value
        // appears only under ALL and EMPLOYEE_CODE.
        return employees.filter { it.active == if (status) 1 else 0 }
    }

    private fun sortedEmployeeByCode(): List<Company.Employee>{
        val employees = _employeesList.value ?: emptyList()
        return employees.sortedBy { it.empCode }
    }

    /**
     * Requires empName, deptIds and reportWay to be non-null. The !! operators throw
     * NullPointerException here in the calling thread, so that error never reaches the onError
     * callback.
     */
    fun addEmployee(employee: NewEmployee) {
        inProgressMutable.value = true

        compositeDisposable.add(
            managerService.addEmployee(
                AddEmployeeRequest(
                    employee.empCode,
                    employee.empName!!,
                    employee.deptIds!!,
                    employee.reportWay!!,
                    employee.empPhone,
                    employee.empEmail
                )
            ).applyIoScheduler().subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess){
                        // The server's response replaces the whole cached list rather than being
                        // merged into it.
                        _employeesList.value = it.data
                        filterEmployeeBy(EmployeeFilter.ACTIVE)
                        Timber.d("SUCCESS addEmployee")
                        _resultMsg.value = true to R.string.employee_added
                    } else {
                        handleBaseResponseError(it)
                    }
                }
            )
        )
    }

    /**
     * Same non-null rules as addEmployee, plus empId, which identifies the employee to update.
     */
    fun updateEmployee(employee: NewEmployee){
        inProgressMutable.value = true

        compositeDisposable.add(
            managerService.updateEmployee(
                UpdateEmployeeRequest(
                    employee.empId!!,
                    employee.empCode,
                    employee.empName!!,
                    employee.deptIds!!,
                    employee.reportWay!!,
                    employee.empPhone,
                    employee.empEmail
                )
            ).applyIoScheduler().subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess){
                        _employeesList.value = it.data
                        filterEmployeeBy(EmployeeFilter.ACTIVE)
                        Timber.d("SUCCESS updateEmployee")
                        _resultMsg.value = true to R.string.employee_updated
                    } else {
                        handleBaseResponseError(it)
                    }
                }
            )
        )
    }

    fun getEmployee(empId: Long){
        inProgressMutable.value = true

        compositeDisposable.add(
            managerService.getEmployee(EmployeeRequest(empId))
            .applyIoScheduler()
            .subscribeBy(
                onError = {
                    inProgressMutable.value = false
                    Timber.e(it)
                    sendError(it)
                },
                onSuccess = {
                    inProgressMutable.value = false
                    if (it.isSuccess){
                        // Writes the requested id into the returned object before emitting it, so
                        // an update built from this object has the empId it needs.
                        _employee.value = it.data.apply { this.empId = empId }
                    } else {
                        handleBaseResponseError(it)
                    }
                }
            )
        )
    }

    /**
     * Ignores modelClass and always builds an EmployeeViewModel with the given service. The
     * unchecked cast fails only at the caller if T is a different type.
     */
    class EmployeeViewModelFactory(private val managerService: ManagerService) : ViewModelProvider.Factory{
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return EmployeeViewModel(managerService) as T
        }
    }
}
