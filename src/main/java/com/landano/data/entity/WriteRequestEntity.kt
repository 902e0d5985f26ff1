/*
 * Holds one queued report write as a Room row keyed by timestamp; with no ColumnInfo names,
 * columns keep the Kotlin property names.
 */
package com.landano.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.landano.core.models.Actions

/**
 * Room cannot store the List fields empIds and filePath directly, so the database needs a
 * TypeConverter for them.
 */
@Entity(tableName = "write_request_table")
data class WriteRequestEntity(
    @PrimaryKey val timestamp: Long,
    val empId: Long,
    var action: String = Actions.WRITE_REPORT.value,
    var type: Int? = null,
    var lat: Double? = null,
    var lon: Double? = null,
    var accuracy: Float? = null,
    var taskId: String? = null,
    var remark: String? = null,
    var appVersion: String? = null,
    var agent: String? = null,
    var wifi: String? = null,
    var empIds: List<Long>? = null,
    var filePath: List<String>? = null
)
