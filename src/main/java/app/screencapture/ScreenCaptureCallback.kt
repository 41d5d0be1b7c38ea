package app.screencapture

import android.app.Activity
import android.content.Context
import app.brilaro.Logger2

/** Told by the system when the user captures the screen of a registered activity. */
class ScreenCaptureCallback(private val context: Context?) : Activity.ScreenCaptureCallback {

    override fun onScreenCaptured() {
        Logger2.debug("IBG-Core", "screen captured in ${context?.packageName}")
    }
}
