/*
 * Runs one settings check on a coroutine job and builds two lists. Errors come from power saving,
 * background restriction, location permission, vendor optimizations, activity recognition,
 * airplane mode, Play location settings and overlay permission. Warnings cover power saving,
 * Bluetooth, beacons and pre-P location mode. Play errors whose codes appear in the settings
 * manager's ignore sets are dropped. The result is compared as sets with the lists stored in the
 * settings database; on a change it is broadcast and stored, and the callback always gets it. The
 * job saved by run backs isRunning and cancel.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug
import com.gallevo.sdk.core.SdkUtils.containsDetectionMode
import com.gallevo.sdk.core.SdkUtils.logMessage as logException
import android.Manifest
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.gallevo.sdk.GooglePlayConnectionError
import com.gallevo.sdk.GooglePlaySettingsError
import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.GallevoError
import com.gallevo.sdk.GallevoResolvableError
import com.gallevo.sdk.database.SdkPreferences
import drive.data.DriveIssue
import drive.data.EnumParcelable
import drive.data.ShiftLists
import drive.data.ShiftListsCallback
import kotlinx.coroutines.Job as CoroutineJob

import java.util.concurrent.TimeUnit

/**
 ** This is a Runnable to check for new settings errors and warnings.
 **/
internal class SettingsCheckRunnable(
        private val settingsManager: GallevoSettingsManager,
        private val context: Context,
        @JvmField internal val callback: ShiftListsCallback?)
    : GallevoRunnable {
    /**
     * Null until run is called, so isRunning returns false and cancel does nothing before the
     * first run.
     */
    private var coroutineJob: CoroutineJob? = null

    /**
     * Must run off the main thread, because the Play location check can block for up to five
     * seconds on connect and five more on the settings query.
     */
    override fun run(coroutineJob: CoroutineJob) {
        this.coroutineJob = coroutineJob
        val curSettingsErrors = ArrayList<GallevoError>()

        // Power saver mode started on P+ devices
        if ((context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode) {
            if (AndroidApiHelper.isAndroidPOrNewer()) {
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // Power saving counts as an error only on P+ when it changes location behaviour;
                // otherwise the warnings block reports it, so one state never gives both.
                if (pm.locationPowerSaveMode != PowerManager.LOCATION_MODE_NO_CHANGE) {
                    curSettingsErrors.add(GallevoError(DriveIssue.POWER_SAVER_MODE_ENABLED))
                }
            }
        }

        // Background restricted started on P+ devices
        if (AndroidApiHelper.isAndroidPOrNewer()) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (am.isBackgroundRestricted) {
                curSettingsErrors.add(GallevoError(DriveIssue.BACKGROUND_RESTRICTION_ENABLED))
            }
        }

        // First check if location permission was granted.
        val permissionCheck = SdkUtils2.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        // The settings database supplies the detection mode, SDK config, vehicle list and the
        // lists stored by the previous run.
        val storage = settingsManager.database
        // -2: permission denied by app op
        if (permissionCheck == -2) {
            // An app-op denial is reported only when storage.hasAlvaRex() is true, and then as a
            // drive-resume issue rather than a permission error.
            if (storage.hasAlvaRex()) {
                curSettingsErrors.add(GallevoError(DriveIssue.LOCATION_UNAVAILABLE_WHILE_DRIVE_RESUME))
            }
        } else {
            if (!AndroidApiHelper.hasLocationPermissionForMode(context)) {
                // On S+, coarse granted without fine means the user declined precise location,
                // which gets its own issue type.
                if (AndroidApiHelper.isAndroidSOrNewer() &&
                    AndroidApiHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    !AndroidApiHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    curSettingsErrors.add(GallevoError(DriveIssue.PRECISE_LOCATION_DENIED))
                } else {
                    curSettingsErrors.add(GallevoError(DriveIssue.LOCATION_PERMISSION_DENIED))
                }
            }
        }

        // Check if battery optimizations were ignored.
        val manufacturer = Build.MANUFACTURER
        if (manufacturer.equals("SAMSUNG", ignoreCase = true)) {
            if (NetworkUtils.isBatteryOptimizationIgnored(context)) {
                curSettingsErrors.add(GallevoError(DriveIssue.BATTERY_OPTIMIZATION_ENABLED))
            }
        }

        // Deep optimization not added for android Q and above devices
        if (manufacturer.equals("ONEPLUS", ignoreCase = true)) {
            // This check applies only before Android Q.
            if (!AndroidApiHelper.isAndroidQOrNewer() &&
                    isDeepOptimizationEnabledForOnePlus(context)
            ) {
                // Collect enhanced permission status here.
                // Here parse status will either be OnePlus deep optimization status
                val enhancedPermissionStatus = DriveIssue.ONE_PLUS_DEEP_OPTIMIZATION
                var deepOptIntent: Intent? = null
                if (enhancedPermissionStatus.equals(DriveIssue.ONE_PLUS_DEEP_OPTIMIZATION)) {
                    val gotoDeepOpt = Intent()
                    gotoDeepOpt.component = ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$BgOptimizeSwitchActivity"
                    )
                    gotoDeepOpt.action = "com.android.settings.action.BACKGROUND_OPTIMIZE_SWITCH"
                    val pm = context.packageManager
                    val activities = pm.resolveActivity(gotoDeepOpt, 0)
                    if (activities != null) {
                        deepOptIntent = gotoDeepOpt
                    }
                }
                // When no activity resolves the settings intent, the issue is only logged and not
                // reported, because a resolvable error needs an intent the app can open.
                if (deepOptIntent != null) {
                    curSettingsErrors.add(
                        GallevoResolvableError(
                            enhancedPermissionStatus,
                            deepOptIntent
                        )
                    )
                } else {
                    logDebug(
                        "GallevoSettingsManager",
                        "getSettingErrors",
                        "OnePlus Deep Optimization is enabled but couldn't fetch navigable activity"
                    )
                }
            }
        }

        // Check activity recognition permission when auto drive detection uses the default location mode.
        if (storage
                .driveDetectionMode ===
                GallevoDriveDetectionMode.AUTO_ON
        ) {
            val sdkConfig = storage.sdkConfig
            // Activity recognition matters only when the configured detection modes include
            // LocationMode.Default.
            val needsActivityRecognition =
                containsDetectionMode(sdkConfig, LocationMode.Default)
            if (needsActivityRecognition && !AndroidApiHelper.hasActivityRecognitionPermission(
                    context
                )
            ) {
                curSettingsErrors.add(
                    GallevoError(
                        DriveIssue.ACTIVITY_RECOGNITION_PERMISSION_DENIED
                    )
                )
            }
        }

        // verify AirplaneMode Security settings
        if (android.provider.Settings.Global.getInt(context.contentResolver, android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            // Airplane mode takes precedence, and the Play location check is skipped while it is
            // on.
            curSettingsErrors.add(GallevoError(DriveIssue.AIRPLANE_MODE_ENABLED))
        }
        else if (MobileServicesUtility.areMobileServicesAvailable(context) &&
                (AndroidApiHelper.isAndroidPOrNewer() || !SdkUtils2.isLocationEnabled2(context))) {

            // This blocking check runs on P+ whenever Play services is available, and before P
            // only when location is off.
            val puResult: GallevoError? = checkIsHighAccuracyLocationEnabledSync(context)
            if (puResult != null) {
                curSettingsErrors.add(puResult)
            }
        }

        if (PhoneScreenTapDetector.isEnabled(context, storage.sdkConfig)) {

            var isOverlayPermissionsInCurrentManifest = false

            var values = arrayOf<String>()
            // An unknown package leaves the array empty, which is handled like an undeclared
            // overlay permission.
            try {
                values = context.packageManager
                        .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                        .requestedPermissions ?: arrayOf()
            } catch (e: PackageManager.NameNotFoundException) {
                logDebug("AndroidApiHelper", "isPermissionInManifest", "Could not find package: %s", context.packageName)
            }

            for (value in values) {
                if (android.Manifest.permission.SYSTEM_ALERT_WINDOW == value) {
                    isOverlayPermissionsInCurrentManifest = true
                    break
                }
            }

            // Without the manifest entry the overlay permission cannot be granted, so only a debug
            // log is written and no error is raised.
            if (isOverlayPermissionsInCurrentManifest) {
                val canDraw = PhoneScreenTapDetector.isSupportedOnDevice(context)
                if (!canDraw) {
                    curSettingsErrors.add(GallevoError(DriveIssue.OVERLAY_PERMISSION_DENIED))
                }
            } else {
                // config is enabled, but the client has not added overlay permissions in the
                // android manifest file.
                logDebug("GallevoSettingsManager", "getSettingErrors", "No overlay permission in the manifest but PhoneTap enabled in config.")
            }
        }

        // Drops Play errors whose codes the settings manager lists as ignored, using extendedTypes
        // for settings status codes and primaryTypes for connection error codes. A connection
        // error with code 2 is dropped when primaryTypes contains 2. Other errors always pass.
        val newGallevoSettings = ArrayList<GallevoError>(curSettingsErrors.size)
        for (gallevoError in curSettingsErrors) {
            val type = gallevoError.type
            val shouldIgnoreGallevoError =
                    if (type === DriveIssue.GOOGLE_PLAY_SETTINGS_ERROR) {
                        // The cast relies on errors of this type being created as
                        // GooglePlaySettingsError, as checkIsHighAccuracyLocationEnabledSync does.
                        val status = (gallevoError as GooglePlaySettingsError).googlePlaySettingsResult.status.statusCode
                        settingsManager.extendedTypes.contains(status)
                    } else if (type === DriveIssue.GOOGLE_PLAY_CONNECTION_ERROR) {
                        val errorCode = (gallevoError as GooglePlayConnectionError).connectionResult.errorCode
                        settingsManager.primaryTypes.contains(errorCode)
                    } else {
                        false
                    }
            if (!shouldIgnoreGallevoError) {
                newGallevoSettings.add(gallevoError)
            }
        }

        // Warnings are not filtered through the ignore sets.
        val warnings = ArrayList<EnumParcelable>()
        // Power saver mode before P, or on P+ without location restrictions
        if (
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode && (!AndroidApiHelper.isAndroidPOrNewer() || (context.getSystemService(Context.POWER_SERVICE) as PowerManager).locationPowerSaveMode == PowerManager.LOCATION_MODE_NO_CHANGE)
        ) {
            warnings.add(
                    EnumParcelable(DriveIssue.POWER_SAVER_MODE_ENABLED)
            )
        }

        // Check if permission to do Bluetooth actions is granted
        val sharedPreferences = SdkPreferences.getInstance(context)
        // Reports missing Bluetooth permission when a beacon is configured but the location
        // service cannot start.
        if (BeaconUtility.isBeaconConfigured(context) && !AndroidApiHelper.canStartLocationService(context)) {
            val beaconPermissions = EnumParcelable(DriveIssue.BLE_PERMISSION_DENIED)
            warnings.add(beaconPermissions)
        }
        if (sharedPreferences.vehicleInfoList.isNotEmpty()) {
            if (!AndroidApiHelper.canRunInBackground(context)) {
                warnings.add(
                        EnumParcelable(DriveIssue.BLUETOOTH_PERMISSION_DENIED)
                )
            }
        }
        // Check that bluetooth is enabled if supported by the client
        var checkHasBluetoothEnabled = false
        // The !! throws NullPointerException if the stored vehicle list is null.
        if (AndroidApiHelper.canRunInBackground(context) && storage.vehicleInfoList!!.size != 0) {
            checkHasBluetoothEnabled = true
        }

        var checkForBLEPermission = false
        if (AndroidApiHelper.canStartLocationService(context) && BeaconUtility.isBeaconConfigured(context)) {
            checkForBLEPermission = true
        }
        // Needs either a vehicle list with background rights or a configured beacon. A null
        // default adapter means no Bluetooth hardware, so no warning is added.
        if (checkHasBluetoothEnabled || checkForBLEPermission) {
            // Check if Bluetooth is enabled
            val adapter =
                    BluetoothAdapter.getDefaultAdapter()
            if (adapter != null && !adapter.isEnabled) {
                warnings.add(
                        EnumParcelable(DriveIssue.BLUETOOTH_DISABLED)
                )
            }
        }

        if (!AndroidApiHelper.isAndroidPOrNewer()) {
            var locationMode = 0
            try {
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (ex: Settings.SettingNotFoundException) {
            }
            // LOCATION_MODE 1 (sensors only) and 2 (battery saving) warn, while 0 (off) and 3
            // (high accuracy) do not. A missing setting leaves 0, so no warning.
            if (locationMode > 0 && locationMode < 3) {
                val highAccuracyMissing = EnumParcelable(DriveIssue.LOCATION_MODE_HIGH_ACCURACY_DENIED)
                warnings.add(highAccuracyMissing)
            }
        }

        // always call the callback passed in from the constructor, if any.
        val newSettings = ShiftLists(newGallevoSettings, warnings)
        val storageErrors = storage.settingsErrors
        val storageWarnings = storage.settingsWarnings
        // Order and duplicates are ignored. New [A, B] against stored [B, A] counts as unchanged,
        // and new [A] against stored [A, B] counts as changed.
        var hasErrorsChanged =
                !((newGallevoSettings.isEmpty() && storageErrors.isEmpty()) ||
                        (newGallevoSettings.containsAll(storageErrors) &&
                                storageErrors.containsAll(newGallevoSettings)))

        val hasWarningsChanged =
                !((warnings.isEmpty() && storageWarnings.isEmpty()) ||
                        (warnings.containsAll(storageWarnings) &&
                                storageWarnings.containsAll(warnings)))
        // Only an error change records a health event. Both lists are stored so that the next run
        // compares against what was just broadcast.
        if (hasErrorsChanged || hasWarningsChanged) {
            if (hasErrorsChanged) {
                SdkUtils2.collectSdkHealth(context, SdkEventType.PermissionUpdate)
            }
            logDebug(
                    "GallevoSettingsManager",
                    "maybeSendSettingsBroadcast",
                    "sending settings broadcast."
            )
            NetworkUtils.logGallevoSettings(newSettings)
            NetworkUtils.getInstance().sendSettingsBroadcast(context, newGallevoSettings.isNotEmpty(), warnings.isNotEmpty())
            storage.setSettingsErrors(newGallevoSettings)
            storage.setSettingsWarnings(warnings)
        } else {
            // With nothing changed, a broadcast is re-sent for a stored drive-resume issue, but
            // only in AUTO_OFF and while pendingCheck is false. Setting it true stops later
            // unchanged runs from sending again while it stays true.
            if (!settingsManager.pendingCheck &&
                    storage.driveDetectionMode == GallevoDriveDetectionMode.AUTO_OFF) {
                val it = newGallevoSettings
                        .iterator()
                while (it.hasNext()) {
                    // Matches by enum name, so any type with that name triggers the resend.
                    if (it.next().type!!.name == DriveIssue.LOCATION_UNAVAILABLE_WHILE_DRIVE_RESUME.name) {
                        logDebug(
                                "GallevoSettingsManager",
                                "maybeSendSettingsBroadcast",
                                "sending settings broadcast for partial trip"
                        )
                        settingsManager.pendingCheck = true
                        NetworkUtils.getInstance().sendSettingsBroadcast(context, newGallevoSettings.isNotEmpty(),
                                warnings.isNotEmpty())
                        SdkUtils2.collectSdkHealth(context, SdkEventType.PermissionUpdate)
                    }
                }
            }
        }
        // The callback gets the filtered errors and all warnings whether or not anything changed
        // or was broadcast.
        callback?.let {
            logDebug(
                    "GallevoSettingsManager\$SettingsCheckRunnable",
                    "run",
                    "Gallevo settings fetched by application."
            )
            NetworkUtils.logGallevoSettings(newSettings)
            callback.onComplete(newSettings)
        }
    }

    fun isRunning(): Boolean {
        val job = coroutineJob
        // A job that completed or was cancelled reports false.
        return job != null && job.isActive
    }

    fun cancel() {
        coroutineJob?.cancel(null)
    }

    // Reads the OnePlus deep optimization policy from the system settings.
    private fun isDeepOptimizationEnabledForOnePlus(context: Context): Boolean {
        // Other manufacturers always return false without reading system settings.
        if (!Build.MANUFACTURER.equals("ONEPLUS", ignoreCase = true)) {
            return false
        }
        try {
            val policy = Settings.System.getString(context.contentResolver, "doze_mode_policy")
            // Only the exact string "1" counts as enabled. A missing setting gives false, and any
            // exception is logged and also gives false.
            return policy != null && policy.equals("1")
        } catch (e: Exception) {
            logException(
                "PowerManagementUtil",
                "isDeepOptimizationEnabledForOnePlus",
                3,
                e,
                "Error in fetching Deep Optimization system string: %s",
                "doze_mode_policy"
            )
            return false
        }
    }

    /**
     * Check if high accuracy is enabled by connecting to Play services and checking the
     * location settings, waiting up to 5 seconds for each step.
     *
     * @param context application context.
     *
     * @return `GooglePlaySettingsError`: with the error details if high accuracy mode is
     * disabled,
     * `GooglePlayConnectionError`: if Play services could not be connected,
     * `null`: otherwise.
     */
    private fun checkIsHighAccuracyLocationEnabledSync(context: Context): GallevoError? {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            IllegalStateException("GooglePlayApiHelper#checkIsHighAccuracyLocationEnabledSync called on main thread")
        }
        var error: GallevoError? = null
        // Each call builds and connects a new client. A failed or timed-out connect becomes a
        // GooglePlayConnectionError carrying the ConnectionResult.
        val client = GoogleApiClient.Builder(context).addApi(LocationServices.API).build()
        val result: ConnectionResult = client.blockingConnect(5L, TimeUnit.SECONDS)
        if (result.isSuccess && client.isConnected) {
            val request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
            // A timed-out await returns a non-success status, so it also produces a
            // GooglePlaySettingsError whose status code the run filters later.
            val settingsResult: LocationSettingsResult = LocationServices.SettingsApi
                    .checkLocationSettings(client, builder.build()).await(5L, TimeUnit.SECONDS)
            if (!settingsResult.status.isSuccess) {
                error = GooglePlaySettingsError(settingsResult)
            }
        } else {
            logDebug(
                    "GooglePlayApiHelper",
                    "checkIsHighAccuracyLocationEnabledSync",
                    GooglePlayApiHelper::class.java.toString() + ":Play services connection failed - " + result.errorCode
            )
            error = GooglePlayConnectionError(result)
        }
        // Disconnects on both the success and failure paths before returning.
        client.disconnect()
        return error
    }
}
