/*
 * Forwards screenshot capture requests to ScreenshotCapturer only while the pending set holds the
 * screenshots state chosen by ProviderAccessor. Otherwise the request's callback gets an error.
 * Each config update on the "repro-screenshots-exec" queue refills pending and then calls cleanup,
 * which deletes the saved screenshots directory once nothing is pending.
 */
package repro

import app.executor.BackgroundExecutor
import app.core3.ServiceHandler
import app.report3.ThemeObserver
import screenshot.ScreenshotCallback
import screenshot.ScreenshotCaptor
import screenshot.ScreenshotCapturer
import java.io.File

class ScreenshotReproCaptor(
    @JvmField val savingDirectory: ThemeObserver,
    executor: BackgroundExecutor
) : ReproQueueCaptor(executor, "repro-screenshots-exec"), ScreenshotCaptor {

    @JvmField
    val originalCaptor: ScreenshotCaptor = ScreenshotCapturer

    override fun captureScreenshot(request: ServiceHandler) {
        // An empty pending set means the config gave no screenshots state, so no capture is
        // attempted.
        if (!hasPending()) {
            (request.primaryValue as ScreenshotCallback)
                .onError(com.instabug.library.visualusersteps.ReproScreenshotException("Repro screenshots capturing is disabled for all report types or feature not available"))
            return
        }
        originalCaptor.captureScreenshot(request)
    }

    override fun getConfigSelector(): (EligibilityFailure) -> Any? = ProviderAccessor

    override fun cleanup(){
        if(hasPending()) return

        // Any exception from the deletion is caught by runCatching. The directory is removed only
        // if its file exists.
        runCatching {
            (savingDirectory as ScreenshotsDirectory).file
                ?.takeIf(File::exists)
                ?.let { it.deleteRecursively() }
        }
    }
}
