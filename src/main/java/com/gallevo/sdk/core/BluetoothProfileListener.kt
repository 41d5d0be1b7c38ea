/*
 * Receives a Bluetooth profile proxy, logs the name and address of each device currently connected
 * on that profile, and posts the device list to ZdThreads inside a DispatchRunnable built with 1
 * and this listener. The proxy is handed back to the adapter in the finally block once the query
 * ends, whatever its outcome. Losing the profile service triggers no action.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug
import android.annotation.SuppressLint
import android.bluetooth.BluetoothProfile
import android.content.Context

class BluetoothProfileListener(
    val context: Context,
    val startTimeMillis: Long
) :
    BluetoothProfile.ServiceListener {
    companion object {
        private const val TAG = "BluetoothProfileListener"
        /**
         * Only fully connected devices match; devices that are connecting or disconnecting are
         * left out of the list.
         */
        val CONNECTED_STATES = intArrayOf(BluetoothProfile.STATE_CONNECTED)
    }

    @SuppressLint("MissingPermission")
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        logDebug(
            TAG,
            "onServiceConnected",
            "Connected for bluetooth profile: $profile"
        )

        try {
            // If this query throws SecurityException, the catch below only logs the message and
            // nothing is posted to ZdThreads.
            val connectedDevices =
                proxy.getDevicesMatchingConnectionStates(CONNECTED_STATES)
            for (device in connectedDevices) {
                logDebug(TAG, "onServiceConnected", "%s: %s", device.name, device.address)
            }
            ZdThreads.post(
                context,
                DispatchRunnable(1, connectedDevices, this)
            )
        } catch (err: SecurityException) {
            logDebug(
                TAG,
                "onServiceConnected",
                "Could not get connected devices due to the following error: ${err.message}"
            )
        } finally {
            // The proxy is always released, also when an unexpected error is rethrown.
            val bluetoothManager = BluetoothUtil.getBluetoothManager(context)
            bluetoothManager.adapter?.closeProfileProxy(profile, proxy)
        }
    }

    override fun onServiceDisconnected(profile: Int) {
    }
}
