/*
 * Room DAO for queued write requests. A row is removed by the same seconds stamp it was inserted
 * with, and the table is read either as a one-shot Single or as LiveData in timestamp order.
 */
package com.landano.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.landano.data.entity.WriteRequestEntity
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface WriteRequestDao {
    @Insert
    fun insert(entity: WriteRequestEntity): Completable

    @Query("DELETE FROM write_request_table WHERE timestamp = :time")
    fun delete(time: Long): Completable

    @Query("DELETE FROM write_request_table")
    fun deleteAll(): Completable

    /**
     * This query has no ORDER BY, so the order of the Single's list is not fixed, unlike getAll.
     */
    @Query("SELECT * from write_request_table")
    fun getAllFlowable(): Single<List<WriteRequestEntity>>

    @Query("SELECT * from write_request_table ORDER BY timestamp ASC")
    fun getAll(): LiveData<List<WriteRequestEntity>>
}
