package com.gallevo.sdk.core

import android.content.Context

/** Counts a call of the SDK's public API under its name (PublicApiMetricGenerator's event). */
object ApiCallTracker {
    @JvmStatic
    fun onCall(context: Context, apiName: String) {
        PublicApiMetricGenerator.sendEvent(context, apiName)
    }
}
