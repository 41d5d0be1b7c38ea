package app.home

import com.google.android.gms.maps.model.LatLng

/**
 * Data for map marker.
 */
data class MemberMapMarkerData(
    val guid: String,
    val isSelf: Boolean,
    val markerWarning: ServiceDisableReason?,
    val firstInitial: Char,
    val imageUrl: String?,
    val indexInGroup: Int,
    val latLng: LatLng,
    val locationAccuracyM: Double,
    val lastInitial: Char,
    val scaleFactor: Float
)
