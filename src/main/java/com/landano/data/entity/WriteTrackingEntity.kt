/*
 * Holds one tracking point as a Room row in write_tracking, keyed by timestamp, with action
 * defaulting to the WRITE_TRACKING value.
 */
package com.landano.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.landano.core.models.Actions

/**
 * Room stores isDistance as an integer column, 1 for true.
 */
@Entity(tableName = "write_tracking")
class WriteTrackingEntity(
    @PrimaryKey val timestamp: Long,
    @ColumnInfo(name = "emp_id") val empId: Long,
    @ColumnInfo(name = "is_distance") val isDistance: Boolean,
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
    val type: Int,
    var action: String = Actions.WRITE_TRACKING.value
)
