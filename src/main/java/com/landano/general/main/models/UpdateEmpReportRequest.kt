/*
 * Employee report update in which every field except empId may be null, and extraFields takes any
 * object.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class UpdateEmpReportRequest(
    val empId: Long,
    val type: Int?,
    val date: String?,
    val reportId: Int?,
    val remark: String?,
    val taskId: String?,
    val extraFields: Any? = null
) : BaseRequest(Actions.UPDATE_EMP_REPORT.value)
