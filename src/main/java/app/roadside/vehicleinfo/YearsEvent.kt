/*
 * Year choices and the current pick for the year dialog.
 */
package app.roadside.vehicleinfo

class YearsEvent(val years: List<String>, val selectedYear: String?) : VehicleInfoEvent()
