package vehicleinfo

import app.roadside.vehicleinfo.VehicleInfoEvent

/** The year picked has no makes to offer. */
object EmptyMakes : VehicleInfoEvent()

/** The year and make picked have no models to offer. */
object EmptyModels : VehicleInfoEvent()
