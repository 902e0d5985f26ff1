/*
 * Room row for one notification, keyed by notification_id; both dates are epoch milliseconds and
 * the type is a NotificationType ordinal.
 */
package com.landano.clock2go2020.notifications.data.local

import android.annotation.SuppressLint
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "notifications",
    primaryKeys = ["notification_id"]
)
class NotificationEntity(
    @SuppressLint("ColumnInfo")
    @ColumnInfo(name = "notification_id")
    val notificationId: String,
    val date: Long,
    val time: Long,
    val notificationType: Int,
    val isManager: Boolean,
    val message: String,
    val isRead: Boolean = false
)
