package anr

import anrconfig.LazyAnrConfig
import app.bindings.CoroutineScopeUtils
import crashreport.CrashesConfigurationsProvider
import app.report3.InstabugSdk

/**
 * isAvailable is written by BgAnrConfigListener. In isBgAnrAvailable, && stops at the first false
 * check, so later providers aren't queried.
 */
internal class BgAnrAvailability(
    val crashesConfigurationsProvider: CrashesConfigurationsProvider,
    val anrConfigurationsProvider: LazyAnrConfig
) : TerminationStateHandler {

    var isAvailable: Boolean by CoroutineScopeUtils.preferenceDelegate(BgAnrAvailabilitySpec)

    /**
     * BGANRs is available if:
     * 1. Instabug is enabled
     * 2. Crash reporting feature is available
     * 3. ANR reporting feature is available
     * 4. BGANR feature is available (this comes from crashes configurations of features response)
     */
    fun isBgAnrAvailable(): Boolean =
        InstabugSdk.isInstabugEnabled() && crashesConfigurationsProvider.isCrashReportingAvailable2() && anrConfigurationsProvider.isAnrAvailable() && isAvailable
}
