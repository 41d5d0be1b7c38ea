/*
 * Holds one trip log record as nullable fields, with locations stored as strings and an opaque
 * data payload. Moshi generates a JSON adapter for it at compile time.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.remote.guardian.model.trips.UserVehicleType
import com.squareup.moshi.JsonClass
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoVehicleType

/**
 * Kotlin callers may omit the last five arguments, which default to null. They may also omit id,
 * which defaults to 0 and is the only field that can be reassigned.
 */
@JsonClass(generateAdapter = true)
data class EncryptedTripLog(
    var id: Long? = 0,
    val driveId: String?,
    val driverId: String?,
    val driveType: GallevoDriveType?,
    val timestamp: Long?,
    val type: TripLogType?,
    val latitude: String?,
    val longitude: String?,
    val distance: Double?,
    val averageSpeed: Double?,
    val maxSpeed: Double?,
    val confidence: GallevoAccidentConfidence?,
    val data: String?,
    val callbackTimestamp: Long?,
    val confidenceNumber: Int? = null,
    val accidentCallbackType: AccidentCallbackType? = null,
    val accidentCallback: AccidentCallback? = null,
    val vehicleType: GallevoVehicleType? = null,
    val userVehicleType: UserVehicleType? = null
)
