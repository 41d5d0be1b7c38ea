package com.gallevo.sdk.core

import android.content.Context
import android.os.Looper

/** Checks and clean-ups shared by the trip code. */
object CommonUtils {
    /** Trips are started, resumed and ended on the main thread only. */
    @JvmStatic
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }

    /** Stops the beacon scan that vehicle tagging started, if one runs. */
    @JvmStatic
    fun stopBeaconScan(context: Context) = SdkUtils2.stopBeaconScan(context)
}
