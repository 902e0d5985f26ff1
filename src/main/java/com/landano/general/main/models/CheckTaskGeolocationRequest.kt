/*
 * Request for checkTaskGeolocation that carries one location fix for a task step: coordinates,
 * accuracy, timestamp text, and GPS and internet states as Int flags.
 */
package com.landano.general.main.models

import com.landano.core.models.Actions
import com.landano.network.BaseRequest

class CheckTaskGeolocationRequest(
    val
    empId: Long,
    val
    taskId: String,
    val step: Int,
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
    val timestamp: String,
    val gpsEnabled: Int,
    val internetEnabled: Int
) : BaseRequest(Actions.CHECK_TASK_GEOLOCATION.value)
