package roadside

/** The roadside state as the vehicle-info text fields read it: [vehicle] is the chosen wheel count. */
class RoadsideSession(val vehicle: GroupSize?)
