/*
 * Wraps one vehicle's details and derives, once at construction, missing-plate and missing-fuel
 * flags plus the color's string and icon resources.
 */
package roadside.session

import app.roadside.VehicleColor

class VehicleInfo(
    val licensePlate: String?,
    val odometerReading: Int?,
    val fuelLevel: Int?,
    val seatCount: Int,
    vehicleColor: VehicleColor,
    val yearMakeModel: String
) {
    val isPlateMissing = licensePlate.isNullOrBlank()
    val isFuelLevelMissing = fuelLevel == null
    val colorStringRes = vehicleColor.stringRes
    val colorIconRes = vehicleColor.iconRes
}
