/*
 * Room database holding only the notifications table, built once per process and reached through
 * getInstance.
 */
package com.landano.clock2go2020.notifications.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = arrayOf(NotificationEntity::class),
    version = 1,
    exportSchema = false
)
abstract class NotificationsDatabase : RoomDatabase() {
    companion object {

        /**
         * SQLite file name on the device; changing it opens a new, empty database.
         */
        private const val NOTIFICATIONS_DATABASE_NAME = "Ok2GoNotifications.db"

        // For Singleton instantiation
        @Volatile
        private var instance: NotificationsDatabase? = null

        /**
         * Double-checked locking: the unlocked read avoids synchronizing once built, and the
         * second check inside the lock stops two threads from each building a database.
         */
        fun getInstance(context: Context): NotificationsDatabase =
            instance ?: synchronized(this) {
                // The application context is used so the singleton never holds an Activity or
                // other short-lived context.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    NotificationsDatabase::class.java,
                    NOTIFICATIONS_DATABASE_NAME
                ).build()
                    .also { instance = it }
            }
    }

    abstract fun notificationsDao(): NotificationDao
}
