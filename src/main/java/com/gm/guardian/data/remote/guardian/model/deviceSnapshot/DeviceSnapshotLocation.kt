/*
 * Holds a position fix inside a device snapshot, read and written through Moshi; altitudeAccuracy,
 * address and visit may be null.
 */
package com.gm.guardian.data.remote.guardian.model.deviceSnapshot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSnapshotLocation (
    val latitude: Double,
    val longitude:Double,
    val gpsAccuracy: Double,
    val altitude: Double,
    val altitudeAccuracy: Double?,
    val timestamp: Long,
    val address: String?,
    val visit: DeviceSnapshotVisit?
)
