/*
 * Turns each alarm set by RemindersManager into a notification. The boolean extra that
 * RemindersManager sets chooses between a login and a logout message, and tapping the notification
 * opens MainActivity through the matching intent. The login case returns early, so an intent with
 * both extras only shows the login notification.
 */
package com.landano.clock2go2020.profile.reminders.data

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.landano.clock2go2020.R
import com.landano.clock2go2020.main.MainActivity
import com.landano.clock2go2020.utils.NotificationsManager
import java.util.Date
import timber.log.Timber

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The scheduled time defaults to 0, the epoch, when the extra is missing; it is only
        // logged.
        Timber.d("Received reminder in ${Date()}, must = ${Date(intent.getLongExtra(RemindersManager.TIME_REMINDER_EXTRA, 0L))}")
        // Request code 0 belongs to the login notification's PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with that code.
        if (intent.getBooleanExtra(RemindersManager.LOGIN_REMINDER_EXTRA, false)) {
            Timber.d("Received LOGIN reminder. Sending notification...")
            NotificationsManager.sendNotification(
                    context,
                    context.getString(R.string.login_notification),
                    context.getString(R.string.please_sign_in),
                    R.drawable.ic_arrow_left_login,
                    PendingIntent.getActivity(
                        context,
                        0,
                        MainActivity.newIntentWithLogin(context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
            )
            return
        }
        // Reached only when the login extra is false; an intent with neither extra sends nothing.
        if (intent.getBooleanExtra(RemindersManager.LOGOUT_REMINDER_EXTRA, false)) {
            Timber.d("Received LOGOUT reminder. Sending notification...")
            NotificationsManager.sendNotification(
                    context,
                    context.getString(R.string.logout_notification),
                    context.getString(R.string.its_time_to_leave),
                    R.drawable.ic_arrow_left_login,
                    // Its own request code, so this intent does not overwrite the extras of a
                    // login notification that is still shown.
                    PendingIntent.getActivity(
                        context,
                        1,
                        MainActivity.newIntentWithLogout(context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
            )
        }
    }
}
