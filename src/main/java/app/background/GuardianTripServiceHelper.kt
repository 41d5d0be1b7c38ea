/*
 * Starts the trip service with a given action and bundle only when location permission is held,
 * and builds the preference key that marks a call as placed for an accident. How permission is
 * checked depends on the Android version. Without permission, the request is dropped with no
 * retry.
 */
package app.background

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import drive.data.AccidentEvent
import app.onboarding2.PermissionChecker
import app.roadside.AppUtil
import app.util3.GuardianHelpers
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.util.Clock
import com.gm.guardian.util.MccCountryMap

/**
 * Helper for GuardianTripService: starts it only when location permission is granted.
 */
class GuardianTripServiceHelper {
    lateinit var alarmManager: AlarmManager
    lateinit var permissionManager: PermissionChecker
    lateinit var locationSettings: Clock
    lateinit var preferencesHelper: PreferencesHelper
    var retryDelaySeconds: Int = 0
    var maxRetryCount: Int = 0
    lateinit var allowedRetryRange: IntRange
    var lastStartAttemptMillis: Int = 0
    var lastStopAttemptMillis: Int = 0

    companion object {
        /**
         * Key marking that a call was placed for the given accident.
         */
        fun buildCallPlacedKey(accidentInfo: AccidentEvent): String {
            // For example, driveId 42 with note "x" gives "mcrCallPlaced_42|x".
            return "mcrCallPlaced_${accidentInfo.driveId}|${accidentInfo.note}"
        }
    }

    /**
     * Only start service if we have location permission
     */
    fun forwardIfPermitted(context: Context, action: String, bundle: Bundle) {
        MccCountryMap.MCC_TO_COUNTRY.let { mccMap ->
            val hasPermission = if (AppUtil.isAndroid14OrNewer()) {
                // On Android 14 and later, either fine or coarse location is enough.
                permissionManager.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION") ||
                        permissionManager.isPermissionGranted("android.permission.ACCESS_COARSE_LOCATION")
            } else {
                // On older versions, the decision is left to the permission checker's own location
                // test.
                permissionManager.hasLocationPermission()
            }
            if (hasPermission) {
                GuardianTripService.DEFAULT_RETRY_COUNT
                // This is reached only with permission; otherwise the method returns without
                // starting anything.
                GuardianHelpers.startTripService(context, action, bundle)
            }
        }
    }
}
