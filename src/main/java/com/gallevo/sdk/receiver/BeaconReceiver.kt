/*
 * Handles Bluetooth LE scan result broadcasts delivered through BluetoothLeScanner's PendingIntent
 * extras. handleIntent posts a ScheduledTask to ZdThreads, and that task reaches processScan
 * through dispatchIntent and runProcessing with business-hours checking enabled and isSdkReady as
 * the drive flag. processScan drops the broadcast when paused, when updateGpsLocation reports it
 * handled, or below Oreo, then feeds each ScanResult to processScanResult until one asks to stop.
 * Inside a drive a parsed beacon is recorded on the active trip's vehicle tagging manager. Outside
 * a drive the first parsed beacon stops scanning and starts a trip as MAYBE_IN_DRIVE with the
 * Beacon source.
 */
package com.gallevo.sdk.receiver

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import com.gallevo.sdk.core.ActivityChange
import com.gallevo.sdk.core.AndroidApiHelper
import com.gallevo.sdk.core.BeaconUtility
import com.gallevo.sdk.core.DriveStartSource
import com.gallevo.sdk.core.DriveState
import com.gallevo.sdk.core.ScheduledTask
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SdkUtils2
import com.gallevo.sdk.core.ZdThreads
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.data.ScannedBeaconInfo

class BeaconReceiver : GallevoBaseReceiver() {
  private var inDrive = false

  /**
   * Lets the caller choose the drive flag and whether business hours are checked, unlike
   * handleIntent, which derives both.
   */
  public override fun handleIntentFlags(context: Context, intent: Intent, inDrive: Boolean, checkBusinessHours: Boolean) {
    processScan(context, intent, inDrive, checkBusinessHours)
  }

  public override fun handleIntent(context: Context, intent: Intent) {
    ZdThreads.post(context, object : ScheduledTask {
      override fun run() {
        dispatchIntent(this@BeaconReceiver, context, intent)
      }

      override fun onCancel() {}
    })
  }

  private fun processScan(
    context: Context,
    intent: Intent,
    inDrive: Boolean,
    checkBusinessHours: Boolean,
  ) {
    if (checkBusinessHours && SdkUtils.pauseSdkIfOutsideBusinessHours(context)) {
      return
    }

    if (SdkUtils.updateGpsLocation(context)) {
      return
    }

    if (!AndroidApiHelper.isAndroidOreoOrNewer()) {
      return
    }
    this.inDrive = inDrive
    val callbackType = intent.getIntExtra(
      BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1)
    val errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1)
    val scanResults = intent.getParcelableArrayListExtra<ScanResult>(
      BluetoothLeScanner
        .EXTRA_LIST_SCAN_RESULT) ?: emptyList()
    // Both extras default to -1, so -1 means the broadcast carried no error code; the callback
    // type is logged only in that case.
    if (errorCode != -1) {
      SdkUtils.logDebug(
        TAG, "handleIntent",
        "BleReceiver error code: $errorCode"
      )
    } else {
      SdkUtils.logDebug(TAG, "handleIntent", "BleReceiver callbackType received: $callbackType")
    }

    // The first result for which processScanResult returns true ends the whole method. For
    // example, with results [unparseable, A, B] outside a drive, A starts a trip and B is never
    // looked at.
    scanResults.forEach { if (processScanResult(context, inDrive, it)) return }
  }

  /**
   * Returns true if we should break/short-circuit
   */
  private fun processScanResult(context: Context, inDrive: Boolean, scanResult: ScanResult): Boolean {
    // A result that cannot be parsed as a beacon returns false, so the loop moves on to the next
    // result.
    val beaconInfo = BeaconUtility.parseBeaconInfo(scanResult) ?: return false
    SdkUtils.logDebug(TAG, "handleIntent", "Beacon scanned: $beaconInfo")
    if (inDrive) {
      // Inside a drive, the loop stops only once a beacon has been recorded; while no active trip
      // exists, every result is tried.
      return processBeacon(beaconInfo)
    } else {
      SdkUtils.logDebug(TAG, "processBeacon", "Detected a potential trip using beacon.")
      // stop Scan
      SdkUtils2.stopBeaconScan(context)
      // start trip
      val gallevoImpl = GallevoImpl.getOrCreateInstance(context) ?: return true
      // On failure the loop is still stopped, but no drive state is set.
      if (!gallevoImpl.startTripService(context, 4)) {
        SdkUtils.logDebug(
          TAG, "startTripManager",
          "Failed to start the trip service. Not starting the trip manager.",
        )
        /**
         * true to break out of the loop, no reason to process more
         */
        return true
      }

      val activityChange = ActivityChange(
        source = DriveStartSource.Beacon,
      )
      gallevoImpl.updateDriveState(
        DriveState.MAYBE_IN_DRIVE,
        null,
        activityChange,
      )
      // Every path out of this branch returns true, so any parsed beacon seen outside a drive ends
      // the scan loop.
      if (gallevoImpl.getTripManager() == null) {
        gallevoImpl.updateDriveState(
          DriveState.MAYBE_IN_DRIVE,
          null,
          activityChange,
        )
        return true
      }
    }
    return true
  }

  /**
   * Returns false when there is no trip manager, active trip or vehicle tagging manager, so the
   * caller keeps trying later results.
   */
  private fun processBeacon(beaconInfo: ScannedBeaconInfo): Boolean {
    val gallevoImpl = GallevoImpl.getInstance2()
    val activeTrip = gallevoImpl?.getTripManager()?.let {
      SdkUtils2.assertLooper(ZdThreads.handler.looper)
      it.activeTrip
    }
    val vtManager = gallevoImpl?.getTripManager()?.vehicleTaggingManager
    if (activeTrip == null || vtManager == null) {
      return false
    }
    vtManager.datastore.recordScannedBeacon(beaconInfo)
    val beaconScanner = vtManager.beaconScanner
    // Clearing scheduled before stopping the scan means that one recorded beacon ends a scheduled
    // scan.
    if (beaconScanner != null && beaconScanner.scheduled) {
      beaconScanner.scheduled = false
      SdkUtils2.stopBeaconScan(beaconScanner.context)
    }
    return true
  }

  companion object {
    private const val TAG = "BeaconReceiver"

    private fun runProcessing(receiver: BeaconReceiver, context: Context, intent: Intent) {
      // The SDK readiness result is passed on as the inDrive flag.
      val isGallevoReady = receiver.isSdkReady(context);
      receiver.processScan(context, intent, isGallevoReady, true)
    }

    fun dispatchIntent(receiver: BeaconReceiver, context: Context, intent: Intent) =
      runProcessing(receiver, context, intent)
  }
}
