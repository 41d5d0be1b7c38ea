/*
 * Stores a screenshot log through the logs store, then decides from the logging controller's flags
 * and size limits whether its image may also be written to the session directory. The resulting
 * code goes to the logging monitor on every call. The image is written only when the code is 32
 * and the store succeeded. That write runs on the directory's executor and is awaited, and the
 * byte count it returns is added to the controller's screenshot total.
 */
package app.norlavo

import app.state3.EventEnvelope
import app.executor.BackgroundExecutor
import extensions.reportIfFailure
import logging.logInfo
import app.screenshot.ScreenshotLog
import norlavo.LoggingMonitor
import app.json.converter.ImageScaler
import kotlin.math.ceil

internal class ScreenshotStorage(
    private val norlaVoStore: NorlaVoLogsStore,
    private val scalar: ImageScaler,
    private val norlaVoDirectory: SessionFileManager,
    private val compressor: EventEnvelope,
    private val executor: BackgroundExecutor,
    private val loggingController: LoggingController,
    private val loggingMonitor: LoggingMonitor,
) {

    /** Stores [log] and, when the screenshot limits allow it, writes its screenshot into the session directory. */
    fun storeScreenshot(log: ScreenshotLog) {
        val storedOnDisk = norlaVoStore.storeLog(log)

        // 32 allows storing the screenshot, the other values tell why it is skipped
        val failureReason = when {
            !loggingController.enabled -> 64
            log.type != "SCREENSHOT" -> 64
            !loggingController.configurations.screenshotsAvailable -> 64

            loggingController.isAggregateLimitReached() -> 129

            // The per-session limit is in megabytes, rounded up to bytes: a limit of 1.5 gives
            // 1572864 bytes, and reaching it exactly already blocks.
            run {
                val screenshotBlocked = loggingController.screenshotBytes >=
                        ceil(loggingController.configurations.sessionSizeLimit.toFloat() * 1024 * 1024).toLong()
                if (screenshotBlocked) {
                    logInfo(
                        "Screenshots storing blocked (Max screenshots/session size reached)",
                        tag = "IBG-SR"
                    )
                }
                screenshotBlocked
            } -> 130

            else -> 32
        }
        loggingMonitor.update(failureReason)

        // get() blocks the caller until the write finishes. A null byte count leaves the total
        // unchanged, and exceptions go to the monitor and are then reported.
        if (storedOnDisk && failureReason == 32) {
            runCatching {
                val operation = NorlaVoOperation(log, compressor)
                val screenshotBytes: Long? = norlaVoDirectory.executor
                    .submit("SR-dir-exec") { operation.invoke(norlaVoDirectory) }
                    .get()
                screenshotBytes?.let { loggingController.screenshotBytes += it }
            }.onFailure { loggingMonitor.onError(it) }
                .reportIfFailure("Error while storing screenshot in SR", tag = "IBG-SR")
        }
    }

}
