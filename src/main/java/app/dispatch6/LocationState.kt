package app.dispatch6

/**
 * The steps of the set-location screen: locating the device, moving the map, searching an address,
 * a chosen saved location or favourite, the address loaded for the map centre, the location set,
 * and the geofence radius being configured.
 */
enum class LocationState {
    INITIALIZING,
    LOCATION_ACCEPTED,
    MOVING_MAP,
    SEARCH,
    SEARCHING,
    FAVORITES,
    SAVED_LOCATION_SELECTED,
    ADDRESS_LOADED,
    LOCATION_SET,
    CONFIGURING_RADIUS
}
