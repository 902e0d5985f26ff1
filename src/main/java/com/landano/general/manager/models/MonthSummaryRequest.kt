/*
 * Takes a month string and an employee id that defaults to null when omitted, under
 * GET_MONTH_SUMMARY.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class MonthSummaryRequest(
    val month: String, val empId: Long? = null
) : BaseManagerRequest(Actions.GET_MONTH_SUMMARY.value)
