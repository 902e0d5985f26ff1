/*
 * Holds a new employee's code, name, department ids, report way and optional phone and email under
 * the ADD_EMPLOYEE action.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class AddEmployeeRequest(
    val empCode: Long,
    val empName: String, val deptIds: IntArray, val reportWay: Int,
    val empPhone: String?, val empEmail: String?
) :
    BaseManagerRequest(Actions.ADD_EMPLOYEE.value)
