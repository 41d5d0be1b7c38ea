package app.configlocator

import app.config.ConfigurationsProvider
import app.report3.FeatureFlags
import app.report3.FeatureState
import app.delegate.DataBuilder

/** Finds the crash SDK's settings: ANRs follow the "ANR_REPORTING" feature, times are kept in its preferences. */
object ConfigurationsLocator {
    private val provider = object : ConfigurationsProvider {
        private val preferences get() = DataBuilder.instance?.application?.getSharedPreferences("instabug_crash", 0)

        override fun isAnrEnabled(): Boolean =
            FeatureFlags.getInstance().getFeatureState("ANR_REPORTING") == FeatureState.ENABLED

        override var lastCaptureTimestamp: Long
            get() = preferences?.getLong("last_early_anr_capture", 0L) ?: 0L
            set(value) {
                preferences?.edit()?.putLong("last_early_anr_capture", value)?.apply()
            }
    }

    @JvmStatic
    fun getConfigurationsProvider(): ConfigurationsProvider = provider
}
