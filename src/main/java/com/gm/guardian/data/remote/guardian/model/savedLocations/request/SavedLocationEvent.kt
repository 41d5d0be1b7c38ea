/*
 * Carries one saved-location event for a member, with its event type, coordinates and timestamp.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedLocationEvent(
    val memberUserGuid: String,
    val type: SavedLocationEventType,
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
)
