package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.database.SdkPreferences

/** The SDK's feature switches, as the stored SDK config sets them. */
class FeatureFlags private constructor(@JvmField val sdkConfig: SdkConfig?) {
    companion object {
        @JvmStatic
        fun getInstance(context: Context): FeatureFlags =
            FeatureFlags(SdkPreferences.getInstance(context).sdkConfig)
    }
}

/** The checks the trip analysis makes on the feature switches. */
object FeatureGates {
    /** Speeding is detected when the event detection config has a speeding section. */
    @JvmStatic
    fun isSpeedingDetectionEnabled(flags: FeatureFlags): Boolean =
        flags.sdkConfig?.eventDetection?.speedingConfig != null
}
