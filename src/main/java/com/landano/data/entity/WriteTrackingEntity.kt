package com.landano.data.entity

import com.landano.core.models.Actions

/**
 * Same default action as WriteDistanceEntity, but position and accuracy are required here.
 */
class WriteTrackingEntity(
    val timestamp: Long,
    val empId: Long,
    val isDistance: Boolean,
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
    val type: Int,
    var action: String = Actions.WRITE_TRACKING.value
)
