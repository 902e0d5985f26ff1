/*
 * Room DAO for queued geolocation-check rows. It can insert a row, delete one row by its seconds
 * timestamp or delete them all, and read all rows either once as a Single or as LiveData ordered
 * by timestamp.
 */
package com.landano.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.landano.data.entity.CheckTaskGeolocationRequestEntity
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface CheckTaskGeolocationRequestDao {
    @Insert
    fun insert(entity: CheckTaskGeolocationRequestEntity): Completable

    /**
     * This matches every row with that stamp. The converter's per-class counter keeps such a match
     * to a single row.
     */
    @Query("DELETE FROM check_task_geolocation WHERE timestamp = :time")
    fun delete(time: Long): Completable

    @Query("DELETE FROM check_task_geolocation")
    fun deleteAll(): Completable

    @Query("SELECT * from check_task_geolocation")
    fun getAllFlowable(): Single<List<CheckTaskGeolocationRequestEntity>>

    @Query("SELECT * from check_task_geolocation ORDER BY timestamp ASC")
    fun getAll(): LiveData<List<CheckTaskGeolocationRequestEntity>>
}
