/*
 * Builds a RequestDataSource by taking the database from RequestDatabase.getInstance and wrapping
 * it in a RequestLocalDataSource. Callers see only the interface type.
 */
package com.landano.data.di

import android.content.Context
import com.landano.data.RequestDataSource
import com.landano.data.RequestDatabase
import com.landano.data.RequestLocalDataSource

object RequestDatabaseInjection {

    private fun provideRequestDatabase(context: Context): RequestDatabase {
        return RequestDatabase.getInstance(context)
    }

    fun provideRequestDataSource(context: Context): RequestDataSource {
        return RequestLocalDataSource(provideRequestDatabase(context))
    }
}
