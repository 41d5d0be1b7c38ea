package com.gallevo.sdk.utilities

import android.content.Context
import android.content.Intent
import com.gallevo.sdk.data.GeofenceBreachEvent

/**
 * A device's location/activity services (Google Play services, or the secondary services of
 * Huawei devices): whether they are there and current, and the geofence breach an intent carries.
 */
interface MobileServicesHelper {
    fun areMobileServicesAvailable(context: Context): Boolean

    fun areMobilesServicesMissing(context: Context): Boolean

    fun getGeofenceBreachEvent(intent: Intent): GeofenceBreachEvent?

    fun isMobileServicesUpdateRequired(context: Context): Boolean
}
