/*
 * Distance write request. Only empId and type are set by the constructor, and every other field
 * stays null until the caller assigns it.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class WriteDistanceRequest(
    val empId: Long,
    val type: Int
) : BaseRequest(Actions.WRITE_DISTANCE.value) {

    var distance: Int? = null
    var lat: Double? = null
    var lon: Double? = null
    var accuracy: Float? = null
    var taskId: String? = null

    var timestamp: Int? = null

}
