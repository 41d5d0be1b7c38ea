package com.gallevo.sdk.core

import android.content.Context

/**
 * A change of the connected Bluetooth devices, posted to the SDK's thread: the context the
 * devices are updated in and the time of the change (the update's timestamp).
 */
class BluetoothDeviceMonitor(@JvmField val context: Context, @JvmField val callback: Long)
