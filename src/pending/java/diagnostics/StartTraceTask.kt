/*
 * Checks and records one custom trace. Under the trace manager's lock it checks the caller's
 * stack, the custom trace config, the SDK state and the time range, then trims and caps the name
 * and saves the trace through the shared cache manager. CustomTraceAction holds the same lock, so
 * saves and deletions run one at a time. Nothing is saved when a check fails or when the name is
 * null or empty.
 */
package diagnostics

import app.report2.CacheWriter
import app.util.AppUtils
import app.lifecycle6.ActivityTracker
import app.brilaro.Logger2
import sdk.SdkState

/**
 * Custom trace task
 */
class StartTraceTask(
    val traceManager: TraceManager,
    val stackTrace: Array<StackTraceElement>,
    val startTime: Long,
    val endTime: Long,
    val traceName: String?
) : Runnable {

    override fun run() {
        synchronized(traceManager.lock) {
            val manager = when {
                !CacheWriter.isValidCaller(
                    stackTrace
                ) -> {
                    Logger2.warn(
                        "IBG-Core",
                        "Please refrain from using IBGDiagnostics.startTrace as it's a private api"
                    )
                    null
                }
                !AppUtils.getCustomTraceConfig().enabled -> {
                    Logger2.debug(
                        "IBG-Core",
                        "Can't start custom trace, feature is disabled"
                    )
                    if (AppUtils.getCustomTraceConfig().enabled && SdkState.isBuilt() && SdkState.isEnabled() && startTime != 0L && endTime != 0L && endTime > startTime
                    ) {
                        traceManager
                    } else {
                        null
                    }
                }

                // Both times must be non-zero and endTime must be strictly after startTime, so the
                // saved duration (endTime minus startTime) is positive. For example, 1000 and 1500
                // store 500, while equal times are rejected.
                AppUtils.getCustomTraceConfig().enabled && SdkState.isBuilt() && SdkState.isEnabled() && startTime != 0L && endTime != 0L && endTime > startTime -> {
                    traceManager
                }
                else -> {
                    null
                }
            }

            manager?.let { traceMgr ->
                traceName?.takeIf { it.isNotEmpty() }?.trim()?.let { name ->
                    // check 150 char limit
                    val maxTraceLength = 150
                    // A 200-character name keeps its first 150 characters, and a name of 150
                    // characters or fewer is kept whole.
                    val truncatedName = if (name.length > maxTraceLength) {
                        name.substring(0, maxTraceLength)
                    } else {
                        name
                    }
                    // start trace
                    traceMgr.cacheManager.saveTrace(
                        ActivityTracker.state.activeCount <= 0,
                        truncatedName,
                        startTime,
                        endTime.minus(startTime)
                    )
                }
            }
        }
    }
}
