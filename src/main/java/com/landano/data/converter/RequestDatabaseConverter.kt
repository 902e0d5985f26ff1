/*
 * Maps request models to Room entities and back. Each to-entity method stamps its row through
 * getTimestamp, which gives a whole-second value that is unique within one entity class, and the
 * DAOs delete rows by that value. Each to-request method copies the stamp back onto the request:
 * as a Long for write requests, as text for geolocation and tracking requests, and as an Int for
 * distance requests. For write requests, the attachment paths travel beside the entity and are not
 * placed inside the request.
 */
package com.landano.data.converter

import com.landano.data.entity.CheckTaskGeolocationRequestEntity
import com.landano.data.entity.WriteDistanceEntity
import com.landano.data.entity.WriteRequestEntity
import com.landano.data.entity.WriteTrackingEntity
import com.landano.general.main.models.CheckTaskGeolocationRequest
import com.landano.general.main.models.WriteDistanceRequest
import com.landano.general.main.models.WriteRequest
import com.landano.general.main.models.WriteTrackingRequest
import timber.log.Timber
import java.util.concurrent.TimeUnit

object RequestDatabaseConverter {

    fun convertWriteRequestToEntity(
        request: WriteRequest,
        filePaths: List<String>? = null
    ): WriteRequestEntity {
        // The first two arguments are positional: a fresh per-class timestamp, then empId.
        // filePaths may be null and is stored as given.
        val entity = WriteRequestEntity(
            getTimestamp(WriteRequestEntity::class.java),
            request.empId,
            type = request.type,
            lat = request.lat,
            lon = request.lon,
            accuracy = request.accuracy,
            taskId = request.taskId,
            remark = request.remark,
            appVersion = request.appVersion,
            agent = request.agent,
            wifi = request.wifi,
            empIds = request.empIds,
            filePath = filePaths
        )
        Timber.d("convertRequestToEntity entity = ${entity.timestamp}")
        return entity
    }

    /**
     * The file paths are not copied onto the request. They come back as the second element of the
     * pair, and a null column becomes an empty list.
     */
    fun convertWriteEntityToRequest(entity: WriteRequestEntity): Pair<WriteRequest, List<String>?> {
        // Only empId goes through the constructor. Every other field, timestamp included, is set
        // afterwards, so the request carries the stored stamp.
        val request = WriteRequest(entity.empId)
        request.timestamp = entity.timestamp
        request.type = entity.type
        request.lat = entity.lat
        request.lon = entity.lon
        request.accuracy = entity.accuracy
        request.taskId = entity.taskId
        request.remark = entity.remark
        request.appVersion = entity.appVersion
        request.agent = entity.agent
        request.wifi = entity.wifi
        request.empIds = entity.empIds
        Timber.d("entity timestamp = ${entity.timestamp}, request timestamp = ${request.timestamp}")
        return Pair(request, entity.filePath ?: listOf())
    }

    fun convertCheckTaskGeolocationRequestToEntity(request: CheckTaskGeolocationRequest): CheckTaskGeolocationRequestEntity {
        val entity = CheckTaskGeolocationRequestEntity(
            getTimestamp(CheckTaskGeolocationRequestEntity::class.java),
            request.empId,
            request.taskId,
            request.step,
            request.lat,
            request.lon,
            request.accuracy,
            request.gpsEnabled,
            request.internetEnabled
        )
        Timber.d("convertRequestToEntity entity = ${entity.timestamp}")
        return entity
    }

    /**
     * type comes from the caller, not from the request, and is stored on the entity as given.
     */
    fun convertWriteTrackingRequestToEntity(
        request: WriteTrackingRequest,
        type: Int
    ): WriteTrackingEntity {
        val entity = WriteTrackingEntity(
            getTimestamp(WriteTrackingEntity::class.java),
            request.empId,
            request.isDistance,
            lat = request.lat,
            lon = request.lon,
            accuracy = request.accuracy,
            type = type
        )
        Timber.d("convertRequestToEntity entity = ${entity.timestamp}")
        return entity
    }

    fun convertCheckTaskGeolocationEntityToRequest(entity: CheckTaskGeolocationRequestEntity): CheckTaskGeolocationRequest {
        // These arguments are positional, so their order must match the
        // CheckTaskGeolocationRequest constructor. The seconds stamp is passed as text.
        return CheckTaskGeolocationRequest(
            entity.empId,
            entity.taskId,
            entity.step,
            entity.lat,
            entity.lon,
            entity.accuracy,
            entity.timestamp.toString(),
            entity.gpsEnabled,
            entity.internetEnabled
        )
    }

    fun convertWriteTrackingEntityToRequest(entity: WriteTrackingEntity): WriteTrackingRequest {
        val request = WriteTrackingRequest(
            entity.empId,
            entity.isDistance,
            entity.lat,
            entity.lon,
            entity.accuracy,
            entity.type
        )
        // The stored seconds stamp is copied back as text, so 12345 becomes "12345".
        request.timestamp = entity.timestamp.toString()
        return request
    }

    /**
     * As with tracking, type is supplied by the caller rather than read from the request.
     */
    fun convertWriteDistanceRequestToEntity(
        request: WriteDistanceRequest,
        type: Int
    ): WriteDistanceEntity {
        val entity = WriteDistanceEntity(
            timestamp = getTimestamp(WriteDistanceEntity::class.java),
            empId = request.empId,
            distance = request.distance,
            lat = request.lat,
            lon = request.lon,
            accuracy = request.accuracy,
            taskId = request.taskId,
            type = type
        )
        Timber.d("convertRequestToEntity entity = ${entity.timestamp}")
        return entity
    }

    fun convertWriteDistanceEntityToRequest(entity: WriteDistanceEntity): WriteDistanceRequest {
        val request = WriteDistanceRequest(entity.empId, entity.type)
        request.distance = entity.distance
        request.lat = entity.lat
        request.lon = entity.lon
        request.accuracy = entity.accuracy
        request.taskId = entity.taskId
        // The Long seconds stamp is narrowed with toInt to fit the request's Int field.
        request.timestamp = entity.timestamp.toInt()
        return request
    }

    /**
     * Holds the last stamp handed out for each entity class, so each class advances on its own. It
     * is only read and written inside the synchronized getTimestamp.
     */
    private val lastTimestamps = HashMap<Class<*>, Long>()

    /**
     * Whole seconds, truncated: 12_345_678 ms gives 12_345. The DAOs delete by this value, so a
     * value is never handed out twice for one kind of entity: a later call within the same second
     * gets the next second.
     */
    @Synchronized
    private fun getTimestamp(kind: Class<*>): Long {
        val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val last = lastTimestamps[kind] ?: 0L
        // Example: calls at 100 s, 100 s, 100 s and then 105 s return 100, 101, 102 and 105. A
        // stamp that runs ahead of the clock keeps growing by one per call until the clock passes
        // it.
        return (if (now > last) now else last + 1).also { lastTimestamps[kind] = it }
    }
}
