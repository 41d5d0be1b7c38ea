package com.gallevo.sdk.core

import android.content.Context

/** Checks and clean-ups shared by the trip code. */
object CommonUtils {
    /** The SDK's own looper check (SdkUtils2): it notes a call off the main looper and goes on. */
    @JvmStatic
    fun assertMainThread() = SdkUtils2.assertMainThread()

    /** Stops the beacon scan that vehicle tagging started, if one runs. */
    @JvmStatic
    fun stopBeaconScan(context: Context) = SdkUtils2.stopBeaconScan(context)
}
