/*
 * Maps between Notification and NotificationEntity in both directions, turning each Date into
 * epoch milliseconds and each NotificationType into its ordinal, and back.
 */
package com.landano.clock2go2020.notifications.data.local

import com.landano.clock2go2020.notifications.data.Notification
import com.landano.clock2go2020.notifications.data.NotificationType
import java.util.Date

object NotificationsDatabaseConverter {

    /**
     * Both Date fields are stored whole, so the date value keeps its time of day and the time
     * value keeps its day.
     */
    fun convertNotificationToEntity(
        notification: Notification
    ): NotificationEntity =
        NotificationEntity(
            notificationId = notification.id,
            date = notification.date.time,
            time = notification.time.time,
            notificationType = notification.notificationType.ordinal,
            isManager = notification.isManager,
            message = notification.message,
            isRead = notification.isRead
        )

    /**
     * The stored int indexes values(): 2 gives ABSENCE_ALERT, while a negative value or one past
     * the last constant throws ArrayIndexOutOfBoundsException.
     */
    fun convertEntityToNotification(
        entity: NotificationEntity
    ): Notification =
        Notification(
            id = entity.notificationId,
            date = Date(entity.date),
            time = Date(entity.time),
            notificationType = NotificationType.values()[entity.notificationType],
            isManager = entity.isManager,
            message = entity.message,
            isRead = entity.isRead
        )
}
