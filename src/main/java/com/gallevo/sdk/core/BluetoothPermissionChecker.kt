/*
 * Answers the ContextPredicate checks with legacy Bluetooth permissions: isAvailable reports
 * whether BLUETOOTH_ADMIN is granted, and isEnabled whether BLUETOOTH is granted, both through
 * AndroidApiHelper.hasPermission.
 */
package com.gallevo.sdk.core

import android.Manifest
import android.content.Context

/**
 * Checks the BLUETOOTH_ADMIN and BLUETOOTH permissions.
 */
internal class BluetoothPermissionChecker : ContextPredicate {
    override fun isAvailable(context: Context): Boolean =
        AndroidApiHelper.hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
    override fun isEnabled(context: Context): Boolean =
        AndroidApiHelper.hasPermission(context, Manifest.permission.BLUETOOTH)
}
