/*
 * Room DAO for the write_distance table. Rows are inserted, deleted one at a time by their seconds
 * timestamp or all together, and read back once as a Single or as LiveData, oldest first.
 */
package com.landano.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.landano.data.entity.WriteDistanceEntity
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface WriteDistanceDao {
    @Insert
    fun insert(entity: WriteDistanceEntity): Completable

    @Query("DELETE FROM write_distance WHERE timestamp = :time")
    fun delete(time: Long): Completable

    @Query("DELETE FROM write_distance")
    fun deleteAll(): Completable

    /**
     * There is no ORDER BY here, unlike getAll.
     */
    @Query("SELECT * from write_distance")
    fun getAllFlowable(): Single<List<WriteDistanceEntity>>

    @Query("SELECT * from write_distance ORDER BY timestamp ASC")
    fun getAll(): LiveData<List<WriteDistanceEntity>>
}
