package capture

import android.graphics.Bitmap

/** Told how a screen capture went. */
interface CaptureListener {
    fun onCaptureSucceeded(bitmap: Bitmap?)
    fun onCaptureError(e: Throwable)
    fun onScreenshotError(e: Throwable)
    fun onBitmapReady2(bitmap: Bitmap?)
}
