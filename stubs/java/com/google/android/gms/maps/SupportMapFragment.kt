// Stand-in for the Google Maps SDK (not served here): a fragment showing a plain map view.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {
    private var mapView: MapView? = null
    private val pending = ArrayList<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context).also {
            it.onCreate(savedInstanceState)
            mapView = it
            pending.forEach(it::getMapAsync)
            pending.clear()
        }

    /** Delivered on the main thread once the fragment's view exists. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        mapView?.getMapAsync(callback) ?: pending.add(callback)
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SupportMapFragment()
    }
}
