// Stand-in for the Google Maps SDK (not served here): options of a MapView.
package com.google.android.gms.maps

class GoogleMapOptions {
    var liteMode = false; private set
    var compassEnabled = true; private set
    var mapToolbarEnabled = true; private set

    fun liteMode(enabled: Boolean) = apply { liteMode = enabled }
    fun compassEnabled(enabled: Boolean) = apply { compassEnabled = enabled }
    fun mapToolbarEnabled(enabled: Boolean) = apply { mapToolbarEnabled = enabled }
}
