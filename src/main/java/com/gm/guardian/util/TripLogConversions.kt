package com.gm.guardian.util

import com.gm.guardian.data.remote.guardian.model.EncryptedTripLog
import com.gm.guardian.data.remote.guardian.model.TripLog

/** The stored (encrypted-table) form of a trip log: the same fields, coordinates as text. */
fun toEncryptedTripLog(tripLog: TripLog): EncryptedTripLog = with(tripLog) {
    EncryptedTripLog(
        id, driveId, driverId, driveType, timestamp, type,
        latitude?.toString(), longitude?.toString(),
        distance, averageSpeed, maxSpeed, confidence, data, callbackTimestamp,
        confidenceNumber, accidentCallbackType, accidentCallback, vehicleType, userVehicleType
    )
}

/** Back to a trip log; coordinates that are not numbers become null. */
fun EncryptedTripLog.toTripLog(): TripLog =
    TripLog(
        id ?: 0, driveId!!, driverId, driveType, timestamp!!, type!!,
        latitude?.toDoubleOrNull(), longitude?.toDoubleOrNull(),
        distance, averageSpeed, maxSpeed, confidence, data, callbackTimestamp,
        confidenceNumber, accidentCallbackType, accidentCallback, vehicleType, userVehicleType
    )
