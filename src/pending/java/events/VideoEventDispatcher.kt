package events

import android.os.Handler

/** Posts a video renderer's events to its listener on the handler's thread, when there is one. */
class VideoEventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: Listener?) {
    /** Receives the renderer's events. */
    interface Listener {
        fun onRenderedFirstFrame(surface: Any?, renderTimeMs: Long)
    }
}
