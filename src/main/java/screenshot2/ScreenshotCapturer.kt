/*
 * Serves as the template for capturers: the final capture method wraps the subclass's doCapture
 * with an activity check, an optional recording stop, logging and error reporting. Any exception
 * thrown there or inside doCapture is logged twice and passed to callback.onFailure, while
 * reporting success is left to doCapture.
 */
package screenshot2

import android.app.Activity
import app.recording3.RecordingMode
import app.settings4.CacheManager
import app.settings4.ThemeSettings
import app.state3.RecordingState
import app.report2.CacheWriter
import capture.CachingManager
import io.SessionStore
import app.brilaro.Logger2
import app.diagnostics2.InstabugUtils

abstract class ScreenshotCapturer : Capturer {
    final override fun capture(activity: Activity, callback: CachingManager) {
        Logger2.logVerbose("IBG-Core", "start capture screenshot Using MediaProjection")

        val result = runCatching {
            // A finishing activity is skipped silently, and neither callback is invoked.
            if (!activity.isFinishing) {
                CacheManager.getInstance()
                // When this setting is on, recording is stopped with STOP_TRIM_KEEP before the
                // capture starts.
                if (ThemeSettings.getInstance().stopRecordingOnCapture) {
                    RecordingState.getInstance().dispatch(RecordingMode.STOP_TRIM_KEEP)
                }
                doCapture(activity, callback)
            }
        }

        result.fold(
            onSuccess = {},
            onFailure = { exception ->
                val message = InstabugUtils.concatMessage(
                    "something went wrong while capturing screenshot Using MediaProjection",
                    exception
                )
                CacheWriter.write(0, message, exception)
                Logger2.logError("IBG-Core", message, exception)
            }
        )

        result.onFailure { exception ->
            callback.onFailure(exception)
        }
    }

    abstract fun doCapture(activity: Activity, callback: CachingManager)

    companion object {
        val sessionStore: SessionStore = SessionStore(19, 0)
    }
}
