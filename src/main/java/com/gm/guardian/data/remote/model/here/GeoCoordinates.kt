/*
 * Holds a latitude, longitude and optional altitude, with values that come from native factory
 * calls. Each constructor builds a temporary instance through make and copies its three fields
 * into this one. The distance methods are also native. Equality and hashing both use all three
 * fields, so equal points hash alike.
 */
package com.gm.guardian.data.remote.model.here

class GeoCoordinates {

    constructor(latitude: Double, longitude: Double) {
        // The two-argument make sets altitude on the native side, and whatever it returns, null
        // included, is copied here.
        val geoCoordinates = make(
            latitude = latitude,
            longitude = longitude
        )
        this.latitude = geoCoordinates.latitude
        this.longitude = geoCoordinates.longitude
        this.altitude = geoCoordinates.altitude
    }

    constructor(latitude: Double, longitude: Double, altitude: Double) {
        val geoCoordinates = make(
            latitude = latitude,
            longitude = longitude,
            altitude = altitude
        )
        this.latitude = geoCoordinates.latitude
        this.longitude = geoCoordinates.longitude
        this.altitude = geoCoordinates.altitude
    }


    external fun distanceTo(geoCoordinates: GeoCoordinates): Double

    external fun internalDistanceTo(geoCoordinates: GeoCoordinates): Double

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is GeoCoordinates) {
            return false
        }
        // Latitude and longitude must match. Altitude matches only when both are null or both hold
        // equal values, so a null altitude never equals a set one.
        if (latitude.compareTo(other.latitude) == 0 && longitude.compareTo(other.longitude) == 0) {
            val thisAltitude = altitude
            val otherAltitude = other.altitude
            if (thisAltitude == null && otherAltitude == null || thisAltitude != null && thisAltitude == otherAltitude) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Starts from 217 plus the latitude hash and folds in each later field with a factor of
        // 31; a null altitude adds 0.
        var result = java.lang.Double.hashCode(latitude) + 217
        result = 31 * result + java.lang.Double.hashCode(longitude)
        return 31 * result + (altitude?.let { java.lang.Double.hashCode(it) } ?: 0)
    }

    var latitude = 0.0
    var longitude = 0.0
    var altitude: Double? = null

    companion object {
        private external fun make(latitude: Double, longitude: Double): GeoCoordinates

        private external fun make(latitude: Double, longitude: Double, altitude: Double): GeoCoordinates
    }
}
