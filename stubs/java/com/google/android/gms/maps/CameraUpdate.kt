// Stand-in for the Google Maps SDK (not served here): a camera move, applied by GoogleMap.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.ln
import kotlin.math.max

class CameraUpdate internal constructor(internal val apply: (CameraPosition, Int, Int) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate { p, _, _ -> p.copy(target = latLng) }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { p, _, _ -> p.copy(target = latLng, zoom = zoom) }

    @JvmStatic
    fun zoomTo(zoom: Float) = CameraUpdate { p, _, _ -> p.copy(zoom = zoom) }

    /** Centres on [bounds] at the largest zoom (256 px tiles) at which the box fits the view less [padding]. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { p, width, height ->
        val w = max(width - 2 * padding, 1)
        val h = max(height - 2 * padding, 1)
        val lngSpan = max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6)
        val latSpan = max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6)
        val zoom = minOf(log2(w * 360.0 / (256 * lngSpan)), log2(h * 180.0 / (256 * latSpan)))
        p.copy(target = bounds.center, zoom = zoom.toFloat().coerceIn(GoogleMap.MIN_ZOOM, GoogleMap.MAX_ZOOM))
    }

    private fun log2(x: Double) = ln(x) / ln(2.0)
}
