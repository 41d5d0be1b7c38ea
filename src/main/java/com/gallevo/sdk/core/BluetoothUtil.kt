/*
 * Gets the platform BluetoothManager and, for each profile in supportedProfiles, asks the
 * Bluetooth adapter for a profile proxy. Each proxy is handed a new BluetoothProfileProxy that
 * wraps the caller's callback. Nothing is requested when AndroidApiHelper.canRunInBackground
 * refuses. A device without an adapter is logged and skipped.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug
import android.bluetooth.BluetoothManager
import android.content.Context
import callback.CompletionCallback

internal abstract class BluetoothUtil {
  companion object {
    val supportedProfiles = listOf(BluetoothProfileType.A2DP, BluetoothProfileType.HEADSET)

    fun getBluetoothManager(context: Context): BluetoothManager {
      val systemService = context.getSystemService(Context.BLUETOOTH_SERVICE)
                          ?: throw NullPointerException("null cannot be cast to non-null type android.bluetooth.BluetoothManager")
      return systemService as BluetoothManager
    }

    fun getConnectedDeviceList(context: Context, onComplete: CompletionCallback) {
      // When this check fails, the method returns without ever calling onComplete.
      if (!AndroidApiHelper.canRunInBackground(context)) {
        return
      }
      supportedProfiles.forEach {
        val bluetoothAdapter = getBluetoothManager(context).adapter
                               ?: run {
                                 logDebug("BluetoothUtil", "getConnectedDeviceList",
                                          "Bluetooth is not supported on this device")
                                 // return@forEach only ends this profile's iteration, and the
                                 // adapter is looked up again for each profile, so a device
                                 // without Bluetooth logs this message once per profile.
                                 return@forEach
                               }
        logDebug("BluetoothUtil", "getConnectedDeviceList",
                 "Bluetooth enabled: " + bluetoothAdapter.isEnabled)
        logDebug("BluetoothUtil", "getConnectedDeviceList",
                 "Fetching list of connected bluetooth devices")
        // getProfileProxy answers asynchronously through the listener, and one request is made per
        // profile, so with A2DP and HEADSET two listeners share the same onComplete.
        bluetoothAdapter.getProfileProxy(context, BluetoothProfileProxy(context, onComplete),
                                         it.value)
      }
    }
  }
}
