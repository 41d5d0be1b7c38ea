// Stand-in for the Google Maps SDK (not served here): a marker on a [com.google.android.gms.maps.GoogleMap].
package com.google.android.gms.maps.model

class Marker internal constructor(
    options: MarkerOptions,
    private val owner: MutableList<Marker>,
    private val changed: () -> Unit = {},
) {
    var position: LatLng = options.position ?: error("marker without a position")
        set(value) { field = value; changed() }
    var tag: Any? = null
    var alpha = options.alpha
        set(value) { field = value; changed() }
    var zIndex = options.zIndex
        set(value) { field = value; changed() }
    var title = options.title
        set(value) { field = value; changed() }
    var isVisible = options.visible
        set(value) { field = value; changed() }
    var icon = options.icon; private set
    var anchorU = options.anchorU; private set
    var anchorV = options.anchorV; private set

    fun setIcon(descriptor: BitmapDescriptor?) { icon = descriptor }
    fun setAnchor(u: Float, v: Float) { anchorU = u; anchorV = v }
    fun remove() { owner.remove(this); changed() }
}
