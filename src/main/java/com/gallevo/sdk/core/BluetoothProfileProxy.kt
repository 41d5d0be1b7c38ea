/*
 * Listens for a Bluetooth profile proxy to connect, then logs each connected device's name and
 * address and hands the device list to onComplete. The proxy is closed in a finally block whether
 * or not the list could be read. Disconnection is only logged.
 */
package com.gallevo.sdk.core

import android.bluetooth.BluetoothProfile
import android.content.Context
import callback.CompletionCallback

/**
 * Logs the devices connected to a [BluetoothProfile] proxy, passes them to the
 * completion callback and closes the proxy afterwards.
 */
class BluetoothProfileProxy(
    private val context: Context,
    private val onComplete: CompletionCallback
) : BluetoothProfile.ServiceListener {
    override fun onServiceConnected(i: Int, proxy: BluetoothProfile) {
        SdkUtils.logDebug(
            "BluetoothProfileProxy", "onServiceConnected",
            "Connected for profile: ${BluetoothProfiles.getProfile(i)?.name}"
        )
        // If reading the connected devices throws SecurityException, onComplete is never called
        // and the error is only logged.
        try {
            val connectedDeviceList = proxy.connectedDevices
            for (device in connectedDeviceList) {
                SdkUtils.logDebug(
                    "BluetoothProfileProxy", "onServiceConnected", "%s: %s", device.name,
                    device.address
                )
            }
            onComplete.invoke(connectedDeviceList)
        } catch (se: SecurityException) {
            SdkUtils.logDebug(
                "BluetoothProfileProxy", "onServiceConnected",
                "Could not get connected devices from profile proxy due to the following error: ${se.message}"
            )
        } finally {
            // This runs after success or failure, so the proxy is released once it has been read.
            // When the adapter is null, the proxy stays open.
            val bluetoothAdapter =
                BluetoothUtil.getBluetoothManager(context).adapter
            bluetoothAdapter?.closeProfileProxy(i, proxy)
        }
    }

    override fun onServiceDisconnected(i: Int) {
        SdkUtils.logDebug(
            "BluetoothProfileProxy", "onServiceDisconnected",
            "Disconnected for profile: ${BluetoothProfiles.getProfile(i)?.name}"
        )
    }
}
