/*
 * Runs on a boot broadcast. It reschedules the repeating alarm and re-registers any saved-location
 * geofences. Only when location permission is granted does it start GuardianTripService with the
 * boot action, as a foreground service from Android 8 on.
 */
package com.gm.guardian.common.systemUtil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.onboarding2.AlarmScheduler
import app.onboarding2.PermissionManager
import app.roadside.AppUtil
import app.account.AccountState
import com.gm.guardian.service.GuardianTripService
import com.gm.guardian.util.CrashReporter
import com.gm.guardian.util.SavedLocationGeofenceManager
import javax.inject.Inject

/**
 * When device boots, reschedule the repeating alarm.
 */
open class DeviceBootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var appAlarmManager: AlarmScheduler

    @Inject
    lateinit var userDataManager: AccountState

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var geofenceManager: SavedLocationGeofenceManager

    /**
     * Final, so subclasses of this open class cannot replace the boot sequence. Injection must
     * come first because every step reads a lateinit field.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {
        CrashReporter.injectMembers(this, context?.applicationContext)
        appAlarmManager.scheduleRepeatingAlarm()
        val locationStartIntent = Intent(context, GuardianTripService::class.java)
        locationStartIntent.action = "actionOnBoot"

        // Restore geofences on reboot if available
        userDataManager.savedLocations?.savedLocations?.let { savedLocations ->
            geofenceManager.registerGeofences(savedLocations)
        }

        // The alarm and geofences are restored before this check, so they come back even without
        // location permission. Only the service start is skipped.
        if (!permissionManager.hasLocationPermission()) return

        if (AppUtil.isOreoOrNewer()) {
            context?.run {
                try {
                    // A failed start is recorded rather than thrown, so the receiver returns
                    // normally.
                    ContextCompat.startForegroundService(this, locationStartIntent)
                } catch (e: Exception) {
                    CrashReporter.recordException(e)
                }
            }
        } else {
            context?.startService(locationStartIntent)
        }
    }
}
