package capture

import android.graphics.Bitmap

/** Receives the outcome of one screenshot capture: the captured bitmap, or why it failed. */
interface CachingManager {
    fun onSuccess(bitmap: Bitmap)

    fun onFailure(e: Throwable)
}
