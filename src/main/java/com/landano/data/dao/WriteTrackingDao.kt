/*
 * Room DAO for write_tracking rows. It inserts rows, deletes them by seconds timestamp or all at
 * once, and reads them as a one-time Single or as LiveData sorted ascending by timestamp.
 */
package com.landano.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.landano.data.entity.WriteTrackingEntity
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface WriteTrackingDao {
    @Insert
    fun insert(entity: WriteTrackingEntity): Completable

    @Query("DELETE FROM write_tracking WHERE timestamp = :time")
    fun delete(time: Long): Completable

    @Query("DELETE FROM write_tracking")
    fun deleteAll(): Completable

    /**
     * Unlike getAll, this query declares no row order.
     */
    @Query("SELECT * from write_tracking")
    fun getAllFlowable(): Single<List<WriteTrackingEntity>>

    @Query("SELECT * from write_tracking ORDER BY timestamp ASC")
    fun getAll(): LiveData<List<WriteTrackingEntity>>
}
