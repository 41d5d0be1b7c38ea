package com.gallevo.sdk.core

import android.content.Context
import android.os.Build

/** The permission checks of the public API and the analysis code. */
object PermissionUtils {
    /** Bluetooth devices can be read: BLUETOOTH_CONNECT from Android 12 on, granted with install before. */
    @JvmStatic
    fun hasBluetoothPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || BluetoothScanPermissionChecker().isEnabled(context)

    @JvmStatic
    fun hasLocationPermissionForMode(context: Context): Boolean = AndroidApiHelper.hasLocationPermissionForMode(context)
}
