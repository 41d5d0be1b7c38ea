package com.gallevo.sdk.core

/** Clears what the SDK keeps in static fields between setups. */
object SdkCleanup {
    @JvmStatic
    fun clearStaticState() {
        SdkUtils.tripServiceRunning = false
        SdkUtils.lastGpsTimestamp = -1L
        SdkUtils.lastScanTimestamp = -1L
        SdkUtils2.beaconScanning = false
        NetworkUtils.sdkCallbackManager = null
    }
}
