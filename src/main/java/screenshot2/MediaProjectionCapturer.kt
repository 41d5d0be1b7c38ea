/*
 * A capturer that hands the callback to ErrorState's shared instance and does not use the
 * activity.
 */
package screenshot2

import android.app.Activity
import capture.CachingManager
import screenshot.ErrorState

internal object MediaProjectionCapturer : ScreenshotCapturer() {

    override fun doCapture(activity: Activity, callback: CachingManager) {
        ErrorState.instance.capture(callback)
    }
}
