/*
 * Answers the ContextPredicate checks with the runtime Bluetooth permissions: isAvailable reports
 * a BLUETOOTH_SCAN grant and isEnabled a BLUETOOTH_CONNECT grant, both through
 * AndroidApiHelper.hasPermission.
 */
package com.gallevo.sdk.core

import android.Manifest
import android.content.Context

/**
 * Checks the BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions.
 */
internal class BluetoothScanPermissionChecker : ContextPredicate {
    override fun isAvailable(context: Context): Boolean =
        AndroidApiHelper.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
    override fun isEnabled(context: Context): Boolean =
        AndroidApiHelper.hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
}
