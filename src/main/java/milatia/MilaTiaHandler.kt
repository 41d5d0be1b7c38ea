package milatia

import android.view.Choreographer
import androidx.emoji2.text.TimeCapture
import hangs.HangAnalyzer
import hangs.HangReport
import monitor.ScreenMonitor
import tracelog.TraceLogger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

/**
 * One screen's automatic UI trace while it runs: the callbacks it is registered with, the trace,
 * its frame and hang tracking, the screen monitor it reports to, and the executors that end and
 * save it (UiTask kinds 1 and 2).
 */
class MilaTiaHandler(
    @JvmField val activityCallbacks: CallbackRegistry,
    @JvmField val screenCallbacks: CallbackRegistry,
    @JvmField val dbExecutor: Executor,
    @JvmField val traceExecutor: Executor
) {
    @JvmField
    val logger = TraceLogger

    @JvmField
    var currentTrace: UiTrace? = null

    @JvmField
    var zalvoLio: ZalvoLio? = null

    @JvmField
    var hangCollector: HangCollector? = null

    @JvmField
    var screenMonitor: ScreenMonitor? = null

    @JvmField
    var monitorListener: Any? = null

    /** The traces saved for this screen (SaveTraceTask). */
    @JvmField
    val savedTraces = CopyOnWriteArrayList<UiTrace>()
}

/** The handlers registered for a kind of callback. */
class CallbackRegistry {
    @JvmField
    val registered = CopyOnWriteArraySet<Any>()

    fun register(handler: Any) {
        registered.add(handler)
    }

    fun unregister(handler: Any) {
        registered.remove(handler)
    }
}

/** A screen's UI trace: its screens, timing (µs) and refresh rate, and its slow and frozen frames and hangs. */
class UiTrace(@JvmField val screenName: String?, @JvmField val startTimeNanos: Long) {
    @JvmField var endScreenName: String? = null
    @JvmField var screenType: String? = null
    @JvmField var refreshRate = 60
    @JvmField var duration = 0L
    @JvmField var isRunning = true
    @JvmField var slowFramesDuration = 0L
    @JvmField var frozenFramesDuration = 0L
    @JvmField var hangReport: HangReport? = null
    @JvmField var traceEvents: List<Any>? = null
}

/** A screen's frame tracking: the slow (a) and frozen (b) frame durations so far, and its frame observer. */
class ZalvoLio(@JvmField val frameObserver: FrameObserver) {
    @JvmField var isTracking = false
    @JvmField var hangStats: HangStats? = null
}

class HangStats(@JvmField val a: Long, @JvmField val b: Long)

/** Hears each frame of the choreographer it posts itself to, while it stays posted. */
class FrameObserver(@JvmField val choreographer: Choreographer) : Choreographer.FrameCallback {
    @JvmField var lastFrameTimeNanos = 0L

    override fun doFrame(frameTimeNanos: Long) {
        lastFrameTimeNanos = frameTimeNanos
        choreographer.postFrameCallback(this)
    }
}

/** The time samples of a screen's start and the analyzer that turns them into a hang report. */
class HangCollector(@JvmField val analyzer: HangAnalyzer?, @JvmField val samples: Array<TimeCapture>)
