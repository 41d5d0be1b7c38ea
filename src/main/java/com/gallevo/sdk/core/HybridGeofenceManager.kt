/*
 * Combines an HMS geofence manager and a GMS geofence manager, both created in init with the same
 * context and receiver class, behind the one GeofenceManager interface. Each add or remove is sent
 * to both backends in turn, GMS first, so the HMS call starts only after the GMS call returns.
 * Adding a geofence counts as success if either backend succeeds, but removing counts as success
 * only if both do. The last known location comes from GMS, with HMS used when GMS has none, and
 * the pending intent counts as active only when both backends report it.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.NetworkUtils.createGeofenceManager2
import android.content.BroadcastReceiver
import android.content.Context
import android.location.Location
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Response
import com.gallevo.sdk.manager.GeofenceManager
import com.gallevo.sdk.manager.GeofenceTransitionType

internal class HybridGeofenceManager(
    context: Context,
    receiverClass: Class<out BroadcastReceiver>
) : GeofenceManager(context, receiverClass)  {
    private val hmsGeofenceManager: GeofenceManager
    private val gmsGeofenceManager: GeofenceManager

    init {
        hmsGeofenceManager =
            createGeofenceManager2(context, receiverClass, LocationServiceType.HMS)
        gmsGeofenceManager =
            createGeofenceManager2(context, receiverClass, LocationServiceType.GMS)
    }

    /**
     * Both backends are always called, even when GMS fails. For example, if GMS succeeds and HMS
     * fails, the result is Response(true, null) and the HMS exception is only written to the debug
     * log.
     */
    override suspend fun addGeofence(
        geofenceTransitionType: GeofenceTransitionType,
        gps: GPS,
        radiusMeters: Int
    ): Response {
        val gmsResponse = gmsGeofenceManager.addGeofence(geofenceTransitionType, gps, radiusMeters)
        val hmsResponse = hmsGeofenceManager.addGeofence(geofenceTransitionType, gps, radiusMeters)

        return when {
            gmsResponse.isSuccess && hmsResponse.isSuccess -> Response(true, null)
            gmsResponse.isSuccess -> {
                SdkUtils.logDebug(
                    "HybridGeofenceManager",
                    "addGeofence",
                    "Added geofences successfully using GMS but failed to add geofences using HMS with exception: ${hmsResponse.exception}"
                )
                Response(true, null)
            }

            hmsResponse.isSuccess -> {
                SdkUtils.logDebug(
                    "HybridGeofenceManager",
                    "addGeofence",
                    "Added geofences successfully using HMS but failed to add geofences using GMS with exception: ${gmsResponse.exception}"
                )
                Response(true, null)
            }

            else -> {
                // Only when both backends fail is a failure returned, with both exceptions' text
                // joined into one message.
                Response(
                    false,
                    Exception(
                        "Failed to add geofences using both HMS and GMS with exceptions\n" +
                        "HMS: ${hmsResponse.exception}\nGMS: ${gmsResponse.exception}"
                    )
                )
            }
        }
    }

    override suspend fun getLastKnownLocation(): Location? {
        // Try to get the location from GMS first and fall back to HMS
        val location = gmsGeofenceManager.getLastKnownLocation()
        // A null result from GMS triggers the HMS lookup, so null is returned only when both have
        // no location.
        return if (location == null) {
            hmsGeofenceManager.getLastKnownLocation()
        } else {
            location
        }
    }

    /**
     * Because && short-circuits, HMS is not queried when GMS already reports an inactive intent.
     */
    override fun isPendingIntentActive(context: Context): Boolean {
        return gmsGeofenceManager.isPendingIntentActive(context) &&
                hmsGeofenceManager.isPendingIntentActive(context)
    }

    /**
     * Both removals are always attempted. Unlike addGeofence, success on only one side is reported
     * as a failure, and the message names which backend failed.
     */
    override suspend fun removeGeofencesAsync(intentServiceNotificationTask: Boolean): Response {
        val gmsResponse = gmsGeofenceManager.removeGeofencesAsync(intentServiceNotificationTask)
        val hmsResponse = hmsGeofenceManager.removeGeofencesAsync(intentServiceNotificationTask)

        return when {
            gmsResponse.isSuccess && hmsResponse.isSuccess -> Response(true, null)
            gmsResponse.isSuccess -> {
                Response(
                    false,
                    Exception(
                        "Removed geofences successfully using GMS but failed to remove geofences using HMS with exception: ${hmsResponse.exception}"
                    )
                )
            }

            hmsResponse.isSuccess -> {
                Response(
                    false,
                    Exception(
                        "Removed geofences successfully using HMS but failed to remove geofences using GMS with exception: ${gmsResponse.exception}"
                    )
                )
            }

            else -> {
                Response(
                    false,
                    Exception(
                        "Failed to remove geofences using both HMS and GMS with exceptions\n" +
                        "HMS: ${hmsResponse.exception}\nGMS: ${gmsResponse.exception}"
                    )
                )
            }
        }
    }
}
