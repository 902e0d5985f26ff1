/*
 * Request for sendEmail with the month, empId, the target email, an Int type and a format string.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class SendEmailRequest(
    val month: String, val empId: Long, val
    email: String, val type: Int, val format: String
) :
    BaseRequest(Actions.SEND_EMAIL.value)
