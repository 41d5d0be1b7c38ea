/*
 * Converts Android location fixes into map coordinates and into the LocationData message, and
 * holds fixed map points for the USA, Canada and Mexico.
 */
package com.gm.guardian.util

import android.location.Location
import android.os.Build
import com.gm.guardian.model.MessageDataProto
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.TimeUnit

val USA_CENTER = LatLng(37.0902, -95.7129)
val CANADA_CENTER = LatLng(62.400000, -96.466667)
val MEXICO_CENTER = LatLng(20.521601, -99.894000)

fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun Location.toLocationData(): MessageDataProto.LocationData {
    // Vertical accuracy exists only from API 26 (O). Below that level, or when the fix lacks it,
    // altitudeAccuracy stays unset.
    val verticalAccuracy: Double? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasVerticalAccuracy()) {
            verticalAccuracyMeters.toDouble()
        } else {
            null
        }

    return MessageDataProto.LocationData.newBuilder().apply {
        latitude = this@toLocationData.latitude
        longitude = this@toLocationData.longitude

        // Each optional field is set only when the fix reports it, so absent values keep the
        // builder's defaults.
        if (this@toLocationData.hasAccuracy())
            gpsAccuracy = this@toLocationData.accuracy.toDouble()

        if (this@toLocationData.hasAltitude())
            altitude = this@toLocationData.altitude

        verticalAccuracy?.let {
            altitudeAccuracy = it
        }

        // Metres per second to miles per hour
        if (this@toLocationData.hasSpeed())
            // For example, 10 m/s becomes 22.3694 mph.
            speed = this@toLocationData.speed.toDouble() * 2.23694

        if (this@toLocationData.hasBearing())
            direction = this@toLocationData.bearing.toDouble()

        // Location.time is in epoch milliseconds, and the conversion truncates to whole seconds,
        // so 1,999 ms becomes 1.
        timestamp = TimeUnit.MILLISECONDS.toSeconds(this@toLocationData.time)
    }.build()
}
