// Stand-in for the Google Maps SDK (not served here): what a new marker looks like.
package com.google.android.gms.maps.model

class MarkerOptions {
    private var latLng: LatLng? = null

    /** As the SDK's getPosition(), which Kotlin reads as not null: set before it is read. */
    val position: LatLng
        get() = checkNotNull(latLng) { "MarkerOptions without a position" }
    var icon: BitmapDescriptor? = null; private set
    var anchorU = 0.5f; private set
    var anchorV = 1f; private set
    var zIndex = 0f; private set
    var alpha = 1f; private set
    var title: String? = null; private set
    var visible = true; private set

    fun position(latLng: LatLng) = apply { this.latLng = latLng }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun zIndex(z: Float) = apply { zIndex = z }
    fun alpha(a: Float) = apply { alpha = a }
    fun title(t: String?) = apply { title = t }
    fun visible(v: Boolean) = apply { visible = v }
}
