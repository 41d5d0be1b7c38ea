package com.gm.guardian.data.local

import com.google.android.gms.maps.model.LatLng

/** A map camera target: the point the map is centred on and its zoom level. */
data class CameraPosition(val center: LatLng, val zoom: Float)
