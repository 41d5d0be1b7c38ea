package video

import events.VideoEventDispatcher

/** The state of a video renderer that its frame listener updates. */
class VideoRenderer(@JvmField val eventDispatcher: VideoEventDispatcher) {
    @JvmField
    var outputSurface: Any? = null

    @JvmField
    var renderedFirstFrame = false

    @JvmField
    var droppedBuffers = 0

    @JvmField
    var consecutiveDroppedBuffers = 0

    /** Counts dropped buffers: those dropped before output and those dropped from output. */
    fun updateDroppedBufferCounters(droppedInputBuffers: Int, droppedOutputBuffers: Int) {
        val dropped = droppedInputBuffers + droppedOutputBuffers
        droppedBuffers += dropped
        consecutiveDroppedBuffers += dropped
    }
}
