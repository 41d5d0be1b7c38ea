/*
 * A search result with a title, a distance in meters and optional coordinates.
 */
package com.gm.guardian.data.remote.model.here

data class Place(
    val title: String,
    val distanceInMeters: Long,
    val geoCoordinates: GeoCoordinates?
)
