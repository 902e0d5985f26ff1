/*
 * Intercepts each incoming OneSignal push before it is shown, both while the app is open and while
 * it is closed. The payload's type name and manager flag are read under the keys in the companion
 * object, which NotificationOpenedHandler also reads on tap. Every push with a known type is
 * stored as an unread notification in the local data source. The return value then decides
 * display: true tells OneSignal the app handled it, and false lets OneSignal show its default
 * notification.
 */
package com.landano.clock2go2020.notifications.service

import android.content.Context
import androidx.core.app.NotificationCompat
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.notifications.data.Notification
import com.landano.clock2go2020.notifications.data.NotificationType
import com.landano.clock2go2020.notifications.di.NotificationsInjection
import com.landano.core.extensions.applyIoScheduler
import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationPayload
import com.onesignal.OSNotificationReceivedResult
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar

/**
 * Handles notifications while app open and notifications received while app closed
 */
class NotificationService: NotificationExtenderService() {

    companion object {
        // Notification json data key to determine the notification type
        const val NOTIFICATION_TYPE_KEY = "notification_type"
        // Notification json data key to determine if this is a manager notification or not
        const val MANAGER_KEY = "manager"
    }



    override fun onNotificationProcessing(notification: OSNotificationReceivedResult): Boolean {
        val notificationType = try {
            NotificationType.valueOf(notification.payload.additionalData.getString(
                NOTIFICATION_TYPE_KEY
            ))
        } catch (e: IllegalArgumentException) {
            // Unknown types are neither stored nor customised; returning false leaves display to
            // OneSignal.
            return false
        }
        val isManager = notification.payload.additionalData.getBoolean(MANAGER_KEY)
        saveNotification(notification.payload, notificationType, isManager)
        // In focus, returning true suppresses the system notification, so the push is only saved.
        // In background, manager pushes get OneSignal's default display, while other pushes are
        // shown here with a localized title.
        if(!notification.isAppInFocus) {
            if (isManager) {
                return false
            }
            handleClientNotification(notificationType)
            return true
        }
        return true
    }



    private fun saveNotification(payload: OSNotificationPayload, notificationType: NotificationType, isManager: Boolean) {
        val notificationsDataSource = NotificationsInjection.provideNotificationsDataSource(Ok2GoApplication.context)
        // Both date fields get the current time and the read flag starts false; the insert runs on
        // the IO scheduler and is not awaited.
        notificationsDataSource.insert(
            Notification(
                payload.notificationID,
                Calendar.getInstance().time,
                Calendar.getInstance().time,
                notificationType,
                isManager,
                payload.body,
                false
            )
        ).applyIoScheduler().subscribeBy(onComplete = {})
    }

    private fun handleClientNotification(notificationType: NotificationType) {
        val context: Context = Ok2GoApplication.context
        val overrideSettings = OverrideSettings()
        overrideSettings.extender = object : NotificationCompat.Extender {
            override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
                return builder.setContentTitle(context.getString(notificationType.titleStringId))
            }
        }
        displayNotification(overrideSettings)
    }

    private fun handleManagerNotification(notificationType: NotificationType) {
        //TODO once manager notifications are created
    }
}
