package configurations

/**
 * The session-replay monitoring switches as the server's feature configuration gives them.
 */
interface ConfigurationsProvider {
    val isMonitoringEnabled: Boolean
    val isLoggingEnabled: Boolean
    val areNetworkLogsEnabled: Boolean
    val areInstabugUserStepsEnabled: Boolean
    val areScreenshotsEnabled: Boolean
    val isScreenshotsMetadataEnabled: Boolean
    val isSamplingEnabled: Boolean
    val storageLimitsEnforced: Boolean
    val screenshotsStorageViolationEnabled: Boolean
    val aggregateStorageViolationEnabled: Boolean
}
