/*
 * Request for an employee's weekly schedule report, with the week given as an Int.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class WeeklyScheduleRequest(
    val empId: Long,
    val week: Int
) : BaseRequest(Actions.GET_WEEKLY_SCHEDULE_REPORT.value)
