/*
 * Adds no fields to the base, which receives the GET_DAILY_STATS action code.
 */
package com.landano.general.manager.models

import com.landano.core.models.Actions
import com.landano.network.BaseManagerRequest

class GetDailyStatsRequest : BaseManagerRequest(Actions.GET_DAILY_STATS.value)
