/*
 * Hand-written wiring that builds the notifications stack from a Context: database, then local
 * data source, then the unread-notification action.
 */
package com.landano.clock2go2020.notifications.di

import android.content.Context
import com.landano.clock2go2020.notifications.data.local.NotificationsDataSource
import com.landano.clock2go2020.notifications.data.local.NotificationsDatabase
import com.landano.clock2go2020.notifications.data.local.NotificationsLocalDataSource
import com.landano.clock2go2020.notifications.domain.GetUnreadNotificationLiveDataAction

object NotificationsInjection {
    fun provideNotificationsDatabase(context: Context): NotificationsDatabase =
        NotificationsDatabase.getInstance(context)

    /**
     * Each call makes a new data source, but all of them share the single database instance.
     */
    fun provideNotificationsDataSource(context: Context): NotificationsDataSource =
        NotificationsLocalDataSource(provideNotificationsDatabase(context))

    /**
     * The return type is inferred from the GetUnreadNotificationLiveDataAction constructor.
     */
    fun provideGetUnreadNotificationLiveDataAction(context: Context) =
        GetUnreadNotificationLiveDataAction(
            provideNotificationsDataSource(context)
        )
}
