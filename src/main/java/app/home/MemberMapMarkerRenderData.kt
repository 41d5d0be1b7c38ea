package app.home

import app.mapping.BaseSessionData
import com.google.android.gms.maps.model.LatLng

/**
 * Data for rendering a member map marker.
 */
data class MemberMapMarkerRenderData(
    val guid: String,
    val isSelf: Boolean,
    val markerWarning: ServiceDisableReason?,
    val content: BaseSessionData,
    val latLng: LatLng,
    val locationAccuracyM: Double,
    val scaleFactor: Float,
    val accentColor: Int
)
