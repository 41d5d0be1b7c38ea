/*
 * Drives HMS location updates through the DetectionLifecycle calls. start first broadcasts the
 * current location-permission state locally. If permission is granted, it asks HmsLocationService
 * to deliver fixes to locationHandler, handing over the ZdThreads handler's looper. The started
 * flag becomes true only when the start callback reports success. Until then stop and release
 * return at once; otherwise they ask the service to stop or tear down updates and then call
 * locationHandler.handleStop. The other result callbacks only log.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug
import android.content.Context
import android.content.Intent
import callback.ActivityResult
import com.gallevo.sdk.dataprovider.EventListener
import com.gallevo.sdk.dataprovider.HmsLocationService
import com.gallevo.sdk.dataprovider.LocationHandler

class HmsLocationUpdateManager(
    hmsLocationProvider: HmsLocationService,
    private val locationHandler: LocationHandler,
    private val locationRequestIntervalMillis: Long
) : DetectionLifecycle {
    companion object {

        private const val TAG = "HmsLocationUpdateManager"
        /**
         * Only logs the outcome; on failure the service's message is appended.
         */
        private fun onTeardownLocationResult(gallevoMockableResult: ActivityResult) {
            if (gallevoMockableResult.isSuccess) {
                logDebug(
                    TAG,
                    "teardownLocationUpdates\$lambda-2",
                    "teardown HMS location updates successful"
                )
            } else {
                logDebug(
                    TAG,
                    "teardownLocationUpdates\$lambda-2",
                    "failed to teardown HMS location updates${gallevoMockableResult.message}"
                )
            }
        }

        private fun onStopLocationResult(gallevoMockableResult: ActivityResult) {
            if (gallevoMockableResult.isSuccess) {
                logDebug(
                    TAG,
                    "stopLocationUpdates\$lambda-1",
                    "stopped HMS location updates successfully"
                )
            } else {
                logDebug(
                    TAG,
                    "stopLocationUpdates\$lambda-1",
                    "failed to stop HMS location updates ${gallevoMockableResult.message}"
                )
            }
        }

        /**
         * The only place started is set. A failed start leaves started false, so later stop and
         * release calls do nothing.
         */
        private fun onStartLocationResult(
            locationUpdateManager: HmsLocationUpdateManager,
            gallevoMockableResult: ActivityResult
        ) {
            if (gallevoMockableResult.isSuccess) {
                locationUpdateManager.started = true
                logDebug(
                    TAG,
                    "startLocationUpdates\$lambda-0",
                    "started HMS location updates successfully"
                )
            } else {
                logDebug(
                    TAG,
                    "startLocationUpdates\$lambda-0",
                    "failed to start location activity updates ${gallevoMockableResult.message}"
                )
            }
        }
    }

    /**
     * Stays false until a successful start result arrives.
     */
    private var started = false
    private val hmsLocationService: HmsLocationService = hmsLocationProvider

    override fun start(context: Context): Boolean {
        val hasLocationPermission =
            AndroidApiHelper.hasLocationPermissionForMode(context)
        // The broadcast is sent before the permission check, so receivers learn the state whether
        // or not updates are requested.
        val intent = Intent("com.gallevo.sdk.LOCATION_PERMISSION")
        intent.putExtra("LOCATION_PERMISSION_STATE_EXTRA_KEY", hasLocationPermission)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        if (!hasLocationPermission) {
            logDebug(
                TAG, "startLocationUpdates",
                "Location permission denied, not requesting location updates"
            )
            return false
        }
        // Success is recorded inside this callback and not after the call below, because the
        // service reports its outcome only through the callback.
        val gallevoOperationCallback =
            EventListener<ActivityResult> { gallevoMockableResult ->
                onStartLocationResult(this, gallevoMockableResult)
            }
        // This looper is handed to the service along with locationHandler for the delivery of
        // fixes.
        val locationUpdateLooper = ZdThreads.handler.looper

        hmsLocationService.startLocationUpdates(
            context,
            locationRequestIntervalMillis,
            locationUpdateLooper,
            locationHandler,
            gallevoOperationCallback
        )
        return false
    }

    override fun stop(context: Context) {
        // Without a confirmed start there is nothing to stop.
        if (!started) return
        val gallevoOperationCallback =
            EventListener<ActivityResult> { gallevoMockableResult ->
                onStopLocationResult(gallevoMockableResult)
            }
        hmsLocationService.stopLocationUpdates(context, gallevoOperationCallback)
        // handleStop runs right after the request is made, without waiting for the stop callback's
        // result.
        locationHandler.handleStop()
    }

    override fun release(context: Context) {
        if (!started) return
        val gallevoOperationCallback =
            EventListener<ActivityResult> { gallevoMockableResult ->
                onTeardownLocationResult(gallevoMockableResult)
            }
        // Same order as stop, but it asks for a teardown instead of a stop.
        hmsLocationService.teardownLocationUpdates(context, gallevoOperationCallback)
        locationHandler.handleStop()
    }

    /**
     * Does nothing; the request interval stays at the locationRequestIntervalMillis given to the
     * constructor.
     */
    override fun updateInterval(locationIntervalMillis: Long) {
    }
}
