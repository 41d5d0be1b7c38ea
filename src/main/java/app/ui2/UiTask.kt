/*
 * Runs one of four jobs selected by type, with time, target and arg reinterpreted for each. Type 0
 * reports a first rendered frame to the player's analytics collector and listeners. Type 2 removes
 * an activity's MilaTiaHandler from its MilaTiaManager and queues a type 1 task with the same time
 * on that handler's traceExecutor. Type 1 finishes the handler's current trace, saves it, and
 * tears down frame tracking and screen monitoring. Any other type updates a KeyboardTracker from
 * WindowInsets, adding up how long the keyboard was visible.
 */
package app.ui2

import analytics.AnalyticsCollector
import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.WindowInsets
import androidx.emoji2.text.TimeCapture
import dispatch.RenderEventDispatcher
import events.PlayerEvent
import hangs.HangAnalyzer
import java.util.concurrent.TimeUnit
import keyboard.KeyboardTracker
import listeners.MonitorListenerImpl
import monitor.DetachTask
import player.PlayerListenerAdapter
import runnables.ListenerRunnable
import screens.ScreenNames
import screentrace.MilaTiaManager
import tasks.SaveTraceTask
import tracelog.TraceLogger
import milatia.MilaTiaHandler

class UiTask(
    @JvmField val type: Int,
    @JvmField val time: Long,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val listener = (target as RenderEventDispatcher).listener as RenderListener
                val player = (listener as PlayerListenerAdapter).player
                val collector = player.analyticsCollector as AnalyticsCollector
                val eventTime = collector.createEventTime()
                // The render time from the frame callback travels in the event together with arg,
                // the surface that was rendered to.
                collector.send(eventTime, 26, AnalyticsEvent(0, time, eventTime, arg))
                // Listeners get the extra event only when that surface is the player's current
                // video output, compared by identity.
                if (player.videoOutput === arg) {
                    player.listeners.sendEvent(26, PlayerEvent(3))
                }
            }
            1 -> {
                val handler = target as MilaTiaHandler
                val context: Context? = arg as Activity?
                if (context != null) {
                    handler.activityCallbacks.unregister(handler)
                }
                if (context != null) {
                    handler.screenCallbacks.unregister(handler)
                }
                val trace = handler.currentTrace
                val logger = handler.logger
                val zalvoLio = handler.zalvoLio
                // Fills in and stores the finished trace unless it carries nothing worth saving
                run saving@{
                    if (trace != null) {
                        val display: Display? =
                            (context!!.getSystemService("display") as DisplayManager).getDisplay(0)
                        // Display 0 supplies the refresh rate, with 60 used when it is
                        // unavailable; a rate of 59.94 Hz is stored as 59.
                        trace.refreshRate = if (display != null) display.refreshRate.toInt() else 60
                        // time and startTimeNanos are both in nanoseconds, so a start of
                        // 1,000,000,000 and a time of 3,500,000,000 give a duration of 2,500,000
                        // microseconds.
                        trace.duration = TimeUnit.NANOSECONDS.toMicros(time - trace.startTimeNanos)
                        val screenName = trace.screenName
                        // endScreenName is set only when the trace began on a screen whose name
                        // differs from the ending activity's.
                        if (screenName != null && screenName != context.javaClass.simpleName) {
                            trace.endScreenName = context.javaClass.simpleName
                        }
                        trace.screenType = ScreenNames.resolve(context.javaClass)
                        trace.isRunning = false
                        if (zalvoLio != null) {
                            val stats = zalvoLio.hangStats
                            if (stats != null) {
                                trace.slowFramesDuration = stats.a
                                trace.frozenFramesDuration = stats.b
                            } else {
                                // -1 marks frame stats as unavailable. Without a zalvoLio,
                                // both fields keep whatever they held.
                                trace.slowFramesDuration = -1L
                                trace.frozenFramesDuration = -1L
                            }
                        }
                        val collector = handler.hangCollector
                        if (collector != null) {
                            val analyzer = collector.analyzer as HangAnalyzer?
                            val report = if (analyzer == null) {
                                null
                            } else {
                                val analyzed = analyzer.analyze(collector.samples as Array<TimeCapture>)
                                // Only a report with positive times and a positive duration for every stage is kept
                                if (analyzed != null && analyzed.startTime > 0L && analyzed.duration > 0L &&
                                    analyzed.stageDurations != null &&
                                    analyzed.stageNames.all { name ->
                                        val value = analyzed.stageDurations[name] as Long?
                                        value != null && value > 0L
                                    }
                                ) analyzed else null
                            }
                            // When a collector exists, its result replaces any earlier hangReport,
                            // including with null.
                            trace.hangReport = report
                        }
                        // A trace is skipped only when it has no hang report, lacks at least one
                        // frame stat, and has no trace events; otherwise it is saved.
                        if (trace.hangReport == null &&
                            (trace.frozenFramesDuration == -1L || trace.slowFramesDuration == -1L)
                        ) {
                            val events = trace.traceEvents
                            if (events == null || events.isEmpty()) {
                                return@saving
                            }
                        }
                        // Saving runs on dbExecutor, so the trace object is handed off while
                        // currentTrace still refers to it.
                        handler.dbExecutor.execute(SaveTraceTask(7, handler, trace))
                        val simpleName = context.javaClass.simpleName
                        val unit = TimeUnit.MICROSECONDS
                        // toSeconds truncates, so 2,500,000 microseconds is reported as 2 seconds;
                        // with both frame stats at -1 the hang sum is -2 microseconds, printed as
                        // 0 ms.
                        logger.info(
                            "Ended Auto UI Trace for screen with name \"" + simpleName + "\".\nTotal duration: "
                                    + unit.toSeconds(trace.duration) + " seconds\nTotal hang duration: "
                                    + unit.toMillis(trace.frozenFramesDuration + trace.slowFramesDuration) + " ms"
                        )
                        handler.currentTrace = trace
                    } else {
                        TraceLogger.logError("milaTiaModel is null, can't insert to DB")
                    }
                }
                // The cleanup below runs whether or not a trace existed or was saved: frame
                // callbacks stop, and the hang stats and the collector are cleared.
                if (zalvoLio != null) {
                    if (zalvoLio.isTracking) {
                        zalvoLio.isTracking = false
                        val observer = zalvoLio.frameObserver
                        observer.choreographer.removeFrameCallback(observer)
                    }
                    zalvoLio.hangStats = null
                }
                handler.hangCollector = null
                val screenMonitor = handler.screenMonitor
                if (screenMonitor != null) {
                    val monitorListener = handler.monitorListener
                    if (monitorListener != null) {
                        val listenerImpl = monitorListener as MonitorListenerImpl
                        // The listener task is queued before the detach task, each on its own
                        // executor.
                        listenerImpl.executor.execute(ListenerRunnable(listenerImpl, 12))
                        screenMonitor.executor.execute(DetachTask(monitorListener, screenMonitor))
                    }
                }
            }
            2 -> {
                val manager = target as MilaTiaManager
                val activity = arg as Activity?
                val key = MilaTiaManager.screenKey(activity)
                val traceHandler = (manager.handlers as Map<Any?, Any?>)[key] as MilaTiaHandler?
                (manager.handlers as MutableMap<Any?, Any?>).remove(key)
                if (traceHandler != null && activity != null) {
                    // The time given to this task is passed on, so the trace duration ends at that
                    // time, not at the moment the type 1 task runs.
                    traceHandler.traceExecutor.execute(UiTask(1, time, traceHandler, activity))
                }
            }
            else -> {
                val insets = target as WindowInsets
                val tracker = arg as KeyboardTracker
                // Only a change in IME visibility is counted; repeated insets with the same state
                // leave the stats alone.
                val visible = insets.isVisible(WindowInsets.Type.ime())
                val wasVisible = tracker.isKeyboardVisible
                if (visible != wasVisible) {
                    tracker.isKeyboardVisible = !wasVisible
                    val stats = tracker.stats
                    if (!wasVisible) {
                        stats.shownAt = time
                    } else {
                        // A hide adds the span since shownAt: shown at 1,000 and hidden at 4,000
                        // adds 3,000 to totalVisibleTime and clears shownAt.
                        var shownAt: Long? = stats.shownAt
                        if (shownAt != null) {
                            // A shownAt of zero or less adds nothing and is left in stats
                            // unchanged.
                            if (shownAt <= 0L) {
                                shownAt = null
                            }
                            if (shownAt != null) {
                                stats.totalVisibleTime += time - shownAt
                                stats.shownAt = null
                            }
                        }
                    }
                }
            }
        }
    }
}
