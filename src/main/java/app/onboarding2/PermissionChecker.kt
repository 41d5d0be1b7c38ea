/*
 * Reports whether the app holds the runtime permissions and system settings it needs, and uses
 * AppUtil's version checks to pick which apply. hasAllPermissions is the aggregate gate.
 * isPermissionGranted checks one name, with special cases for a battery entry and for fine
 * location. The battery check lives in the companion so it works without an instance.
 */
package app.onboarding2

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.PowerManager
import android.provider.Settings
import app.roadside.AppUtil
import com.onstar.guardian.R
import androidx.core.content.ContextCompat as ContextDrawables

class PermissionChecker(val context: Context) {

    companion object {
        fun getBatteryOptimizationStatus(context: Context): PermissionState {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(context.packageName)
            return if (isIgnoringOptimizations)  PermissionState.PERMISSION_GRANTED else  PermissionState.PERMISSION_DENIED
        }
    }
    
    fun hasLocationPermission() : Boolean {
        // Fine location goes through isPermissionGranted, so on Android 10+ it also needs
        // background location. Coarse location alone still returns true.
        return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun hasAllPermissions() : Boolean {

        // The list has 3 entries before Android 10, 5 on Android 10 to 12, and 6 on Android 13+.
        val permissionList = if (AppUtil.isAndroid13OrNewer()) {
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else if (AppUtil.isAndroid10OrNewer()) {
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE
            )
        }

        var allGranted = true
        // Stops at the first permission that is not granted.
        for (permission in permissionList) {
            if (ContextDrawables.checkSelfPermission(context,permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        // The overlay setting counts only on Android 11+.
        if (AppUtil.isAndroid11OrNewer() && !Settings.canDrawOverlays(context)) {
            allGranted = false
        }

        // canUseFullScreenIntent exists only from API 34, hence the version guard.
        if (AppUtil.isAndroid14OrNewer() && !isFullScreenIntentAllowed()) {
            allGranted = false
        }

        // Battery optimization exemption is required on every version.
        if (getBatteryOptimizationStatus(context) == PermissionState.PERMISSION_DENIED) {
            allGranted = false
        }

        return allGranted
    }

    /**
     * Callers must guard this with an Android 14+ check, because the NotificationManager method is
     * API 34.
     */
    fun isFullScreenIntentAllowed(): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.canUseFullScreenIntent()
    }

    fun isPermissionGranted(androidPermissionName: String) : Boolean {
        // Compared against a localized resource string, so passing that text returns the battery
        // optimization status instead of a permission check.
        if(androidPermissionName == context.resources.getString(R.string.permission_header_battery)){
            return getBatteryOptimizationStatus(context) == PermissionState.PERMISSION_GRANTED
        } else {
            // On Android 10+, fine location counts only if background location is granted too.
            // Before Android 10, or for other names, it is a plain self-permission check.
            return if (AppUtil.isAndroid10OrNewer() && androidPermissionName == Manifest.permission.ACCESS_FINE_LOCATION) {
                !(
                    ContextDrawables.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextDrawables.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
                    )
            } else {
                ContextDrawables.checkSelfPermission(context,androidPermissionName) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * Only the GPS provider is checked, so network-based location does not count.
     */
    fun isGpsEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
