/*
 * Has the same fields as the add-employee request plus the empId of the employee being changed,
 * sent with the UPDATE_EMPLOYEE action.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class UpdateEmployeeRequest(
    val empId: Long,
    val empCode: Long,
    val empName: String, val deptIds: IntArray, val reportWay: Int,
    val empPhone: String?, val empEmail: String?
) :
    BaseManagerRequest(Actions.UPDATE_EMPLOYEE.value)
