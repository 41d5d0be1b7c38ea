package app.norlavo

import rx.NorlaVoConfig
import logging.logInfo
import kotlin.math.ceil

private const val SR_TAG: String = "IBG-SR"

internal class LoggingController(
    val configurations: NorlaVoConfig,
) {
    var enabled: Boolean = false
    var count: Int = 0
    var sessionSize: Long = 0
    var screenshotBytes: Long = 0
    var aggregateBytes: Long = 0
    var lastRecordId: Long = -1

    /** Logs stored in the current cool-down window ([count]). */
    var windowLogsCount: Int by this::count

    /** Bytes of logs stored for the session ([sessionSize]). */
    var storedLogsSize: Long by this::sessionSize

    /** When the current cool-down window started, in milliseconds. */
    var windowStartTime: Long = 0

    /**
     * Checks if the aggregate of logs and screenshots has reached the maximum allowed size.
     *
     * @return `true` if the total size (logs + screenshots) reaches the configured aggregate limit, `false` otherwise.
     */
    fun isAggregateLimitReached(): Boolean {
        val aggregateSize = aggregateBytes
        // The limit is in megabytes: 0.5 gives 524288 bytes. A limit of 0 is always reached, since
        // aggregateBytes starts at 0.
        val aggregateLimitInBytes = ceil(configurations.aggregateLimit.toFloat() * 1024 * 1024).toLong()
        val isReached = aggregateSize >= aggregateLimitInBytes
        if (isReached) {
            logInfo("Logs/Screenshots storing blocked (Max aggregate reached)", tag = SR_TAG)
        }
        return isReached
    }
}
