package imaging

import android.app.Activity
import android.graphics.Bitmap

/** Steps of a screenshot capture. */
object ScreenshotUtils {
    /** The drawing is done: the bitmap is prepared for being drawn (uploaded once, not per draw). */
    @JvmStatic
    fun finishCapture(activity: Activity?, bitmap: Bitmap?) {
        bitmap?.prepareToDraw()
    }
}
