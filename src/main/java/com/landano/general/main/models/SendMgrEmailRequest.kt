/*
 * Request body for emailing a manager report. It extends BaseManagerRequest, and
 * ManagerApi.sendEmail posts it.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class SendMgrEmailRequest(
    val month: String,
    val email: String,
    val type: Int,
    val format: String
) : BaseManagerRequest(Actions.SEND_MGR_REPORT.value)
