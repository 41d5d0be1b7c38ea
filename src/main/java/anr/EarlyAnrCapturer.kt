package anr

import android.content.Context
import app.callbacks2.ExitInfo
import app.callbacks2.ExitInfoProvider
import app.config.ConfigurationsProvider

/**
 * Captures the ANRs the system recorded before the SDK started: [a] holds the configurations
 * provider, [b] the exit-info provider.
 */
class EarlyAnrCapturer {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null

    /** The exits recorded since the last capture, or null when none could be read. */
    fun i(provider: ExitInfoProvider, context: Context): List<ExitInfo>? {
        val since = (a as? ConfigurationsProvider)?.lastCaptureTimestamp ?: 0L
        return runCatching { provider.getExitInfos(context) }.getOrNull()
            ?.filter { (it.timestamp.toLongOrNull() ?: 0L) > since }
    }

    companion object {
        /** The ANR incident of one exit: its id is the exit's time, its payload the system's description. */
        @JvmStatic
        fun h(info: ExitInfo, context: Context): AnrRecord? = AnrRecord(info.timestamp, info.description)
    }
}
