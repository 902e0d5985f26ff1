/*
 * Pairs a single employee id with the GET_EMPLOYEE action code passed to the base.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class EmployeeRequest(
    val empId: Long
) : BaseManagerRequest(Actions.GET_EMPLOYEE.value)
