// Stand-in for the Google Maps SDK (not served here): a map position, in degrees.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
