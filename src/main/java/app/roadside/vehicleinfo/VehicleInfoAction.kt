package app.roadside.vehicleinfo

/** A dialog the vehicle-info screen shows. */
enum class VehicleInfoAction { SHOW_CALL_ADVISOR_DIALOG }
