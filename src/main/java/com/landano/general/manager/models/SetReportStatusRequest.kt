/*
 * Holds employee id, numeric status, date, remark and a report id kept as a String, unlike the
 * Long or Int ids elsewhere, for SET_REPORT_STATUS.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class SetReportStatusRequest(
    val empId: Long,
    val status: Int,
    val date: String,
    val remark: String,
    val reportId: String
) : BaseManagerRequest(Actions.SET_REPORT_STATUS.value)
