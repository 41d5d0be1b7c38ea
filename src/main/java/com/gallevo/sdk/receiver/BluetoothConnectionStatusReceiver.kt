/*
 * Reacts to Bluetooth ACL connect and disconnect broadcasts. Vehicle matching is done by comparing
 * the device address with the stored VehicleInfo list. handleIntent checks business hours and
 * updateGpsLocation on the caller's thread, then posts to ZdThreads, where dispatchIntent runs
 * handleConnectionChange with inDrive set to false. handleIntentFlags applies the same checks,
 * making the business-hours check optional, and passes the caller's inDrive. When trip detection
 * is in client or server mode, connect and disconnect times are kept in SdkPreferences: a connect
 * stores a record, and a disconnect turns that record into a GallevoBluetoothDevice in the
 * DataStore. A connect to a known vehicle either tags the current drive or, while tracking, starts
 * a trip as IN_DRIVE.
 */
package com.gallevo.sdk.receiver

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import com.gallevo.sdk.core.ActivityChange
import com.gallevo.sdk.core.AndroidApiHelper
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.DriveStartSource
import com.gallevo.sdk.core.DriveState
import com.gallevo.sdk.core.ScheduledTask
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.NetworkUtils
import com.gallevo.sdk.core.ZdThreads
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.data.GallevoBluetoothDevice
import com.gallevo.sdk.database.SdkPreferences
import drive.data.VehicleInfo
import org.json.JSONException

open class BluetoothConnectionStatusReceiver : GallevoBaseReceiver() {

  companion object {
    /** Runs the receiver's handling of the intent (posted on the SDK thread by onReceive). */
    @JvmStatic
    fun handleIntent(receiver: BluetoothConnectionStatusReceiver, context: Context, intent: Intent) =
      receiver.handleIntent(context, intent)
    private const val TAG = "BluetoothConnectionStatusReceiver"

    /**
     * This path always treats the device as outside a drive, so a matched connect can only start a
     * trip and never tags a running one.
     */
    fun dispatchIntent(receiver: BluetoothConnectionStatusReceiver, context: Context, intent: Intent) {
      receiver.handleConnectionChange(context, intent, false)
    }
  }

  public final override fun handleIntentFlags(context: Context, intent: Intent, inDrive: Boolean, checkBusinessHours: Boolean) {
    if (checkBusinessHours && SdkUtils.pauseSdkIfOutsideBusinessHours(context)) {
      return
    }
    if (SdkUtils.updateGpsLocation(context)) {
      return
    }
    handleConnectionChange(context, intent, inDrive)
  }

  public final override fun handleIntent(context: Context, intent: Intent) {
    if (SdkUtils.pauseSdkIfOutsideBusinessHours(context)) {
      return
    }
    if (SdkUtils.updateGpsLocation(context)) {
      return
    }
    ZdThreads.post(
      context,
      object : ScheduledTask {
        override fun run() {
          dispatchIntent(this@BluetoothConnectionStatusReceiver, context, intent)
        }

        override fun onCancel() {}
      },
    )
  }

  private fun handleConnectionChange(context: Context, intent: Intent?, inDrive: Boolean) {
    if (intent == null) {
      return
    }

    // When background work is not allowed, nothing is recorded for either connects or disconnects.
    if (!AndroidApiHelper.canRunInBackground(context)) {
      return
    }

    val timestamp = SystemClockHolder.now()

    val action = intent.action
    // Any other action is ignored.
    if (BluetoothDevice.ACTION_ACL_CONNECTED == action || BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
      val connected = BluetoothDevice.ACTION_ACL_CONNECTED == intent.action
      // A broadcast without a device extra is dropped.
      val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
        ?: return
      val addr = device.address
      val prefs = SdkPreferences.getInstance(context)
      val sdkConfig = prefs.sdkConfig
      val vehicleInfoList = prefs.vehicleInfoList
      val vi: VehicleInfo? =
        if (vehicleInfoList.isNotEmpty()) (listOf(device).flatMap { bd -> vehicleInfoList.filter { v -> bd.address == v.bluetoothAddress} }).firstOrNull() else null
      // Only connection bookkeeping depends on the detection mode; the vehicle handling below runs
      // in any mode.
      if (NetworkUtils.isClientOrServerMode(sdkConfig?.tripDetection)) {
        if (connected) {
          SdkUtils.updateBluetoothDeviceInfo(context, device, timestamp, vi?.vehicleId)
        } else {
          val preferences = SdkPreferences.getInstance(context)
          val dataStore = DataStore.getInstance()
          try {
            // generatedBluetoothDeviceIds maps a device address to a key, and
            // activeBluetoothDevices maps that key to the time the device connected. A disconnect
            // with no stored key or time throws JSONException, so nothing is added and the entry
            // is left as it is.
            val connectionTimes = preferences.activeBluetoothDevices
            val deviceKey = preferences.generatedBluetoothDeviceIds.getString(device.address)
            val connectedAt = connectionTimes.getLong(deviceKey)
            val bluetoothClass = device.bluetoothClass
            // -1 stands in for both class values when the device reports no Bluetooth class.
            val majorDeviceClass = bluetoothClass?.majorDeviceClass ?: -1
            val deviceClass = bluetoothClass?.deviceClass ?: -1
            val bluetoothDevice = GallevoBluetoothDevice(connectedAt, timestamp, deviceKey, majorDeviceClass, deviceClass)
            bluetoothDevice.timestamp = timestamp
            dataStore.addBluetoothDevice(bluetoothDevice)
            // Writing the map back removes the device from the active set, so a repeated
            // disconnect finds no stored time.
            connectionTimes.remove(deviceKey)
            preferences.activeBluetoothDevices = connectionTimes
          } catch (e: JSONException) {
            SdkUtils.logMessage(
              "BluetoothManager",
              "updateDisconnectedBluetoothDeviceInfo",
              android.util.Log.DEBUG,
              e,
              NetworkUtils.createLogBuilder("Bluetooth disconnection update failed for ")
                .append(device.name).append(" at: ").append(timestamp).toString(),
            )
          }
        }
      }
      // Disconnects from a known vehicle are only logged; everything after the log line needs a
      // connect.
      if (vi != null) {
        SdkUtils.logDebug(
          TAG, "handleIntent", "%s %s: %s (%s)",
          if (connected) "Connected to" else "Disconnected from", vi.vehicleId,
          addr, device.name,
        )
        val gallevoImpl = GallevoImpl.getOrCreateInstance(context)
        if (gallevoImpl != null && connected) {
          if (inDrive) {
            // Inside a drive, a connect only updates the tagged vehicle id; no new trip is
            // started.
            gallevoImpl.getTripManager()!!.vehicleTaggingManager
              .updateConnectedVehicleId(vi.vehicleId)
          } else {
            // Outside a drive, a trip is started only while the SDK is tracking.
            if (gallevoImpl.isTracking()) {
              SdkUtils.logDebug(
                TAG, "handleIntent",
                "Updated connected vehicle id to %s: %s", device.name, device.address,
              )
              // The vehicle id is stored before the trip service is started, so it stays stored
              // even if starting the service fails.
              prefs.setConnectedBluetoothStereoVehicleId(vi.vehicleId)

              SdkUtils.logDebug(
                TAG,
                "handleIntent",
                "Detected trip due to bluetooth connection with associated vehicle: %s",
                device.name,
              )

              val gallevoImpl = GallevoImpl.getOrCreateInstance(context)
              if (gallevoImpl != null) {
                if (!gallevoImpl.startTripService(context, 1)) {
                  SdkUtils.logDebug(
                    TAG,
                    "startTripManager",
                    "Failed to start the trip service. Not starting the trip manager.",
                  )
                  return
                }
                // Unlike beacon and geofence detection, a Bluetooth connect to a known vehicle
                // goes straight to IN_DRIVE.
                val activityChange = ActivityChange(source = DriveStartSource.Bluetooth)
                gallevoImpl.updateDriveState(
                  DriveState.IN_DRIVE,
                  null,
                  activityChange,
                )
                if (gallevoImpl.getTripManager() == null) {
                  gallevoImpl.updateDriveState(
                    DriveState.IN_DRIVE,
                    null,
                    activityChange,
                  )
                  return
                }
              }
            }
          }
        }
      }
    }
  }
}
