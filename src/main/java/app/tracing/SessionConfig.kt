package app.tracing

/**
 * The custom-trace settings of the monitoring SDK: whether custom traces are recorded, how many a
 * session keeps, and whether the SDK's own launch and feature traces are recorded.
 */
data class SessionConfig(
    val customTracesEnabled: Boolean = false,
    val customTracesCount: Int = 15,
    val recordSdkLaunchTrace: Boolean = false,
    val recordSdkFeatureTrace: Boolean = false
)
