package com.gallevo.sdk.core

import com.gallevo.sdk.core.TripEventType as CallbackType
import com.gallevo.sdk.core.SdkUtils.logDebug
import com.gallevo.sdk.DriveInfo

internal abstract class DriveInfoMap {
    companion object {
        /**
         * One trip can hold one entry per callback type, because the type is part of the key.
         */
        val callbacks = HashMap<PendingCallback, DriveInfo>()

        /**
         * Stores a DriveInfo object in an in-memory map, keyed by driver ID,
         * trip timestamp and callback type.
         *
         * @param timestamp Trip timestamp.
         * @param driverId ID of the driver for the trip.
         */
        fun saveCallback(
            timestamp: Long,
            driverId: String,
            callbackType: CallbackType,
            driveInfo: DriveInfo
        ) {
            logDebug(
                "DriveInfoMap",
                "set",
                "Saving $callbackType callback for driverId: $driverId " +
                        "and trip timestamp:$timestamp"
            )
            val hashKey = PendingCallback(timestamp, driverId, callbackType)
            // Saving again with the same timestamp, driver ID and callback type replaces the
            // earlier DriveInfo.
            callbacks[hashKey] = driveInfo
        }

        /**
         * Removes a DriveInfo object from the in-memory map, keyed by driver ID,
         * trip timestamp and callback type.
         *
         * @param timestamp Trip timestamp.
         * @param driverId ID of the driver for the trip.
         */
        fun removeCallback(timestamp: Long, driverId: String, callbackType: CallbackType) {
            logDebug(
                "DriveInfoMap",
                "remove",
                "Deleting $callbackType callback for driverId: $driverId " +
                        "and trip timestamp:$timestamp"
            )
            val hashKey = PendingCallback(timestamp, driverId, callbackType)
            // Removing a key that is not present leaves the map unchanged.
            callbacks.remove(hashKey)
        }
    }
}
