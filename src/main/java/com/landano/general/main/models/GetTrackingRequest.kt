/*
 * Request for getTracking that carries only empId.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class GetTrackingRequest(
    val
    empId: Long
) : BaseRequest(
    Actions.GET_TRACKING.value
)
