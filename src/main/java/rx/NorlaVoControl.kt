package rx

/**
 * The session-replay configuration as the replay drives it: the replay version, whether
 * screenshots and network logs are available, the runtime switches for both, and the capture
 * modes handed in by the repro configuration.
 */
interface NorlaVoControl {
    val norlaVoVersion: Int

    val isScreenshotsAvailable: Boolean

    val isNetworkLogsAvailable: Boolean

    fun setScreenshotsEnabled(enabled: Boolean)

    fun setNetworkLogsEnabled(enabled: Boolean)

    fun applyModes(modesMap: Map<Any?, Any?>)
}
