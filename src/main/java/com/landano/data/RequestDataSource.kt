/*
 * Contract for a local store of pending requests of four kinds, where each kind can be inserted,
 * read back as one list, removed singly by its timestamp, or cleared together with the others.
 */
package com.landano.data

import com.landano.general.main.models.CheckTaskGeolocationRequest
import com.landano.general.main.models.WriteDistanceRequest
import com.landano.general.main.models.WriteRequest
import com.landano.general.main.models.WriteTrackingRequest
import io.reactivex.Completable
import io.reactivex.Single

interface RequestDataSource {

    /**
     * filePaths is optional and is kept with its request, so the matching read returns each
     * request paired with its own list, or null.
     */
    fun insertWriteRequest(request: WriteRequest, filePaths: List<String>? = null): Completable

    fun insertCheckTaskGeolocationRequest(request: CheckTaskGeolocationRequest): Completable

    /**
     * type is supplied beside the request rather than inside it, and insertWriteDistanceRequest
     * takes it the same way.
     */
    fun insertWriteTrackingRequest(request: WriteTrackingRequest, type: Int): Completable

    fun insertWriteDistanceRequest(request: WriteDistanceRequest, type: Int): Completable


    fun getAllWriteRequestSingle(): Single<List<Pair<WriteRequest, List<String>?>>>

    fun getAllCheckTaskGeolocationRequestSingle(): Single<List<CheckTaskGeolocationRequest>>

    fun getAllWriteTrackingRequestSingle(): Single<List<WriteTrackingRequest>>

    fun getAllWriteDistanceRequestSingle(): Single<List<WriteDistanceRequest>>


    /**
     * Each remove method picks out a single stored request by the timestamp it was saved with.
     */
    fun removeWriteRequest(timestamp: Long): Completable

    fun removeCheckTaskGeolocationRequest(timestamp: Long): Completable

    fun removeWriteTrackingRequest(timestamp: Long): Completable

    fun removeWriteDistanceRequest(timestamp: Long): Completable


    fun removeAll(): Completable

}
