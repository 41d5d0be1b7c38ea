package app.home

/** A target identified by a location id. */
class LocationTarget(val locationId: String) : AbstractStub()
