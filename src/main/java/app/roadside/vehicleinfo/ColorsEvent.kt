/*
 * Color choices and the current pick, shown by the color chooser dialog.
 */
package app.roadside.vehicleinfo

import app.roadside.VehicleColor

class ColorsEvent(val colors: List<VehicleColor>, val selectedColor: VehicleColor?) : VehicleInfoEvent()
