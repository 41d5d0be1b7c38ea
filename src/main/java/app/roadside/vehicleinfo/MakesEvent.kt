/*
 * Make choices and the current pick for the make dialog.
 */
package app.roadside.vehicleinfo

class MakesEvent(val makes: List<String>, val selectedMake: String?) : VehicleInfoEvent()
