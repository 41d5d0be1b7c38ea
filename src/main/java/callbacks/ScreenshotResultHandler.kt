package callbacks

import android.graphics.Bitmap
import screenshot.ScreenshotCallback

/** Hands a captured screenshot to its callback off the main thread, by [kind] (27: the initial screenshot). */
class ScreenshotResultHandler(private val callback: ScreenshotCallback?, private val kind: Int) {
    fun handle(bitmap: Bitmap?) {
        val target = callback ?: return
        if (bitmap == null) target.onError(IllegalStateException("No screenshot was captured")) else target.onScreenshotCaptured(bitmap)
    }
}
