/*
 * Decides which mobile-services stack the device can use and routes geofence breach intents to the
 * matching helper. The alternate helper comes from GallevoImpl's service manager factory once,
 * when the object is first used, and may be null. The Play services helper is always created.
 * isMobileServicesUnavailable is true only when the alternate stack works and Play services does
 * not.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug
import android.content.Context
import android.content.Intent
import com.gallevo.sdk.data.GeofenceBreachEvent
import com.gallevo.sdk.utilities.MobileServicesHelper

object MobileServicesUtility {

    /**
     * A null factory or helper makes every alternate-stack check false and makes the alternate
     * geofence path return null.
     */
    private val mobileServicesHelper: MobileServicesHelper? = GallevoImpl.getServiceManagerFactory()?.mobileServicesHelper

    private val gmsHelper: GooglePlayServicesHelper = GooglePlayServicesHelper()
    
    val versionString: String = SdkUtils2.getEmuiVersion()

    /**
     * Compares dot-separated versions numerically, part by part, and the first unequal part
     * decides. "10.1" vs "10.0.5" gives true because 1 > 0. When all shared parts match, the
     * longer version wins, so "10.1" vs "10.1.0" gives false. A non-numeric part makes parseInt
     * throw NumberFormatException. An empty string splits to no parts, which reaches the len <= 0
     * branch.
     */
    fun isVersionGreater(version1: String, version2: String): Boolean {
        val vals1 = version1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vals2 = version2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val len = Math.min(vals1.size, vals2.size)
        if (len <= 0) {
            return vals1.size > vals2.size
        } else {
            for (i in 0 until len) {
                val val1 = Integer.parseInt(vals1[i])
                val val2 = Integer.parseInt(vals2[i])
                if (val1 != val2) {
                    return val1 > val2
                }
            }
        }

        return vals1.size > vals2.size
    }

    fun isHelperAvailable(context: Context): Boolean {
        // Requires both the SdkUtils2 device flag and a positive helper answer; a null helper
        // yields false.
        return SdkUtils2.isHuaweiDevice && (mobileServicesHelper?.areMobileServicesAvailable(context) == true)
    }

    /** Whether the alternate (Huawei) mobile services can be used on this device. */
    fun isHmsAvailable(context: Context): Boolean = isHelperAvailable(context)

    fun isMobileServicesUnavailable(context: Context): Boolean {
        return isHelperAvailable(context) && !gmsHelper.areMobileServicesAvailable(context)
    }

    fun areMobileServicesAvailable(context: Context): Boolean {
        return gmsHelper.areMobileServicesAvailable(context)
    }

    /**
     * Routes by the caller's flag, not by isHelperAvailable, so the caller must pass the source of
     * the intent.
     */
    fun getGeofenceBreachEvent(intent: Intent, isHuawei: Boolean): GeofenceBreachEvent? {
        if (isHuawei) {
            logDebug("MobileServicesUtility", "getGeofenceBreachEvent", "Received geofence breach intent from HMS")
            return mobileServicesHelper?.getGeofenceBreachEvent(intent)
        } else {
            logDebug("MobileServicesUtility", "getGeofenceBreachEvent", "Received geofence breach intent from GMS")
            return gmsHelper.getGeofenceBreachEvent(intent)
        }
    }

}
