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
)
