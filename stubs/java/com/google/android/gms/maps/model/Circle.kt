// Stand-in for the Google Maps SDK (not served here): a circle on a map, and its options.
package com.google.android.gms.maps.model

class CircleOptions {
    var center: LatLng? = null; private set
    var radius = 0.0; private set
    var fillColor = 0; private set
    var strokeColor = 0; private set
    var strokeWidth = 1f; private set
    var visible = true; private set

    fun center(c: LatLng) = apply { center = c }
    fun radius(r: Double) = apply { radius = r }
    fun fillColor(c: Int) = apply { fillColor = c }
    fun strokeColor(c: Int) = apply { strokeColor = c }
    fun strokeWidth(w: Float) = apply { strokeWidth = w }
    fun visible(v: Boolean) = apply { visible = v }
}

class Circle internal constructor(options: CircleOptions, private val owner: MutableList<Circle>) {
    var center: LatLng = options.center ?: error("circle without a center")
    var radius = options.radius
    var fillColor = options.fillColor
    var strokeColor = options.strokeColor
    var strokeWidth = options.strokeWidth
    var isVisible = options.visible

    fun remove() { owner.remove(this) }
}
