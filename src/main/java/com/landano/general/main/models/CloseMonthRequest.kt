/*
 * Request for closeMonth with the month text, empId, an email and an optional cell value.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class CloseMonthRequest(
    val month: String,
    val empId: Long,
    val email: String,
    val cell: String?
) : BaseRequest(Actions.CLOSE_MONTH.value)
