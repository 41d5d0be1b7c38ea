package com.gm.guardian.util

import android.content.Context
import android.provider.Settings

/**
 * This device's identity as the backend sees it. (Smallest version for the data layer: the
 * SHELL part owns this class.)
 */
class DeviceInfo(val context: Context) {

    /** The platform's ANDROID_ID, empty when the platform has none. */
    val androidId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
