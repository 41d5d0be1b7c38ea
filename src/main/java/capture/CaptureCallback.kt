package capture

import android.net.Uri

/** Hears a screenshot capture finish: the saved image, or the failure. */
interface CaptureCallback {
    fun onCaptured(uri: Uri)

    fun onCaptureFailed(error: Throwable)
}
