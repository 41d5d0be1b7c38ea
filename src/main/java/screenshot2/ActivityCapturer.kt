/*
 * A capturer that passes the activity and callback to ActivityInjector.captureActivity with its
 * flag set to true.
 */
package screenshot2

import android.app.Activity
import capture.CachingManager
import com.gm.guardian.util.ActivityInjector

internal object ActivityCapturer : ScreenshotCapturer() {

    override fun doCapture(activity: Activity, callback: CachingManager) {
        ActivityInjector.captureActivity(activity, true, callback)
    }
}
