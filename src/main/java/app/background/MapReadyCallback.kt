/*
 * Runs when the widget's map is ready: each member in widgetData becomes a marker option with a
 * pin icon, the markers are added, the camera is fitted around every member position, and a load
 * callback is registered last. Icons are looked up first in a shared marker cache keyed by picture
 * URL and scale, then rendered from the raw picture cache, with an initials pin as the fallback.
 * One list of options feeds both the markers and the camera bounds, so both cover the same
 * members.
 */
package app.background

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.gm.guardian.data.local.BrilaRoData
import com.gm.guardian.data.local.getUserColor
import com.gm.guardian.service.UpdateMapWidgetService
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import app.home.initialsMarker
import app.home.markerBitmapOf
import app.home.pinMarkerView
import com.onstar.guardian.R
import app.brilaro.ImageCache
import app.home.MapMarkerBitmap
import app.home.MemoryCacheHolder

/**
 * Places a marker for every family member on the widget map, fits the camera to them
 * and renders the widget once the map has loaded.
 */
class MapReadyCallback(
    val service: UpdateMapWidgetService,
    val widgetData: BrilaRoData,
    val padding: Int,
    val mapView: MapView,
    val widgetIds: IntArray
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        val ctx = service
        // Yields MarkerOptions, not bitmaps; the index picks each member's colour through
        // getUserColor, so colours follow list order.
        val bitmaps = widgetData.memberDataList.mapIndexed { index, member ->
            val markerOptions = MarkerOptions().position(member.latLng)
            // No picture URL means an initials pin; first() and last() throw on empty initials and
            // repeat a single letter.
            val bitmapCache = if (member.profilePicUrl == null) {
                initialsMarker(
                    ctx,
                    member.initials.first(),
                    member.initials.last(),
                    getUserColor(index),
                    null,
                    0.25f,
                    false
                )
            } else {
                // The key pairs the URL with the 0.25 render scale, e.g. "u+0.25", the same key
                // built when a rendered pin is stored below.
                val key = "${member.profilePicUrl}+0.25"
                var result = MemoryCacheHolder.sharedCache.get(key) as MapMarkerBitmap?
                if (result == null) {
                    val cachedBitmap = member.profilePicUrl?.let {
                        ImageCache.cache.get(it) as Bitmap?
                    }
                    result = if (cachedBitmap != null) {
                        val drawable = BitmapDrawable(ctx.resources, cachedBitmap)
                        val cacheKey = "${member.profilePicUrl!!}+0.25"
                        val markerView = pinMarkerView(ctx, null, false, 4.0f)
                        val view = markerView.view
                        val label = view.findViewById<TextView>(R.id.pin_label)!!
                        view.findViewById<ImageView>(R.id.pin_image_view)!!.setImageDrawable(drawable)
                        label.visibility = 4
                        val mapMarkerBitmap = MapMarkerBitmap(
                            markerBitmapOf(view, 0.25f),
                            markerView.yAnchor
                        )
                        MemoryCacheHolder.sharedCache.put(cacheKey, mapMarkerBitmap)
                        mapMarkerBitmap
                    } else {
                        // An initials pin made here is not put in the shared cache, so the picture
                        // lookup is tried again on the next update.
                        initialsMarker(
                            ctx,
                            member.initials.first(),
                            member.initials.last(),
                            getUserColor(index),
                            null,
                            0.25f,
                            false
                        )
                    }
                }
                result
            }
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmapCache.bitmap))
        }
        bitmaps.forEach { bm ->
            val marker = googleMap.addMarker(bm)
            if (marker != null) {
                // The pin's bottom centre sits on the member's position.
                marker.setAnchor(0.5f, 1.0f)
            }
        }
        // With padding 300 the top inset is 60 and the bounds margin below is 50.
        googleMap.setPadding(0, padding / 5, 0, 0)
        val outerPadding = padding / 6
        val bounds = LatLngBounds.builder()
        // With no members, build() throws IllegalStateException.
        bitmaps.forEach { bm -> bounds.include(bm.position) }
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(bounds.build(), outerPadding)
        )
        mapView.onResume()
        googleMap.setOnMapLoadedCallback(
            DeviceBootReceiverTarget(googleMap, ctx, widgetIds, mapView)
        )
    }
}
