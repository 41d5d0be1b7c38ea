package com.gm.guardian.data.remote.guardian.model

import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoVehicleType

/**
 * A trip log in the terms the trip service records drive events with: the user's id is the driver
 * id, the event time and type are the log's timestamp and type, the logging time is the callback
 * timestamp, an end's distance and an accident's callback count are kept as distance and
 * confidence number. Times are in seconds.
 */
fun TripLog(
    driveId: String,
    userUniqueId: String?,
    eventTimeStamp: Long,
    driveType: GallevoDriveType?,
    eventType: TripLogType,
    latitude: Double?,
    longitude: Double?,
    loggingTime: Long,
    duration: Double? = null,
    averageSpeed: Double? = null,
    maxSpeed: Double? = null,
    confidence: GallevoAccidentConfidence? = null,
    incidentCount: Int? = null,
    accidentCallback: AccidentCallbackType? = null,
    vehicleType: GallevoVehicleType? = null
): TripLog = TripLog(
    driveId = driveId,
    driverId = userUniqueId,
    driveType = driveType,
    timestamp = eventTimeStamp,
    type = eventType,
    latitude = latitude,
    longitude = longitude,
    distance = duration,
    averageSpeed = averageSpeed,
    maxSpeed = maxSpeed,
    confidence = confidence,
    data = null,
    callbackTimestamp = loggingTime,
    confidenceNumber = incidentCount,
    accidentCallbackType = accidentCallback,
    vehicleType = vehicleType
)
