// Stand-in for the Google Maps SDK (not served here). No tiles are rendered: the map keeps its
// markers, circles, camera and settings, moves the camera as asked and calls its listeners as the
// real map does; its view and a snapshot are plain pictures with one dot per marker.
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.pow
import kotlin.math.roundToInt

class GoogleMap internal constructor(
    private val widthPx: () -> Int,
    private val heightPx: () -> Int,
    /** Called when what the map shows changed (its view redraws). */
    internal val changed: () -> Unit = {},
) {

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

    fun addMarker(options: MarkerOptions): Marker? = Marker(options, markers, changed).also { markers.add(it); changed() }

    fun addCircle(options: CircleOptions): Circle = Circle(options, circles).also { circles.add(it) }

    fun clear() {
        markers.clear()
        circles.clear()
        changed()
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
        changed()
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
        changed()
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

    /** Where markers fall on the view, as [draw] places them. */
    val projection get() = Projection(this)

    /** A light picture of the view's size with a dark dot where each visible marker is. */
    fun snapshot(callback: SnapshotReadyCallback) {
        val bitmap = Bitmap.createBitmap(widthPx().coerceAtLeast(1), heightPx().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap), 1f)
        callback.onSnapshotReady(bitmap)
    }

    /**
     * Where [latLng] falls on the view: a linear projection around the camera target, which sits
     * at the centre of the padded area; 256 px per 360 degrees at zoom 0, doubling with each level.
     */
    internal fun toScreen(latLng: LatLng): PointF {
        val pxPerDegree = 256 / 360.0 * 2.0.pow(cameraPosition.zoom.toDouble())
        val centreX = padding[0] + (widthPx() - padding[0] - padding[2]) / 2.0
        val centreY = padding[1] + (heightPx() - padding[1] - padding[3]) / 2.0
        return PointF(
            (centreX + (latLng.longitude - cameraPosition.target.longitude) * pxPerDegree).toFloat(),
            (centreY - (latLng.latitude - cameraPosition.target.latitude) * pxPerDegree).toFloat(),
        )
    }

    internal fun fromScreen(x: Float, y: Float): LatLng {
        val pxPerDegree = 256 / 360.0 * 2.0.pow(cameraPosition.zoom.toDouble())
        val origin = toScreen(cameraPosition.target)
        return LatLng(
            cameraPosition.target.latitude - (y - origin.y) / pxPerDegree,
            cameraPosition.target.longitude + (x - origin.x) / pxPerDegree,
        )
    }

    /** The visible markers in drawing order: by z-index, later ones over earlier ones. */
    internal fun visibleMarkers() = markers.filter { it.isVisible }.sortedBy { it.zIndex }

    /** A light ground and a dark dot with its title under it for each visible marker; [density] scales them. */
    internal fun draw(canvas: Canvas, density: Float) {
        canvas.drawColor(Color.rgb(0xE8, 0xEC, 0xF0))
        val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x14, 0x21, 0x3D) }
        val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(0x14, 0x21, 0x3D)
            textSize = 14 * density
            textAlign = Paint.Align.CENTER
        }
        visibleMarkers().forEach {
            val at = toScreen(it.position)
            dot.alpha = (it.alpha * 255).toInt()
            canvas.drawCircle(at.x, at.y, DOT_RADIUS_DP * density, dot)
            it.title?.let { title -> canvas.drawText(title, at.x, at.y + (DOT_RADIUS_DP + 16) * density, label) }
        }
    }

    /**
     * A tap at ([x], [y]): the nearest marker whose dot is within reach (the topmost of equals)
     * gets the marker-click listener, else the map-click listener hears where the tap fell.
     */
    internal fun tap(x: Float, y: Float, density: Float) {
        val reach = 2 * DOT_RADIUS_DP * density
        val hit = visibleMarkers().asReversed()
            .map { it to toScreen(it.position).let { at -> (at.x - x) * (at.x - x) + (at.y - y) * (at.y - y) } }
            .filter { it.second <= reach * reach }
            .minByOrNull { it.second }?.first
        if (hit != null) markerClickListener?.onMarkerClick(hit) else mapClickListener?.onMapClick(fromScreen(x, y))
    }
}

private const val DOT_RADIUS_DP = 8f

class Projection internal constructor(private val map: GoogleMap) {
    fun toScreenLocation(latLng: LatLng): Point = map.toScreen(latLng).let { Point(it.x.roundToInt(), it.y.roundToInt()) }
}
