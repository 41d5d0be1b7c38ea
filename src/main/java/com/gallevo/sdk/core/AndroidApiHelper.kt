/*
 * Answers Android version and permission questions the SDK asks before starting services or using
 * location, activity or Bluetooth features. Permission queries either call
 * SdkUtils2.checkPermissionOp, directly or through hasPermission, or ask a Bluetooth checker
 * picked by API level. Version helpers compare Build.VERSION.SDK_INT with fixed levels and steer
 * several of those choices. apiLevel is built once, in the object's init block.
 */
package com.gallevo.sdk.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.database.SdkPreferences
import app.notifications.NotificationHelper

object AndroidApiHelper {
    /** The tag this helper's entries are logged under. */
    const val TAG = "AndroidApiHelper"

    /**
     * Holds the SDK_INT number, plus the codename and preview number on preview builds. It is set
     * only in init.
     */
    @JvmField
    val apiLevel: String

    /**
     * Log the exception if failed to start the service
     *
     * @return true if the service was started, otherwise false
     */
    fun startForegroundServiceSafely(context: Context, intent: Intent): Boolean {
        // Becomes true only if the start call returns without throwing.
        var done = false

        // A start is tried only when isForegroundNotificationDisabled is true; otherwise false
        // comes back untouched.
        if (SdkUtils.isForegroundNotificationDisabled(context)) {
            try {
                if (isAndroidOreoOrNewer()) {
                    NotificationHelper.startForegroundService(context, intent)
                } else {
                    context.startService(intent)
                }
                done = true
            } catch (e: Exception) {
                SdkUtils.logDebug(
                    "AndroidApiHelper",
                    "startForegroundService",
                    "Exception while trying to start the foreground service " + e
                )
            }
        }
        return done
    }

    @JvmStatic
    fun hasPermission(context: Context?, str: String): Boolean {
        return try {
            // Granted only when the result is exactly 0. A SecurityException becomes false, but a
            // null context fails at the !! before the check runs.
            SdkUtils2.checkPermissionOp(context!!, str) == 0
        } catch (e: SecurityException) {
            false
        }
    }

    fun canRunInBackground(context: Context): Boolean {
        // API 31 and up use BluetoothScanPermissionChecker and older levels use
        // BluetoothPermissionChecker. canStartLocationService makes the same choice but asks
        // isAvailable instead of isEnabled.
        return (if (isAndroidSOrNewer()) BluetoothScanPermissionChecker() else BluetoothPermissionChecker()).isEnabled(
            context
        )
    }

    @JvmStatic
    fun canStartLocationService(context: Context): Boolean {
        return (if (isAndroidSOrNewer()) BluetoothScanPermissionChecker() else BluetoothPermissionChecker()).isAvailable(
            context
        )
    }

    @JvmStatic
    fun hasFineLocationPermission(context: Context) =
        SdkUtils2.checkPermissionOp(context, Manifest.permission.ACCESS_FINE_LOCATION) != -1

    fun hasActivityRecognitionPermission(context: Context): Boolean {
        if (!isAndroidQOrNewer()) {
            val hmsVersion = MobileServicesUtility.versionString
            // Below API 29 the answer is true unless HMS reports a version, is available and
            // isVersionGreater(version, "9.1.1") holds. Only in that case does the Huawei
            // permission decide.
            return if (hmsVersion == null || !MobileServicesUtility.isHmsAvailable(context) ||
                !MobileServicesUtility.isVersionGreater(
                    hmsVersion,
                    "9.1.1"
                )
            ) {
                true
            } else {
                hasPermission(context, "com.huawei.hms.permission.ACTIVITY_RECOGNITION")
            }
        }
        return hasPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
    }

    @JvmStatic
    fun hasLocationPermissionForMode(context: Context): Boolean {
        // Background location is also required only on API 29 and up in AUTO_ON mode; every other
        // case uses hasFineLocationPermission.
        return if (AndroidApiHelper.isAndroidQOrNewer() &&
            SdkPreferences.getInstance(context).driveDetectionMode == GallevoDriveDetectionMode.AUTO_ON
        ) {
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                hasPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
        } else AndroidApiHelper.hasFineLocationPermission(context)
    }

    fun isAndroidSOrNewer(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= 31
    }

    fun isAndroidQOrNewer(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= 29
    }

    fun isAndroidPOrNewer(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= 28
    }

    @JvmStatic
    fun isAndroidOreoOrNewer(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
    }

    init {
        val builder = StringBuilder(android.os.Build.VERSION.SDK_INT.toString())
        val release = android.os.Build.VERSION.CODENAME
        // Release builds have the codename "REL". For example, SDK_INT 33 on a release build gives
        // "33".
        if ("REL" != release) {
            com.microsoft.identity.common.internal.commands.a_2.D(builder, " ", release, ".")
            builder.append(android.os.Build.VERSION.PREVIEW_SDK_INT)
        }
        apiLevel = builder.toString()
    }
}
