/*
 * Posts one auto-cancelling notification, tapping which launches the given PendingIntent when one
 * is supplied. On API 26 and above it registers the notification channel before posting, and the
 * builder and the channel share the same CHANNEL_ID. Each notification's ID comes from the current
 * time in whole seconds, so two calls in the same second share an ID and the later one replaces
 * the earlier.
 */
package com.landano.clock2go2020.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import java.util.Date

object NotificationsManager {

    /**
     * The builder and the channel must use this same value, or notifications on API 26+ go to a
     * channel that was never created.
     */
    private const val CHANNEL_ID = "channel_id"

    fun sendNotification(
        context: Context,
        title: String,
        text: String,
        notificationIcon: Int,
        pendingIntent: PendingIntent?
    ) {
        // Setup notification builder
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(notificationIcon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        // The notify ID divides milliseconds by 1000 and takes the remainder modulo Int.MAX_VALUE
        // so it fits an Int. For example, 5,000,999 ms gives ID 5000.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channel code for API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Add the channel
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Ok2Go notifications channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            // Set the notification channel for the Notification Manager.
            notificationManager.createNotificationChannel(channel)
            // Set the Notification Channel for the Notification Builder.
            notificationBuilder.setChannelId(CHANNEL_ID)
        }

        // Show notification to a user
        notificationManager.notify(
            (Date().time / 1000L % Int.MAX_VALUE).toInt(),
            notificationBuilder.build()
        )
    }

}
