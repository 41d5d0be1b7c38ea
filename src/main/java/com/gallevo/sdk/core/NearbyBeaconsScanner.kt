/*
 * Runs one bounded Bluetooth LE scan for beacons matching a UUID, major and minor, and returns a
 * VehicleTaggingResult paired with the found records or null. scanForBeacons first claims a shared
 * in-progress flag, then checks BLE support, SDK setup, canStartLocationService, fine location
 * with location services on, and a Bluetooth adapter, returning a specific result at the first
 * failure. It then starts a low-latency filtered scan whose callback fills a shared map and
 * failure refs, polls them in fixed windows, stops the scan and reports. Every return made after
 * the flag is claimed clears it.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import com.gm.guardian.util.ActivityInjector
import drive.data.VehicleTaggingResult
import drive.data.BeaconRecord
import drive.data.ListCallback
import kotlin.jvm.internal.Ref
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import z1.ScopeExceptionHandler
import java.util.UUID

internal object NearbyBeaconsScanner : CoroutineScope {
    private const val SCAN_TIME_MS = 5000L
    private const val MAX_IN_PROGRESS_TIME_MS = 30000L
    /**
     * Number of polling windows: 30000 / 5000 = 6, so a scan that finds nothing runs for about 30
     * seconds before it is stopped.
     */
    private const val MAX_ITERATIONS_TO_KILL = (MAX_IN_PROGRESS_TIME_MS / SCAN_TIME_MS)

    /**
     * Combines a job from ActivityInjector with ScopeExceptionHandler(2); scanForBeacons itself
     * suspends in the caller's coroutine and launches nothing here.
     */
    override val coroutineContext: CoroutineContext =
        ActivityInjector.createJob() +
                ScopeExceptionHandler(2)

    /**
     * Shared by all callers of this object; it is set only inside the synchronized check, so two
     * concurrent calls cannot both claim it.
     */
    private var scanInProgress = false

    /**
     * Scan for nearby beacons and returns the list of all beacons found nearby.
     */
    suspend fun scanForBeacons(
        context: Context,
        uuid: UUID,
        major: Int,
        minor: Int
    ): Pair<VehicleTaggingResult, List<BeaconRecord>?> {
        // Check if the same scan is already in progress. If so, immediately return a response.
        synchronized(this) {
            // A second caller gets BEACON_SCAN_ALREADY_IN_PROGRESS with a null list and leaves the
            // flag alone, because the running scan owns it.
            if (scanInProgress) {
                logDebug(
                    "NearbyBeaconsScanner",
                    "isBeaconScanAlreadyInProgress",
                    "Scan for nearby beacons is already in progress."
                )
                return Pair(VehicleTaggingResult.BEACON_SCAN_ALREADY_IN_PROGRESS, null)
            } else {
                scanInProgress = true
            }
        }

        // Check BLE is supported for this device
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            logDebug(
                "NearbyBeaconsScanner",
                "startNearbyBeaconsScan",
                "Could not start scanning for beacons. BLE Scanning is not supported by the device"
            )
            // Every failure return from here on must clear the flag, or all later calls would
            // report a scan already in progress.
            scanInProgress = false
            return Pair(VehicleTaggingResult.BLE_SCAN_NOT_SUPPORTED, null)
        }

        // Check SDK is setup
        if (!GallevoImpl.isSetupValid(context)) {
            logDebug(
                "NearbyBeaconsScanner",
                "startNearbyBeaconsScan",
                "Could not start scanning for beacons. SDK is not setup."
            )
            scanInProgress = false
            return Pair(VehicleTaggingResult.SDK_NOT_SETUP, null)
        }

        // Check Bluetooth permission
        if (!AndroidApiHelper.canStartLocationService(context)) {
            // A false result from canStartLocationService maps to BLUETOOTH_PERMISSION_REVOKED.
            logDebug(
                "NearbyBeaconsScanner",
                "startNearbyBeaconsScan",
                "Could not start scanning for beacons. Bluetooth permission is revoked"
            )
            scanInProgress = false
            return Pair(VehicleTaggingResult.BLUETOOTH_PERMISSION_REVOKED, null)
        }

        // BLE scanning needs location permission to be enabled
        val hasLocationPermission: Boolean
        // Location counts as usable only if fine location is granted and, on Android P or newer,
        // the system location setting is also on. Before P, the grant alone is enough. For
        // example, a granted permission with location switched off on Android 10 gives
        // LOCATION_ERROR.
        if (AndroidApiHelper.hasFineLocationPermission(context)) {
            hasLocationPermission = if (AndroidApiHelper.isAndroidPOrNewer()) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as
                        LocationManager
                locationManager.isLocationEnabled
            } else {
                true
            }
        } else {
            hasLocationPermission = false
        }
        if (!hasLocationPermission) {
            logDebug(
                "NearbyBeaconsScanner",
                "startNearbyBeaconsScan",
                "Could not start scanning for beacons. BLE scanning needs " +
                    "location permission."
            )
            scanInProgress = false
            return Pair(VehicleTaggingResult.LOCATION_ERROR, null)
        }

        // Check Bluetooth is supported
        val isBluetoothSupported = BluetoothUtil.getBluetoothManager(context).adapter != null
        // A null adapter is reported with the same BLE_SCAN_NOT_SUPPORTED result as the
        // missing-feature check.
        if (!isBluetoothSupported) {
            logDebug(
                "NearbyBeaconsScanner",
                "startNearbyBeaconsScan",
                "Could not start scanning for beacons. The device does not have bluetooth support."
            )
            scanInProgress = false
            return Pair(VehicleTaggingResult.BLE_SCAN_NOT_SUPPORTED, null)
        }

        // Start BLE scan
        val scanFailure = Ref.BooleanRef()
        // These refs let the callback write a failure flag and error code that this function reads
        // after each wait. The code must be set whenever the flag is, because it is read with !!
        // below.
        val scanFailedErrorCode = Ref.ObjectRef<VehicleTaggingResult?>()
        val filter = SdkUtils2.buildBeaconFilter(uuid, major, minor)
        val scanSettings = ScanSettings
            .Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        // Filled by the scan callback and read here between waits.
        val scannedBeacons = HashMap<Any, BeaconRecord>()
        val callback = NearbyBeaconsScanCallback(
            scannedBeacons,
            scanFailure,
            scanFailedErrorCode
        )
        val bleScanner = BeaconUtility.getBluetoothLeScanner(context)
        var bleScanStarted = false
        // A null scanner, or a SecurityException from startScan, leaves bleScanStarted false and
        // leads to BLUETOOTH_NOT_AVAILABLE.
        if (bleScanner != null) {
            logDebug(
                "NearbyBeaconsScanner",
                "startBeaconsScan",
                "Starting scan for nearby beacons"
            )
            try {
                bleScanner.startScan(
                    listOf(filter),
                    scanSettings,
                    callback
                )
                bleScanStarted = true
            } catch (ex: SecurityException) {
                logDebug(
                    "NearbyBeaconsScanner",
                    "startBeaconsScan",
                    "Start nearby beacons scan error: ${ex.message}"
                )
            }
        }

        if (!bleScanStarted) {
            logDebug(
                "NearbyBeaconsScanner",
                "startNearbyBeaconsScan",
                "Bluetooth is unavailable. Failed to start scanning for beacons."
            )
            scanInProgress = false
            return Pair(VehicleTaggingResult.BLUETOOTH_NOT_AVAILABLE, null)
        }

        // Wait for max scan duration or until beacons are found
        for (i in 1..MAX_ITERATIONS_TO_KILL) {
            // Each pass waits a full window before checking, so even a quick hit takes at least 5
            // seconds. The loop ends early on a reported failure or once any beacon is recorded,
            // and otherwise after 6 passes.
            delay(SCAN_TIME_MS)

            // If there was a scan failure, exit the loop
            if (scanFailure.element) {
                break
            }

            if (scannedBeacons.isNotEmpty()) {
                break
            }
        }

        // Stop BLE scan
        val bleScanner2 = BeaconUtility.getBluetoothLeScanner(context)
        // The scanner is looked up again after the wait; if none is returned, the call reports
        // BLUETOOTH_NOT_AVAILABLE without results.
        if (bleScanner2 == null) {
            logDebug(
                "NearbyBeaconsScanner",
                "startNearbyBeaconsScan",
                "Bluetooth is unavailable. Failed to scan for beacons."
            )
            scanInProgress = false
            return Pair(VehicleTaggingResult.BLUETOOTH_NOT_AVAILABLE, null)
        }
        logDebug(
            "NearbyBeaconsScanner",
            "stopBeaconsScan",
            "Stopped scan for nearby beacons"
        )
        // stopScan must receive the same callback instance that was passed to startScan; the flag
        // is cleared only after stopping.
        bleScanner2.stopScan(callback)
        scanInProgress = false

        // Send response
        val beaconList = scannedBeacons.toMap()
        // A reported failure outranks any beacons already collected: the callback's error code is
        // returned with a null list.
        if (scanFailure.element) {
            return Pair(scanFailedErrorCode.element!!, null)
        }
        // An empty map still yields SUCCESS with an empty list, so callers tell "nothing nearby"
        // apart from errors by the result code, not by null.
        if (beaconList.isEmpty()) {
            logDebug(
                "NearbyBeaconsScanner",
                "startNearbyBeaconsScan",
                "No beacons found in the proximity."
            )
        }
        // toMap and ArrayList both copy, so the returned list is detached from the map the
        // callback wrote into.
        return Pair(VehicleTaggingResult.SUCCESS, ArrayList(beaconList.values))
    }

    /** Scans for the beacons of the UUID (major and minor, -1 for any) and hands the result to the callback. */
    suspend fun scanBeacons(context: Context, uuid: UUID, major: Int, minor: Int, callback: ListCallback) {
        // BeaconScanJob awaits scanForBeacons and passes both parts of the pair to the callback's
        // onComplete.
        BeaconScanJob(context, uuid, major, minor, callback).run()
    }
}
