/*
 * Runnable that checks SDK initialization for getNearbyBeacons, then starts a coroutine on
 * NearbyBeaconsScanner that scans for beacons with the given UUID, scan duration and interval,
 * reporting to the callback.
 */
package com.gallevo.sdk.core

import android.content.Context
import drive.data.ListCallback
import kotlinx.coroutines.launch
import java.util.UUID

class NearbyBeaconsTask(
        val context: Context,
        val uuid: UUID,
        val scanDuration: Int,
        val scanInterval: Int,
        val beaconScanCallback: ListCallback
) : Runnable {
    override fun run() {
        checkInitialization(context, "getNearbyBeacons")

        NearbyBeaconsScanner.launch {
            NearbyBeaconsScanner.scanBeacons(
                    context,
                    uuid,
                    scanDuration, scanInterval, beaconScanCallback
            )
        }
    }
}
