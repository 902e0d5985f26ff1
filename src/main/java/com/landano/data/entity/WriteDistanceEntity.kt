/*
 * Holds one distance record as a Room row in write_distance; only the timestamp, employee and type
 * are required.
 */
package com.landano.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.landano.core.models.Actions

/**
 * Unset optional fields are stored as NULL, and as a data class it supports copy with changed
 * fields.
 */
@Entity(tableName = "write_distance")
data class WriteDistanceEntity(
    @PrimaryKey val timestamp: Long,
    @ColumnInfo(name = "emp_id") val empId: Long,
    val distance: Int? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val accuracy: Float? = null,
    @ColumnInfo(name = "task_id") val taskId: String? = null,
    val type: Int,
    var action: String = Actions.WRITE_TRACKING.value
)
