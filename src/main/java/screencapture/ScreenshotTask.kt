package screencapture

import android.app.Activity
import android.graphics.Bitmap
import callbacks.ScreenshotResultHandler

/** A capture's follow-up run in the background, by [kind] (5: hand the activity's bitmap to the result handler). */
class ScreenshotTask(
    private val kind: Int,
    private val activity: Activity?,
    private val bitmap: Bitmap?,
    private val handler: ScreenshotResultHandler
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> handler.handle(bitmap)
        }
    }
}
