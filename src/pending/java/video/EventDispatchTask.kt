package video

import events.VideoEventDispatcher

/** Delivers one renderer event to the dispatcher's listener; kind 0 is the first rendered frame. */
class EventDispatchTask(
    private val kind: Int,
    private val timeMs: Long,
    private val dispatcher: VideoEventDispatcher,
    private val surface: Any?
) : Runnable {
    override fun run() {
        if (kind == 0) {
            dispatcher.listener?.onRenderedFirstFrame(surface, timeMs)
        }
    }
}
