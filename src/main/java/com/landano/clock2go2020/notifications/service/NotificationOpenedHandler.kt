/*
 * Reacts when the user taps a push notification delivered through OneSignal. The payload supplies
 * a type name and a manager flag under the keys defined by NotificationService. The stored
 * notification with the same ID is marked read in the background, then an activity is launched.
 * Manager notifications always open the main screen, while others are routed by type to a
 * MainActivity intent for login, logout, absence or client reports. All launches use the
 * application context, so each intent needs the new-task flag.
 */
package com.landano.clock2go2020.notifications.service

import android.content.Context
import android.content.Intent
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.notifications.data.NotificationType
import com.landano.clock2go2020.notifications.di.NotificationsInjection
import com.landano.core.extensions.applyIoScheduler
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import io.reactivex.rxkotlin.subscribeBy

/**
 * Handles notification taps
 */
class NotificationOpenedHandler : OneSignal.NotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenResult) {
        // An unrecognised type name makes valueOf throw IllegalArgumentException; the null result
        // later falls back to the plain main screen.
        val notificationType = try {
            NotificationType.valueOf(result.notification.payload.additionalData.getString(NotificationService.NOTIFICATION_TYPE_KEY))
        } catch (e: IllegalArgumentException) {
            // NotificationType is not known
            null
        }
        val isManager = result.notification.payload.additionalData.getBoolean(NotificationService.MANAGER_KEY)
        // Runs before navigation and does not wait for it: the update is subscribed on the IO
        // scheduler and its completion is ignored.
        markAsRead(result.notification)

        if (isManager) {
            val mainIntent = MainActivity.newIntent(Ok2GoApplication.context).apply {
                // Required because the application context is not an Activity, and starting an
                // activity from it without this flag fails.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            Ok2GoApplication.context.startActivity(mainIntent)
        } else {
            handleNotificationTap(notificationType)
        }
    }

    private fun markAsRead(osNotification: OSNotification) {
        val notificationsDataSource =
            NotificationsInjection.provideNotificationsDataSource(Ok2GoApplication.context)
        notificationsDataSource.updateRead(osNotification.payload.notificationID, true)
            .applyIoScheduler()
            .subscribeBy(
                onComplete = {})
    }

    private fun handleNotificationTap(notificationType: NotificationType?) {
        val context: Context = Ok2GoApplication.context
        val intent = when (notificationType) {
            null -> MainActivity.newIntent(context)
            NotificationType.ENTRY_ALERT, NotificationType.ENTRY_REMINDER -> MainActivity.newIntentWithLogin(context)
            NotificationType.EXIT_ALERT, NotificationType.EXIT_REMINDER -> MainActivity.newIntentWithLogout(context)
            NotificationType.THREE_DAYS_ALERT -> MainActivity.newIntent(context)
            NotificationType.ABSENCE_ALERT -> MainActivity.newIntentWithAbsence(context)
            NotificationType.MISSES_ALERT_EMP, NotificationType.MISSES_ALERT_MANAGER, NotificationType.STANDARD_HOURS_ALERT -> MainActivity.newIntentWithClientReports(context)
            else -> {
                MainActivity.newIntent(context)
            }
        }.apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
