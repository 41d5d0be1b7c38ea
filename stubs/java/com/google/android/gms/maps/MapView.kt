// Stand-in for the Google Maps SDK (not served here): a plain view that holds one GoogleMap and
// hands it over once created, as the real view does after onCreate. It draws no tiles: each marker
// is a dot with its title around the camera, and a tap on a dot is a marker click.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

class MapView @JvmOverloads constructor(context: Context, val options: GoogleMapOptions? = null) : View(context) {
    private var map: GoogleMap? = null

    fun onCreate(savedInstanceState: Bundle?) {
        map = GoogleMap({ width }, { height }, ::postInvalidate).apply {
            uiSettings.isCompassEnabled = options?.compassEnabled ?: true
            uiSettings.isMapToolbarEnabled = options?.mapToolbarEnabled ?: true
        }
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map ?: error("MapView.onCreate was not called")
        Handler(Looper.getMainLooper()).post { callback.onMapReady(ready) }
    }

    fun onResume() = Unit
    fun onPause() = Unit
    fun onDestroy() { map = null }

    override fun onDraw(canvas: Canvas) {
        map?.draw(canvas, resources.displayMetrics.density)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            map?.tap(event.x, event.y, resources.displayMetrics.density)
            performClick()
        }
        return true
    }
}
