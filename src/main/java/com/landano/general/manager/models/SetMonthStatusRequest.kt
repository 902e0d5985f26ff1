/*
 * Sets a numeric status for one employee's month string, with an optional email defaulting to
 * null, via SET_MONTH_STATUS.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class SetMonthStatusRequest(
    val status: Int,
    val month: String,
    val empId: Long,
    val email: String?  = null
) : BaseManagerRequest(Actions.SET_MONTH_STATUS.value)
