/*
 * Implements NotificationsDataSource with the Room DAO, converting domain notifications to
 * entities on the way in and entities back to notifications on the way out.
 */
package com.landano.clock2go2020.notifications.data.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.landano.clock2go2020.notifications.data.Notification
import io.reactivex.Completable

/**
 * Takes the DAO from the database on each call rather than storing it.
 */
class NotificationsLocalDataSource(
    private val database: NotificationsDatabase
) : NotificationsDataSource {

    /**
     * Nothing reaches the table until the returned Completable is subscribed.
     */
    override fun insert(notification: Notification): Completable =
        NotificationsDatabaseConverter
            .convertNotificationToEntity(notification)
            .let { database.notificationsDao().insert(it) }

    override fun updateRead(notificationId: String, isRead: Boolean): Completable =
        database.notificationsDao().updateRead(notificationId, isRead)

    override fun updateRead(isRead: Boolean): Completable =
        database.notificationsDao().updateRead(isRead)

    /**
     * Transformations.map runs the conversion on the main thread each time Room emits, so every
     * table change rebuilds the whole list, and a bad stored type ordinal throws here.
     */
    override fun getAll(): LiveData<List<Notification>> =
        Transformations.map(
            database
                .notificationsDao()
                .getAll()
        ) { entities ->
            entities.map { NotificationsDatabaseConverter.convertEntityToNotification(it) }
        }

    /**
     * Counts are passed straight through from the DAO; for example, getCount(false) gives the
     * unread count.
     */
    override fun getCount(isRead: Boolean): LiveData<Long> =
        database.notificationsDao().getCount(isRead)

    override fun getCount(): LiveData<Long> =
        database.notificationsDao().getCount()

    override fun delete(notificationId: String): Completable =
        database.notificationsDao().delete(notificationId)

    override fun delete(notificationIds: List<String>): Completable =
        database.notificationsDao().delete(notificationIds)
}
