// Stand-in for the Google Maps SDK (not served here): a marker on a [com.google.android.gms.maps.GoogleMap].
package com.google.android.gms.maps.model

class Marker internal constructor(options: MarkerOptions, private val owner: MutableList<Marker>) {
    var position: LatLng = options.position ?: error("marker without a position")
    var tag: Any? = null
    var alpha = options.alpha
    var zIndex = options.zIndex
    var title = options.title
    var isVisible = options.visible
    var icon = options.icon; private set
    var anchorU = options.anchorU; private set
    var anchorV = options.anchorV; private set

    fun setIcon(descriptor: BitmapDescriptor?) { icon = descriptor }
    fun setAnchor(u: Float, v: Float) { anchorU = u; anchorV = v }
    fun remove() { owner.remove(this) }
}
