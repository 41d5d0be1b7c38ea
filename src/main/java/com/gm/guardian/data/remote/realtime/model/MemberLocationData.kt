/*
 * Pairs a Google Maps LatLng with a location accuracy value, marked for Moshi adapter generation.
 */
package com.gm.guardian.data.remote.realtime.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberLocationData(
    val latLng: LatLng,
    val locationAccuracyM: Double
)
