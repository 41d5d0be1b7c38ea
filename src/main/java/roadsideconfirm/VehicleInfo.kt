package roadsideconfirm

import app.roadside.VehicleColor

/**
 * What the confirm-details card shows: where the vehicle is, the chosen service's icon, subtitle
 * and title, and the vehicle's colour and description.
 */
class VehicleInfo(
    val locationText: String,
    val serviceIconRes: Int,
    val serviceSubtitleRes: Int?,
    val serviceTitleRes: Int,
    val color: VehicleColor,
    val description: String,
) {
    // The confirm card's (MapScreenBinding) names: the location as its title, the service's icon
    // and subtitle, the vehicle's colour image and description; the save action stays shown.
    val titleText: String get() = locationText
    val iconRes: Int get() = serviceIconRes
    val subtitleRes: Int? get() = serviceSubtitleRes
    val hideSubtitle: Boolean get() = serviceSubtitleRes == null
    val vehicleImageRes: Int get() = color.iconRes
    val odometerValueText: String get() = description
    val hideActions: Boolean get() = false
    val subtitleIconRes: Int get() = 0
    val billingCycleInfoIconRes: Int get() = 0
}
