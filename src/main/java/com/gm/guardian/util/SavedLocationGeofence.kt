/*
 * Holds a saved location's id, latitude, longitude and radius in meters.
 */
package com.gm.guardian.util

data class SavedLocationGeofence(
    val savedLocationId: String,
    val lat: Double,
    val lng: Double,
    val radiusInMeters: Float
)
