/*
 * Checks that the activity held weakly inside the request's secondary value is still alive, then
 * hands the request to the executor under the name "screenshot". Any failure on the way is
 * reported, logged and passed to onError on the request's primary value, which is cast to
 * ScreenshotCallback.
 */
package screenshot

import android.app.Activity
import app.bridge.ActionDispatcher
import app.core3.ServiceHandler
import app.diagnostics2.MessageUtils
import app.executor.Executors2
import app.brilaro.Logger2
import app.report2.ErrorReporter
import com.instabug.featuresrequest.ui.custom.e_2
import factories.FocusStateManager
import java.lang.ref.WeakReference

object ScreenshotCapturer : AnrStorage {

    /**
     * Holds the object's monitor, so concurrent calls run their check and dispatch one after
     * another.
     */
    @Synchronized
    override fun captureScreenshot(request: ServiceHandler) {
        runCatching {
            val mediaProjection = (request.secondaryValue as ActionDispatcher)
            val reference = mediaProjection.target as WeakReference<*>?
            val activity = reference?.get() as Activity?
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                // Throwing rather than returning sends this case through onFailure, so the
                // callback still receives an error.
                throw IllegalStateException("activity is null, finishing or destroyed")
            }
            val sdkHelper = FocusStateManager.sdkHelper
            Executors2.executor(e_2(request, 13), "screenshot")
        }
            .onFailure {
                val message = MessageUtils.concatMessage("couldn't capturing screenshot", it)
                ErrorReporter.report(0, message, it)
                Logger2.logError("IBG-Core", message, it)
            }.let { result ->
                (request.primaryValue as ScreenshotCallback).apply {
                    // The callback is called here only on failure. A successful dispatch makes no
                    // call on it from this method.
                    result.exceptionOrNull()?.let {
                        onError(it)
                    }
                }
            }
    }
}
