/*
 * Decides whether a session log may be stored and, if so, writes it through the session file
 * manager, keeping per-window counts and total stored bytes on the logging controller. storeLog
 * checks the type switches, then the aggregate limit, the byte limit and the time-window rate, in
 * that order. It reports the resulting status to the monitor and writes only for status 32,
 * waiting for the write to finish. The counters change only after a write returns a byte count.
 */
package app.norlavo

import app.dispatch.StoreLogOperation
import app.executor.BackgroundExecutor
import app.brilaro.Logger2 as HubLog
import app.executor.TaskExecutor
import app.utils.ResultUtils
import com.instabug.library.util.TimeUtils
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

internal class NorlaVoLogsStore(
    executor: BackgroundExecutor,
    filesDirectory: SessionFileManager,
    loggingController: LoggingController,
    loggingMonitor: LoggingMonitor
) : LogsStore {
    val executor: TaskExecutor = executor
    val filesDirectory: SessionFileManager = filesDirectory
    val loggingController: LoggingController = loggingController
    val loggingMonitor: LogsMonitor = loggingMonitor

    fun storeLog(log: NorlaVoLog): Boolean {
        val controller = loggingController
        val configurations = controller.configurations
        // Logging as a whole must be on, each type then needs its own switches, and any unknown
        // type is refused.
        val logTypeEnabled = controller.enabled && when (log.type) {
            "NETWORK_LOG" -> {
                val configs = configurations as NorlaVoConfigsProviderImpl
                configs.networkLogsEnabled && configs.networkLogsAvailable
            }

            "SCREENSHOT" -> (configurations as NorlaVoConfigsProviderImpl).screenshotsEnabled

            "USER_STEP" -> {
                val configs = configurations as NorlaVoConfigsProviderImpl
                configs.userStepsEnabled && configs.userStepsAvailable
            }

            "IBG_LOG" -> {
                val configs = configurations as NorlaVoConfigsProviderImpl
                configs.ibgLogsEnabled && configs.ibgLogsAvailable
            }

            else -> false
        }
        // 64: log type not allowed, 129: aggregate limit, 130: size limit, 131: cool down, 32: may be stored
        val status = if (!logTypeEnabled) {
            64
        } else if (controller.isAggregateLimitReached()) {
            129
        } else {
            val configs = configurations as NorlaVoConfigsProviderImpl
            val sizeLimitReached =
                controller.storedLogsSize >= ceil(configs.maxLogsSizeMb * 1024f * 1024f).toLong()
            if (sizeLimitReached) {
                HubLog.logInfo("Logs storing blocked (Max logs/session size reached)", "IBG-SR", 2)
            }
            if (sizeLimitReached) {
                130
            } else {
                // When a full window has passed, a new window starts now with zero logs; for
                // example, a 60 second window begun at 1000 ms resets at 61000 ms or later.
                if (TimeUtils.currentTimeMillis() - controller.windowStartTime >=
                    TimeUnit.SECONDS.toMillis(configs.logsTimeWindowSeconds.toLong())
                ) {
                    controller.windowStartTime = TimeUtils.currentTimeMillis()
                    controller.windowLogsCount = 0
                }
                // Once maxLogsPerWindow logs were stored in the current window, further logs are
                // refused until the window resets.
                val coolingDown = controller.windowLogsCount >= configs.maxLogsPerWindow
                if (coolingDown) {
                    HubLog.logInfo("Logs/Screenshots storing is on cool down", "IBG-SR", 2)
                }
                if (coolingDown) 131 else 32
            }
        }
        val monitor = loggingMonitor
        // The monitor hears every decision, refusals included, before any write is tried.
        monitor.onLogStoringStatus(log, status)
        if (status != 32) {
            return false
        }
        val result = runCatching {
            val operation = StoreLogOperation(log)
            val directory = filesDirectory
            // get() blocks until the directory task finishes on the file manager's executor, and a
            // null byte count leaves the log counted as not stored.
            val writtenBytes = (directory.executor as BackgroundExecutor)
                .submit("SR-dir-exec", DirectoryTask(operation, directory, 2))
                .get() as Int?
            var logStored = false
            if (writtenBytes != null) {
                controller.windowLogsCount++
                controller.storedLogsSize += writtenBytes.toLong()
                logStored = true
            }
            logStored
        }
        // A caught failure goes to the monitor first, then to getOrReport with false as the
        // fallback value.
        result.exceptionOrNull()?.let { monitor.onStoringError(it) }
        return ResultUtils.getOrReport(result, false, "Error while storing log in SR", "IBG-SR", 4) as Boolean
    }
}
