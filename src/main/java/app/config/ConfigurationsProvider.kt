package app.config

/** The crash SDK's ANR settings: whether ANRs are captured, and when exits were last captured. */
interface ConfigurationsProvider {
    fun isAnrEnabled(): Boolean

    var lastCaptureTimestamp: Long
}
