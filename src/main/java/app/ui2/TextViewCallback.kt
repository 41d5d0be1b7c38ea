/*
 * Serves two roles chosen by type: type 1 captures a TextView's text through a
 * TextChangeCaptureHandler when a message arrives, and type 0 receives codec frame-rendered
 * callbacks for a VideoRenderer. In type 0 the textView field holds a Handler bound to this
 * callback and handler holds the renderer. dispatchFrameRendered either runs onFrameRendered
 * directly or, below SDK 30, sends a message that handleMessage decodes before calling it. On the
 * first rendered frame with an output surface, a UiTask is posted to the renderer's event
 * dispatcher.
 */
package app.ui2

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlaybackException
import capture.TextChangeCaptureHandler
import codecs.CodecAdapter
import guard.CaptureGuard
import media.MediaUtil
import video.VideoRenderer

class TextViewCallback : Handler.Callback {

    @JvmField
    val type: Int

    @JvmField
    val textView: Any?

    @JvmField
    val handler: Any?

    constructor(textView: TextView, handler: TextChangeCaptureHandler) {
        type = 1
        this.textView = textView
        this.handler = handler
    }

    constructor(renderer: VideoRenderer, codec: CodecAdapter) {
        type = 0
        this.handler = renderer
        // The Handler created for this callback is stored in textView and also given to the codec,
        // so frame messages come back to handleMessage.
        this.textView = MediaUtil.createHandler(this)
        codec.setOnFrameRenderedListener(this, textView as Handler)
    }

    fun onFrameRendered(presentationTimeUs: Long) {
        val renderer = handler as VideoRenderer
        // Callbacks are ignored once the renderer has a different frameCallback or no codec.
        if (this === renderer.frameCallback && renderer.codec != null) {
            // Long.MAX_VALUE signals end of stream rather than a real frame time.
            if (presentationTimeUs == Long.MAX_VALUE) {
                renderer.endOfStreamPending = true
            } else {
                try {
                    renderer.updateFormatForTime(presentationTimeUs)
                    renderer.reportVideoSize(renderer.videoSize)
                    renderer.counters.renderedFrames++
                    val control = renderer.releaseControl
                    // State 3 is written on every frame, so firstFrame is true only for the first
                    // frame after the state held some other value.
                    val firstFrame = control.firstFrameState != 3
                    control.firstFrameState = 3
                    control.lastRenderTimeUs = MediaUtil.msToUs(SystemClock.elapsedRealtime())
                    if (firstFrame) {
                        val surface = renderer.outputSurface
                        if (surface != null) {
                            val dispatcher = renderer.eventDispatcher
                            if (dispatcher.handler as Handler? != null) {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                (dispatcher.handler as Handler).post(UiTask(0, elapsedRealtime, dispatcher, surface))
                            }
                            renderer.firstFrameReported = true
                        }
                    }
                    renderer.onOutputBufferProcessed(presentationTimeUs)
                } catch (e: ExoPlaybackException) {
                    // Playback errors are stored on the renderer instead of being thrown out of
                    // the callback.
                    renderer.pendingException = e
                }
            }
        }
    }

    fun dispatchFrameRendered(presentationTimeUs: Long) {
        if (MediaUtil.sdkInt < 30) {
            // Older platforms get the time split into the message's two int arguments
            val messageHandler = textView as Handler
            messageHandler.sendMessageAtFrontOfQueue(
                Message.obtain(messageHandler, 0, (presentationTimeUs shr 32).toInt(), presentationTimeUs.toInt())
            )
        } else {
            onFrameRendered(presentationTimeUs)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (type) {
            0 -> {
                if (msg.what != 0) {
                    return false
                }
                val high = msg.arg1
                val low = msg.arg2
                // Masking each half with 0xffffffff avoids sign extension: arg1 1 and arg2 -1
                // rebuild 0x1FFFFFFFF, not a negative value.
                onFrameRendered((high.toLong() and 0xffffffffL) shl 32 or (0xffffffffL and low.toLong()))
                return true
            }
            else -> {
                try {
                    // Text is captured only while CaptureGuard is not disabled and the message
                    // object is a Long; the message counts as handled either way.
                    if (!CaptureGuard.disabled.get()) {
                        val obj = msg.obj
                        if (obj is Long) {
                            (handler as TextChangeCaptureHandler).captureText(textView as TextView)
                        }
                    }
                } catch (death: ThreadDeath) {
                    // ThreadDeath is rethrown, while every other throwable goes to
                    // CaptureGuard.report.
                    throw death
                } catch (e: Throwable) {
                    CaptureGuard.report(e)
                }
                return true
            }
        }
    }
}
