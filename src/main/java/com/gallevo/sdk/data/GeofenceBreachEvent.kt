/*
 * Immutable record, kept from code shrinking, of a geofence event: a success flag with a nullable
 * location, transition, error message and triggering-geofences text; toString prints every field.
 */
package com.gallevo.sdk.data

import android.location.Location
import androidx.annotation.Keep

@Keep
data class GeofenceBreachEvent(
    val isSuccess: Boolean,
    val location: Location?,
    val transition: Int?,
    val errorMsg: String?,
    val triggeringGeofences: String?,
) {
    override fun toString(): String {
        return "GeofenceBreachEvent(" +
                "isSuccess=${isSuccess}, " +
                "location=${location}, " +
                "transition=${transition}, " +
                "errorMsg=${errorMsg}, " +
                "triggeringGeofences=${triggeringGeofences})"
    }
}
