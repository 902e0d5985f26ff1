/*
 * Request for getEmpReports, made up of the month text and empId.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class EmpReportRequest(val month: String,
                       val empId: Long) : BaseRequest(
    Actions.GET_EMP_REPORT.value
)
