package com.landano.data.entity

import com.landano.core.models.Actions

/**
 * Shares the tracking action with WriteTrackingEntity; only timestamp, empId and type are
 * required.
 */
data class WriteDistanceEntity(
    val timestamp: Long,
    val empId: Long,
    val distance: Int? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val accuracy: Float? = null,
    val taskId: String? = null,
    val type: Int,
    var action: String = Actions.WRITE_TRACKING.value
)
