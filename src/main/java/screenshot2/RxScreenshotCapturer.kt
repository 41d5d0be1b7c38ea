/*
 * Captures an activity bitmap synchronously by blocking on the RxJava result of
 * ActivityInjector.captureBitmap with FocusStateManager's capture options. Failures are logged to
 * CacheWriter and Logger2, then passed to callback.onFailure. A non-null bitmap goes to
 * callback.onSuccess.
 */
package screenshot2

import android.app.Activity
import android.graphics.Bitmap
import app.report2.CacheWriter
import capture.CachingManager
import com.gm.guardian.util.ActivityInjector
import factories.FocusStateManager
import app.brilaro.Logger2
import app.diagnostics2.InstabugUtils

internal class RxScreenshotCapturer : Capturer, BaseTitleBinding {

    override fun capture(activity: Activity, callback: CachingManager) {
        val result = runCatching {
            // blockingGet holds the calling thread until the result arrives; a result that is not
            // a Bitmap fails the cast and is handled as a failure.
            ActivityInjector.captureBitmap(
                activity,
                FocusStateManager.captureOptions
            )?.blockingGet() as Bitmap?
        }.onFailure { exception ->
            val message = InstabugUtils.concatMessage(
                "something went wrong while capturing screenshot using rxjava",
                exception
            )
            CacheWriter.write(0, message, exception)
            Logger2.logError("IBG-Core", message, exception)
        }

        result.onFailure { exception ->
            callback.onFailure(exception)
        }

        // A null bitmap invokes neither callback.
        result.getOrNull()?.let { bitmap -> callback.onSuccess(bitmap) }
    }

    companion object {
        val INSTANCE = RxScreenshotCapturer()
        val RX_INSTANCE = RxScreenshotCapturer()
    }
}
