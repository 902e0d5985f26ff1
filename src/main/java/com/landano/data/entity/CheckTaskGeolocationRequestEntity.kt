package com.landano.data.entity

import com.landano.core.models.Actions

/**
 * Compared by identity rather than fields; action defaults to the geolocation-check value.
 */
class CheckTaskGeolocationRequestEntity(
    val timestamp: Long,
    val empId: Long,
    val taskId: String,
    val step: Int,
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
    val gpsEnabled: Int,
    val internetEnabled: Int,
    var action: String = Actions.CHECK_TASK_GEOLOCATION.value
)
