/*
 * Carries an event type, a latitude and longitude and a Long timestamp, and asks Moshi to generate
 * its JSON adapter.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationEventType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedLocationTransitionEvent(
    val type: SavedLocationEventType,
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
)
