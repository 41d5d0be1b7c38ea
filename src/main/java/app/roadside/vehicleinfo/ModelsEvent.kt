/*
 * Model choices and the current pick for the model dialog.
 */
package app.roadside.vehicleinfo

class ModelsEvent(val models: List<String>, val selectedModel: String?) : VehicleInfoEvent()
