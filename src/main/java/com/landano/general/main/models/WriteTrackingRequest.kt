/*
 * Tracking write request that requires position, accuracy and the distance flag. Distance and a
 * String timestamp stay null unless they are set afterwards.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class WriteTrackingRequest(
    val empId: Long,
    val isDistance: Boolean,
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
    val type: Int
) : BaseRequest(Actions.WRITE_TRACKING.value) {
    var distance: Double? = null
    var timestamp: String? = null
}
