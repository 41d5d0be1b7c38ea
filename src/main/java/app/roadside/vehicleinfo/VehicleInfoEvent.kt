package app.roadside.vehicleinfo

/** What the vehicle-info screen shows next: option lists (years, makes, models, colours) or the added vehicle. */
abstract class VehicleInfoEvent
