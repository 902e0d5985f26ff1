/*
 * Pairs a month string with one employee id, under the GET_MGR_EMP_REPORTS action code.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class ManagerEmpReportRequest(val month: String, val empId: Long) :
    BaseManagerRequest(Actions.GET_MGR_EMP_REPORTS.value)
