package com.gallevo.sdk.manager

import android.content.Context
import com.gallevo.sdk.dataprovider.HmsLocationService
import com.gallevo.sdk.utilities.MobileServicesHelper

/**
 * The alternate (non-Google) mobile services an app registers through java.util.ServiceLoader:
 * their location service, their services check and their geofencing. With none registered the
 * SDK uses Google Play services.
 */
interface ServiceManagerFactory {
    val hmsLocationService: HmsLocationService

    val mobileServicesHelper: MobileServicesHelper

    fun createGeofenceManager(context: Context, receiverClass: Class<*>): GeofenceManager
}
