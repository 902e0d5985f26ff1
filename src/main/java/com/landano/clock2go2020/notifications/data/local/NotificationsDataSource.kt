/*
 * Contract between callers and notification storage, speaking in Notification rather than entity
 * rows; its methods mirror the DAO one to one.
 */
package com.landano.clock2go2020.notifications.data.local

import androidx.lifecycle.LiveData
import com.landano.clock2go2020.notifications.data.Notification
import io.reactivex.Completable

interface NotificationsDataSource {

    fun insert(notification: Notification): Completable

    fun updateRead(notificationId: String, isRead: Boolean): Completable

    fun updateRead(isRead: Boolean): Completable

    fun getAll(): LiveData<List<Notification>>

    fun getCount(isRead: Boolean): LiveData<Long>

    fun getCount(): LiveData<Long>

    fun delete(notificationId: String): Completable

    /**
     * Deletes every notification whose id is not in the given list.
     */
    fun delete(notificationIds: List<String>): Completable
}
