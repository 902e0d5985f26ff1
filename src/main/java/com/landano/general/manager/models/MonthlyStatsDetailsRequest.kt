/*
 * Carries a single month string and no employee id, under the GET_MONTHLY_STATS_DETAILS action
 * code.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class MonthlyStatsDetailsRequest(
    val month: String
) : BaseManagerRequest(Actions.GET_MONTHLY_STATS_DETAILS.value)
