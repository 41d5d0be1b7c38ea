/*
 * Fetches saved locations for the key held in value and, when any are returned, registers
 * geofences for them, signals a saved-location change, then logs one retrieval event per location
 * ID.
 */
package com.gm.guardian.util

import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import app.logging2.AdviserOrigin

public final class SavedLocationLoader(
    val scheduledRunnable: SavedLocationGeofenceManager,
    val value: String
) {

    public suspend fun load() {
        val savedLocations: List<SavedLocation> = scheduledRunnable.fetchSavedLocations(value)
        // An empty result skips geofencing, the change signal and all event logging.
        if (savedLocations.isNotEmpty()) {
            scheduledRunnable.registerGeofences(savedLocations)
            scheduledRunnable.savedLocationChangeRelay.notifySavedLocationChanged()
            for (location in savedLocations) {
                scheduledRunnable.scrutinizer.launchEvent(
                    AdviserOrigin.SAVED_LOC_RETRIEVAL_LOC,
                    value,
                    listOf(location.id.toString())
                )
            }
        }
    }
}
