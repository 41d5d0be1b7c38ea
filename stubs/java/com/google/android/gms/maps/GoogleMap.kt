// Stand-in for the Google Maps SDK (not served here). Nothing is rendered: the map keeps its
// markers, circles, camera and settings, moves the camera as asked and calls its listeners as the
// real map does; a snapshot is a plain picture with one dot per marker.
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.pow

class GoogleMap internal constructor(private val widthPx: () -> Int, private val heightPx: () -> Int) {

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            /** The user moved the map. */
            const val REASON_GESTURE = 1
            /** An API animation the user started, such as a tapped button. */
            const val REASON_API_ANIMATION = 2
            /** The app moved the map. */
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }
    fun interface OnCameraMoveListener { fun onCameraMove() }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnMapClickListener { fun onMapClick(latLng: LatLng) }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnMapLoadedCallback { fun onMapLoaded() }
    fun interface SnapshotReadyCallback { fun onSnapshotReady(snapshot: Bitmap?) }
    interface CancelableCallback { fun onFinish(); fun onCancel() }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4
        internal const val MIN_ZOOM = 2f
        internal const val MAX_ZOOM = 21f
    }

    val markers = ArrayList<Marker>()
    val circles = ArrayList<Circle>()
    val uiSettings = UiSettings()
    var mapType = MAP_TYPE_NORMAL
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM)
        private set
    var padding = IntArray(4)
        private set

    private var moveStarted: OnCameraMoveStartedListener? = null
    private var move: OnCameraMoveListener? = null
    private var idle: OnCameraIdleListener? = null
    var mapClickListener: OnMapClickListener? = null
        private set
    var markerClickListener: OnMarkerClickListener? = null
        private set

    fun addMarker(options: MarkerOptions): Marker? = Marker(options, markers).also { markers.add(it) }

    fun addCircle(options: CircleOptions): Circle = Circle(options, circles).also { circles.add(it) }

    fun clear() {
        markers.clear()
        circles.clear()
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
    }

    fun moveCamera(update: CameraUpdate) = applyCamera(update, 3)

    fun animateCamera(update: CameraUpdate) = applyCamera(update, 3)

    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) {
        applyCamera(update, 3)
        callback?.onFinish()
    }

    private fun applyCamera(update: CameraUpdate, reason: Int) {
        val width = widthPx() - padding[0] - padding[2]
        val height = heightPx() - padding[1] - padding[3]
        moveStarted?.onCameraMoveStarted(reason)
        cameraPosition = update.apply(cameraPosition, width, height)
        move?.onCameraMove()
        idle?.onCameraIdle()
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) { moveStarted = listener }
    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { move = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { idle = listener }
    fun setOnMapClickListener(listener: OnMapClickListener?) { mapClickListener = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }

    /** There are no tiles to wait for, so the map counts as loaded at once. */
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) { callback?.onMapLoaded() }

    /** A light picture of the view's size with a dark dot where each visible marker is. */
    fun snapshot(callback: SnapshotReadyCallback) {
        val width = widthPx().coerceAtLeast(1)
        val height = heightPx().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(0xE8, 0xEC, 0xF0))
        val paint = Paint().apply { color = Color.rgb(0x14, 0x21, 0x3D); isAntiAlias = true }
        // 256 px per 360 degrees at zoom 0, doubling with each zoom level.
        val pxPerDegree = 256 / 360.0 * 2.0.pow(cameraPosition.zoom.toDouble())
        markers.filter { it.isVisible }.forEach {
            val x = width / 2 + (it.position.longitude - cameraPosition.target.longitude) * pxPerDegree
            val y = height / 2 - (it.position.latitude - cameraPosition.target.latitude) * pxPerDegree
            canvas.drawCircle(x.toFloat(), y.toFloat(), 8f, paint)
        }
        callback.onSnapshotReady(bitmap)
    }
}
