package z2

import app.tasks.AppUtils

/**
 * SDK work whose work depends on [kind]; kind 0 tells the font listener [c] that its request failed
 * with [a]; kind 3 stops the screen recorder [c], keeping its last [a] ms.
 */
class SdkSwitchRunnable(private val a: Int, private val kind: Int, private val c: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (c as AppUtils).onFontRequestFailed(a)
            3 -> (c as com.instabug.bug.internal.video.ScreenRecordingService.Recorder).c()
        }
    }
}
