package com.gallevo.sdk.core

import android.content.Context
import drive.data.ListCallback
import java.util.UUID

/**
 * Beacon scan job
 */
internal class BeaconScanJob(
    private val context: Context,
    private val uuid: UUID,
    private val major: Int,
    private val minor: Int,
    private val callback: ListCallback
) {

    /**
     * Runs the scan and passes its result to the callback.
     */
    suspend fun run() {
        // Suspends for the whole scan, up to about 30 seconds. The callback fires once, including
        // for failure codes, which come with a null list.
        val (vehicleTaggingResult, beaconList) = NearbyBeaconsScanner.scanForBeacons(
            context, uuid, major, minor,
        )
        callback.onComplete(vehicleTaggingResult, beaconList)
    }
}
