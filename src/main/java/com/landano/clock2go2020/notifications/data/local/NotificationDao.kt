/*
 * Room DAO over the notifications table, where writes return Completables that run when subscribed
 * and reads return LiveData that Room refreshes as the table changes.
 */
package com.landano.clock2go2020.notifications.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable

@Dao
interface NotificationDao {

    /**
     * REPLACE overwrites a row with the same notification_id, including its isRead value, so
     * re-inserting a read notification marked unread makes it unread again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notificationEntity: NotificationEntity): Completable

    @Query("Update notifications set isRead = :isRead where notification_id = :notificationId")
    fun updateRead(notificationId: String, isRead: Boolean): Completable

    /**
     * Sets isRead on every row, for marking all notifications at once.
     */
    @Query("Update notifications set isRead = :isRead")
    fun updateRead(isRead: Boolean): Completable

    /**
     * Newest first: rows sort by the date column, and the time column only breaks ties between
     * equal dates.
     */
    @Query("Select * from notifications order by date desc, time desc")
    fun getAll(): LiveData<List<NotificationEntity>>

    @Query("Select count(*) from notifications where isRead = :isRead")
    fun getCount(isRead: Boolean): LiveData<Long>

    @Query("Select count(*) from notifications")
    fun getCount(): LiveData<Long>

    @Query("Delete from notifications where notification_id = :notificationId")
    fun delete(notificationId: String): Completable

    /**
     * Keeps only the listed ids and deletes every other row, so it prunes local rows missing from
     * a fresh id list.
     */
    @Query("Delete from notifications where notification_id not in (:notificationIds)")
    fun delete(notificationIds: List<String>): Completable
}
