package anr

import app.config.ConfigurationsProvider
import app.configlocator.ConfigurationsLocator
import app.report3.FeatureFlags
import app.report3.FeatureState

/**
 * The ANR features' eligibility: background ANRs need the account's "BG_ANR" feature (available)
 * and its state enabled; foreground ANRs follow the crash configurations.
 */
class EligibilityFailure(
    val crashConfigurationsProvider: ConfigurationsProvider = ConfigurationsLocator.getConfigurationsProvider()
) {
    val isBackgroundAnrAvailable: Boolean get() = FeatureFlags.getInstance().isFeatureAvailable("BG_ANR")

    fun isBackgroundAnrEnabled(): Boolean =
        isBackgroundAnrAvailable && FeatureFlags.getInstance().getFeatureState("BG_ANR") == FeatureState.ENABLED
}
