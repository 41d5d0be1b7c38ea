/*
 * Receives BLE scan callbacks and writes their outcome into state shared with whoever started the
 * scan. A failure sets the boolean flag and stores a mapped error in the holder. Each result that
 * BeaconUtility can parse is stored in the map, keyed by its major and minor values. Because the
 * map, flag and holder are references passed in, the caller reads the outcome from them after the
 * scan.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.gallevo.sdk.data.ScannedBeaconInfo
import drive.data.BeaconRecord
import drive.data.VehicleTaggingResult as BleScanError
import kotlin.jvm.internal.Ref
import java.util.UUID

internal class NearbyBeaconsScanCallback(
    private val beaconsByKey: HashMap<Any, BeaconRecord>,
    private val failureFlag: Ref.BooleanRef,
    private val scanErrorHolder: Ref.ObjectRef<BleScanError?>
) : ScanCallback() {
  override fun onScanFailed(errorCode: Int) {
    logDebug("NearbyBeaconsScanner\$startNearbyBeaconsScan\$scanCallback\$1", "onScanFailed",
             "Failed to scan for nearby beacons. Error code: " + errorCode)
    failureFlag.element = true
    // Already-started and unsupported map to their own errors, and every other code becomes an
    // internal error.
    scanErrorHolder.element = when (errorCode) {
      SCAN_FAILED_ALREADY_STARTED -> BleScanError.BEACON_SCAN_ALREADY_IN_PROGRESS
      SCAN_FAILED_FEATURE_UNSUPPORTED -> BleScanError.BLE_SCAN_NOT_SUPPORTED
      else -> BleScanError.BLE_SCAN_INTERNAL_ERROR
    }
  }

  override fun onScanResult(callbackType: Int, result: ScanResult?) {
    if (result != null) {
      val beaconInfo: ScannedBeaconInfo? = BeaconUtility.parseBeaconInfo(result)
      if (beaconInfo != null) {
        logDebug("NearbyBeaconsScanner\$startNearbyBeaconsScan\$scanCallback\$1", "onScanResult",
                 "Beacon found: $beaconInfo")
        // Writes take the map's own lock, so any code reading the map concurrently has to
        // synchronize on the same object.
        synchronized(beaconsByKey) {
          // A List key compares by content, so a later sighting of the same major/minor pair
          // replaces the earlier record. Beacons that differ only in UUID also share one entry.
          beaconsByKey.put(
              listOf(beaconInfo.major, beaconInfo.minor),
              BeaconRecord(UUID.fromString(beaconInfo.uuid),
                  beaconInfo.major,
                  beaconInfo.minor,
                  beaconInfo.rssi,
                  beaconInfo.timestamp)
          )
        }
      }
    }
  }
}
