/*
 * Tags drives with a vehicle and keeps the connected Bluetooth stereo's vehicle id in SDK
 * preferences. startTagging schedules a beacon scan task when a beacon is configured and the
 * device has Bluetooth LE. It also asks for the connected Bluetooth devices when no stereo vehicle
 * is stored but vehicles are registered. tagDriveWithVehicle saves a vehicle point from the stored
 * id, and setTrip(null) unschedules the scan and clears that id.
 */
package com.gallevo.sdk.core

import android.content.Context
import android.content.pm.PackageManager
import callback.CompletionCallback
import com.gallevo.sdk.data.Vehicle
import com.gallevo.sdk.database.SdkPreferences
import java.util.UUID

class VehicleTaggingManager(
  @JvmField val context: Context,
  @JvmField val datastore: DataStore
) {

  @JvmField
  val database: SdkPreferences = SdkPreferences.getInstance(context)

  @JvmField
  var beaconScanner: BackoffRetryTask? = null

  //  <editor-fold desc="Bluetooth Stereo Vehicle Tagging">
  fun tagDriveWithVehicle(timestamp: Long) {
    // Reads the id fresh from preferences. With no id nothing is saved; otherwise a Vehicle marked
    // as stereo-tagged is stored at the given timestamp.
    val vehicleId =
        SdkPreferences.getInstance(context).connectedBluetoothStereoVehicleId
    var vehiclePoint: Vehicle? = null

    if (vehicleId != null) {
      SdkUtils.logDebug("VehicleTaggingManager", "getVehiclePoint",
          vehicleId + "Bluetooth Stereo vehicle tag for drive: ")

      vehiclePoint = Vehicle().apply {
        this.vehicleId = vehicleId
        connectedBluetoothStereoVehicleId = vehicleId
        isTaggedByBluetoothStereo = true
      }
    } else {
      SdkUtils.logDebug("VehicleTaggingManager", "getVehiclePoint",
          "Was not connected to bluetooth stereo of any associated vehicle")
    }

    if (vehiclePoint != null) {
      vehiclePoint.timestamp = timestamp
      datastore.saveVehicle(vehiclePoint)
    }
  }

  /** The vehicle the drive is tagged with while tagging runs (null once tagging stops). */
  fun setCurrentVehicle(vehicleId: String?) = updateConnectedVehicleId(vehicleId)

  fun updateConnectedVehicleId(vehicleId: String?) {
    // Writes and logs only on a change, so repeated calls with the same id, including null, do
    // nothing.
    if (database.connectedBluetoothStereoVehicleId != vehicleId) {
      database.connectedBluetoothStereoVehicleId = vehicleId
      SdkUtils.logDebug(
          "VehicleTaggingManager", "updateConnectedBluetoothStereoVehicleId",
          "$vehicleId" + "Bluetooth Stereo: Updated connected vehicleId to ")
    }
  }

  /**
   * Sets the drive being tagged; null (the drive was dropped or has ended) stops tagging: the
   * beacon scan is not scheduled again and no vehicle stays current.
   */
  fun setTrip(trip: Any?) {
    // A non-null trip changes nothing here.
    if (trip == null) {
      beaconScanner?.scheduled = false
      beaconScanner = null
      setCurrentVehicle(null)
    }
  }

  //    </editor-fold>
  fun startTagging() {
    SdkUtils.logDebug("VehicleTaggingManager", "startTagging", "Started vehicle tagging")
    // start beacon scanner if configured.
    val beaconConfigured = BeaconUtility.isBeaconConfigured(context)
    if (beaconConfigured) {
      // check if the device supports Bluetooth LE
      val hasBleFeature = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
      if (hasBleFeature) {
        SdkUtils.logDebug("VehicleTaggingManager", "startTagging", "Started beacon scanning for vehicle tagging")
        // sdkConfig must be non-null. A malformed beaconUuid makes UUID.fromString throw, and a
        // missing one gives the scanner a null UUID.
        val beaconUuidString = database.sdkConfig!!.beaconUuid
        val beaconUUID: UUID? = if (beaconUuidString != null) UUID.fromString(beaconUuidString) else null

        val scanner = BackoffRetryTask(context, beaconUUID)
        // The task is kept so setTrip(null) can unset scheduled and drop it.
        beaconScanner = scanner
        scanner.scheduled = true
        Scheduler.schedule(context, scanner)
      }
    }
    // Queries only when no stereo vehicle is stored and at least one vehicle is registered.
    if (database.connectedBluetoothStereoVehicleId == null && database.vehicleInfoList.isNotEmpty()) {
      BluetoothUtil.getConnectedDeviceList(context, CompletionCallback(this, 14))
    }
  }
}
