/*
 * Holds the monitoring feature flags, each read once from a configurations provider at
 * construction, plus an enabled switch passed in separately.
 */
package norlavo

import configurations.ConfigurationsProvider

/**
 * SessionMonitor.applyConfigurations uses only enabled, copying it into monitoringEnabled on the
 * monitor executor.
 */
class MonitoringConfigurations(
    configurations: ConfigurationsProvider,
    val enabled: Boolean
) {

    val logsEnabled = configurations.isLoggingEnabled
    val networkLogsEnabled = configurations.areNetworkLogsEnabled
    val userStepsEnabled = configurations.areInstabugUserStepsEnabled
    val screenshotsEnabled = configurations.areScreenshotsEnabled
    val screenshotsMetadataEnabled = configurations.isScreenshotsMetadataEnabled
    val samplingEnabled = configurations.isSamplingEnabled
    val storageViolationEnabled = configurations.storageLimitsEnforced
    val screenshotsStorageEnabled = configurations.screenshotsStorageViolationEnabled
    val aggregateStorageEnabled = configurations.aggregateStorageViolationEnabled

}
