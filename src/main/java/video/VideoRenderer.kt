package video

import androidx.media3.exoplayer.ExoPlaybackException
import codecs.CodecAdapter
import events.VideoEventDispatcher
import java.util.TreeMap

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

    /** The decoder and the frame callback it reports to; a callback that is no longer this one is ignored. */
    @JvmField
    var codec: CodecAdapter? = null

    @JvmField
    var frameCallback: Any? = null

    /** Set when the decoder reported the end of the stream instead of a frame. */
    @JvmField
    var endOfStreamPending = false

    /** An error met in the frame callback, kept for the renderer to throw on its own thread. */
    @JvmField
    var pendingException: ExoPlaybackException? = null

    /** Output formats queued by the presentation time they apply from, and the one in force. */
    @JvmField
    val pendingFormats = TreeMap<Long, Any>()

    @JvmField
    var outputFormat: Any? = null

    /** The video size of the output format, and the last size reported. */
    @JvmField
    var videoSize: Any? = null

    @JvmField
    var reportedVideoSize: Any? = null

    @JvmField
    val counters = Counters()

    @JvmField
    val releaseControl = ReleaseControl()

    /** The last presentation time whose output buffer was processed (µs). */
    @JvmField
    var lastProcessedTimeUs = 0L

    /** The first frame was rendered (and announced when a surface was set). */
    var firstFrameReported: Boolean
        get() = renderedFirstFrame
        set(value) {
            renderedFirstFrame = value
        }

    /** The latest queued format at or before [presentationTimeUs] becomes the output format. */
    fun updateFormatForTime(presentationTimeUs: Long) {
        val due = pendingFormats.headMap(presentationTimeUs, true)
        if (due.isEmpty()) return
        outputFormat = due.lastEntry().value
        due.clear()
    }

    /** Keeps [size] as the reported size when it differs from the one reported before. */
    fun reportVideoSize(size: Any?) {
        if (size != null && size != reportedVideoSize) reportedVideoSize = size
    }

    /** An output buffer was processed: the run of dropped buffers ends. */
    fun onOutputBufferProcessed(presentationTimeUs: Long) {
        lastProcessedTimeUs = presentationTimeUs
        consecutiveDroppedBuffers = 0
    }

    class Counters {
        @JvmField
        var renderedFrames = 0
    }

    /** When frames are released: 3 once the first frame was rendered, and the last render time (µs). */
    class ReleaseControl {
        @JvmField
        var firstFrameState = 0

        @JvmField
        var lastRenderTimeUs = 0L
    }
}
