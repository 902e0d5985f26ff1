/*
 * Request for getEmpMonthlyStats that carries only empId.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class MonthlyStatRequest(
    val empId: Long
) :
    BaseRequest(Actions.MONTHLY_STATS.value)
