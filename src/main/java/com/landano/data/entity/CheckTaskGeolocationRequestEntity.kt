/*
 * Holds one task geolocation check as a Room row in check_task_geolocation, with every position
 * and status field required.
 */
package com.landano.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.landano.core.models.Actions

/**
 * The timestamp is the primary key, so two checks with the same timestamp cannot both be stored;
 * action can be reassigned.
 */
@Entity(tableName = "check_task_geolocation")
class CheckTaskGeolocationRequestEntity(
    @PrimaryKey val timestamp: Long,
    @ColumnInfo(name = "emp_id") val empId: Long,
    @ColumnInfo(name = "task_id") val taskId: String,
    val step: Int,
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
    @ColumnInfo(name = "gps_enabled") val gpsEnabled: Int,
    @ColumnInfo(name = "internet_enabled") val internetEnabled: Int,
    var action: String = Actions.CHECK_TASK_GEOLOCATION.value
)
