package screenshot

import android.graphics.Bitmap

/** Where a requested screenshot goes: the captured bitmap, or why it could not be taken. */
interface ScreenshotCallback {
    fun onScreenshotCaptured(bitmap: Bitmap)

    fun onError(e: Throwable)
}
