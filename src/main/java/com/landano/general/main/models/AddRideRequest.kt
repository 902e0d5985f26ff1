/*
 * Request for addRide with empId, an Int type and a Float param.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class AddRideRequest(
    val
    empId: Long,
    val type: Int,
    val param: Float
) : BaseRequest(Actions.ADD_RIDE.value)
