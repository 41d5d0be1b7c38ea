/*
 * Stores and serializes single events of a drive, as a Room table row and through a
 * Moshi-generated JSON adapter. Each record holds the drive id, a timestamp and a TripLogType,
 * plus optional driver, location, distance, speed, accident confidence and callback details. The
 * later fields default to null.
 */
package com.gm.guardian.data.remote.guardian.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.gm.guardian.data.remote.guardian.model.trips.UserVehicleType
import com.squareup.moshi.JsonClass
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoVehicleType

@Entity
@JsonClass(generateAdapter = true)
data class TripLog(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    val driveId: String,
    val driverId: String?,
    val driveType: GallevoDriveType?,
    val timestamp: Long,
    val type: TripLogType,
    val latitude: Double?,
    val longitude: Double?,
    val distance: Double?,
    val averageSpeed: Double?,
    val maxSpeed: Double?,
    val confidence: GallevoAccidentConfidence?,
    val data: String?,
    val callbackTimestamp: Long?,
    val confidenceNumber : Int? = null,
    val accidentCallbackType : AccidentCallbackType? = null,
    val accidentCallback: AccidentCallback? = null,
    val vehicleType : GallevoVehicleType? = null,
    val userVehicleType: UserVehicleType? = null
)
