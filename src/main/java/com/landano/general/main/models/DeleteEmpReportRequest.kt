/*
 * Request for deleteEmpReport; empId is required, while date and reportId may be null.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class DeleteEmpReportRequest(
    val
    empId: Long,
    val date: String?,
    val
    reportId: Int?
) : BaseRequest(Actions.DELETE_EMP_REPORT.value)
