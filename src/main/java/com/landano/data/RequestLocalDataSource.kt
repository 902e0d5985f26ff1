/*
 * Implements RequestDataSource on top of RequestDatabase. Each insert turns the model into an
 * entity with RequestDatabaseConverter and passes it to the DAO for that kind. Each read maps the
 * DAO's rows back into models with the same converter. Each removal goes straight to the DAO by
 * timestamp, and removeAll clears the four tables one after another.
 */
package com.landano.data

import com.landano.data.converter.RequestDatabaseConverter
import com.landano.general.main.models.CheckTaskGeolocationRequest
import com.landano.general.main.models.WriteDistanceRequest
import com.landano.general.main.models.WriteRequest
import com.landano.general.main.models.WriteTrackingRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class RequestLocalDataSource(
        private val database: RequestDatabase
) : RequestDataSource {
    /**
     * The file paths are stored in the entity along with the request, which is how
     * getAllWriteRequestSingle can later return them paired with it.
     */
    override fun insertWriteRequest(request: WriteRequest, filePaths: List<String>?): Completable {
        val writeRequestEntity = RequestDatabaseConverter.convertWriteRequestToEntity(request, filePaths)

        return database.writeRequestDao().insert(writeRequestEntity)
    }

    override fun insertCheckTaskGeolocationRequest(request: CheckTaskGeolocationRequest): Completable {
        val checkTaskGeolocationRequestEntity = RequestDatabaseConverter.convertCheckTaskGeolocationRequestToEntity(request)

        return database.checkTaskGeolocationRequestDao().insert(checkTaskGeolocationRequestEntity)
    }

    override fun insertWriteTrackingRequest(request: WriteTrackingRequest, type: Int): Completable {
        val writeTrackingEntity = RequestDatabaseConverter.convertWriteTrackingRequestToEntity(request, type)

        return database.writeTrackingDao().insert(writeTrackingEntity)
    }

    override fun insertWriteDistanceRequest(request: WriteDistanceRequest, type: Int): Completable {
        val writeDistanceEntity = RequestDatabaseConverter.convertWriteDistanceRequestToEntity(request, type)

        return database.writeDistanceDao().insert(writeDistanceEntity)
    }

    /**
     * The DAO's list of rows is expanded with Observable.fromIterable, each entity is converted
     * back into a request with its file paths, and toList gathers the results into one Single, so
     * an empty table gives an empty list. doOnError only prints the stack trace, and the error
     * still reaches the subscriber.
     */
    override fun getAllWriteRequestSingle(): Single<List<Pair<WriteRequest, List<String>?>>> {
        return database.writeRequestDao().getAllFlowable()
                .flatMap { Observable.fromIterable(it).map(RequestDatabaseConverter::convertWriteEntityToRequest).toList() }
                .doOnError { it.printStackTrace() }
    }

    /**
     * Same expand, convert and collect steps as getAllWriteRequestSingle, but errors go to the
     * subscriber without being printed first.
     */
    override fun getAllCheckTaskGeolocationRequestSingle(): Single<List<CheckTaskGeolocationRequest>> {
        return database.checkTaskGeolocationRequestDao().getAllFlowable()
                .flatMap { Observable.fromIterable(it).map(RequestDatabaseConverter::convertCheckTaskGeolocationEntityToRequest).toList() }
    }

    override fun getAllWriteTrackingRequestSingle(): Single<List<WriteTrackingRequest>> {
        return database.writeTrackingDao().getAllFlowable()
                .flatMap { Observable.fromIterable(it).map(RequestDatabaseConverter::convertWriteTrackingEntityToRequest).toList() }
    }

    override fun getAllWriteDistanceRequestSingle(): Single<List<WriteDistanceRequest>> {
        return database.writeDistanceDao().getAllFlowable()
                .flatMap { Observable.fromIterable(it).map(RequestDatabaseConverter::convertWriteDistanceEntityToRequest).toList() }
    }

    override fun removeWriteRequest(timestamp: Long): Completable {
        return database.writeRequestDao().delete(timestamp)
    }

    /**
     * In the three tables created by RequestDatabase's migrations, timestamp is the primary key,
     * so it identifies at most one row there.
     */
    override fun removeCheckTaskGeolocationRequest(timestamp: Long): Completable {
        return database.checkTaskGeolocationRequestDao().delete(timestamp)
    }

    override fun removeWriteTrackingRequest(timestamp: Long): Completable {
        return database.writeTrackingDao().delete(timestamp)
    }

    override fun removeWriteDistanceRequest(timestamp: Long): Completable {
        return database.writeDistanceDao().delete(timestamp)
    }

    /**
     * concatWith starts each delete only after the previous one completes. If one fails, the later
     * ones never run and the error is passed on, leaving those tables uncleared. The four deletes
     * do not share a single transaction.
     */
    override fun removeAll(): Completable {
        return database.writeRequestDao().deleteAll()
                .concatWith(
                    database.checkTaskGeolocationRequestDao().deleteAll()
                )
                .concatWith(
                    database.writeTrackingDao().deleteAll()
                )
                .concatWith(
                    database.writeDistanceDao().deleteAll()
                )
    }
}
