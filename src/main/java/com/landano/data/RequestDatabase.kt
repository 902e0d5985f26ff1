/*
 * Declares the Room database that holds the four request tables and hands out one shared instance
 * of it. Callers obtain it through getInstance and reach each table through its DAO accessor. The
 * schema is at version 4, and an older database file is brought forward by running the registered
 * migrations in sequence. Each migration only creates one new table keyed by timestamp, so data
 * already in earlier tables is left untouched.
 */
package com.landano.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.landano.data.converter.Converters
import com.landano.data.dao.CheckTaskGeolocationRequestDao
import com.landano.data.dao.WriteDistanceDao
import com.landano.data.dao.WriteRequestDao
import com.landano.data.dao.WriteTrackingDao
import com.landano.data.entity.CheckTaskGeolocationRequestEntity
import com.landano.data.entity.WriteDistanceEntity
import com.landano.data.entity.WriteRequestEntity
import com.landano.data.entity.WriteTrackingEntity

/**
 * Raising version needs a matching Migration registered in getInstance, because Room refuses to
 * open an older file it has no migration path for. exportSchema = false means Room writes no
 * schema file for this database.
 */
@Database(entities = [
    WriteRequestEntity::class,
    CheckTaskGeolocationRequestEntity::class,
    WriteTrackingEntity::class,
    WriteDistanceEntity::class
], version = 4, exportSchema = false)
@TypeConverters(Converters::class)
abstract class RequestDatabase : RoomDatabase() {
    abstract fun writeRequestDao(): WriteRequestDao
    abstract fun checkTaskGeolocationRequestDao(): CheckTaskGeolocationRequestDao
    abstract fun writeTrackingDao(): WriteTrackingDao
    abstract fun writeDistanceDao(): WriteDistanceDao

    companion object {
        @Volatile
        private var instance: RequestDatabase? = null
        private const val REQUESTS_DATABASE_NAME = "Ok2GoRequests.db"

        /**
         * Runs when a version 1 file is opened and creates check_task_geolocation. The DEFAULT
         * clauses give every column a value when a row omits it, and IF NOT EXISTS keeps the
         * statement from failing if the table is already present.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `check_task_geolocation` (`timestamp` INTEGER NOT NULL, " +
                                "`emp_id` INTEGER NOT NULL DEFAULT 0, " +
                                "`task_id` TEXT NOT NULL DEFAULT '', " +
                                "`step` INTEGER NOT NULL DEFAULT 0, " +
                                "`lat` REAL NOT NULL DEFAULT 0, " +
                                "`lon` REAL NOT NULL DEFAULT 0, " +
                                "`accuracy` REAL NOT NULL DEFAULT 0, " +
                                "`gps_enabled` INTEGER NOT NULL DEFAULT 0, " +
                                "`internet_enabled` INTEGER NOT NULL DEFAULT 0, " +
                                "`action` TEXT NOT NULL DEFAULT '', " +
                                "PRIMARY KEY(`timestamp`))")
            }
        }

        /**
         * Creates write_tracking for files at version 2. Unlike the table from MIGRATION_1_2, its
         * columns carry no DEFAULT values, so every NOT NULL column must be given on insert.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `write_tracking` (`timestamp` INTEGER NOT NULL, " +
                                "`emp_id` INTEGER NOT NULL, " +
                                "`lat` REAL NOT NULL, " +
                                "`lon` REAL NOT NULL, " +
                                "`accuracy` REAL NOT NULL, " +
                                "`is_distance` INTEGER NOT NULL, " +
                                "`type` INTEGER NOT NULL, " +
                                "`action` TEXT NOT NULL, " +
                                "PRIMARY KEY(`timestamp`))")
            }
        }

        /**
         * Here lat, lon, accuracy, distance and task_id are nullable, so a distance row can be
         * saved without a position, distance or task. A file still at version 1 runs
         * MIGRATION_1_2, then MIGRATION_2_3, then this one.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `write_distance` (`timestamp` INTEGER NOT NULL, " +
                                "`emp_id` INTEGER NOT NULL, " +
                                "`lat` REAL, " +
                                "`lon` REAL, " +
                                "`accuracy` REAL, " +
                                "`distance` INTEGER, " +
                                "`type` INTEGER NOT NULL, " +
                                "`action` TEXT NOT NULL, " +
                                "`task_id` TEXT, " +
                                "PRIMARY KEY(`timestamp`))")
            }
        }

        /**
         * Every call takes the lock, even once the instance exists. Passing applicationContext to
         * the builder keeps the singleton from holding on to an Activity that may have been passed
         * in as context.
         */
        fun getInstance(context: Context): RequestDatabase {
            synchronized(this) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.applicationContext, RequestDatabase::class.java, REQUESTS_DATABASE_NAME)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                            .build()
                }

                // The !! cannot throw here, because instance is assigned just above while the same
                // lock is held, and no shown code resets it to null.
                return instance!!
            }
        }
    }
}
