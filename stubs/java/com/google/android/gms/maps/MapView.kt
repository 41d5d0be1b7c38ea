// Stand-in for the Google Maps SDK (not served here): a plain view that holds one GoogleMap and
// hands it over once created, as the real view does after onCreate.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

class MapView @JvmOverloads constructor(context: Context, val options: GoogleMapOptions? = null) : View(context) {
    private var map: GoogleMap? = null

    fun onCreate(savedInstanceState: Bundle?) {
        map = GoogleMap({ width }, { height }).apply {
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
}
