package com.landano.clock2go2020.notifications.data

import java.util.Date

/**
 * Date and time are kept as separate values and stored separately as epoch milliseconds. Equal by
 * value, so a checked row stays checked when the list is read again.
 */
data class Notification(
    val id: String,
    val date: Date,
    val time: Date,
    val notificationType: NotificationType,
    val isManager: Boolean,
    val message: String,
    val isRead: Boolean
)
