/*
 * Runs one activity lifecycle step for screen tracing and picks its behavior from args.action.
 * Each branch resolves the screen name through the listener and starts a trace if none exists for
 * that screen. When a trace already exists, it may instead hand a web view trace task to the
 * notifier's executor. Further work is either queued on the trace's executor or passed to
 * handleActivityEvent.
 */
package app.screen

import app.zalvolio.api.FrameListener
import app.milatia.MilaTiaStartTask
import java.util.concurrent.Callable
import webview.WebViewTraceTask

class ActivityTraceTask(
    private val args: ActivityTraceArgs,
    private val now: Long,
    private val htmlRequestHandler: FrameListener?,
) : Callable<Any?> {

    override fun call(): Any? {
        val args = args
        when (args.action) {
            0 -> {
                val screenName = args.listener.getScreenName(args.activity)
                val notifier = args.listener.webViewTraceNotifierProvider.invoke()
                // A missing trace is started here; an existing one only triggers the web view task
                // when both a notifier and a request handler are present.
                var trace = args.listener.traces[screenName]
                if (trace == null) {
                    trace = args.listener.startTrace(now, screenName, htmlRequestHandler)
                } else if (notifier != null && htmlRequestHandler != null) {
                    notifier.executor.execute(WebViewTraceTask(htmlRequestHandler, notifier))
                }
                // startTrace may return null, and in that case no start task is queued.
                if (trace != null) {
                    val title = args.activity.title?.toString() ?: ""
                    val startTime = args.traceManager.d()
                    val elapsed = args.traceManager.b()
                    trace.executor.execute(
                        MilaTiaStartTask(trace, args.activity, screenName, title, startTime, elapsed)
                    )
                }
            }
            1 -> {
                // This branch starts a trace even if one already exists for the screen, then
                // forwards event code 0.
                args.listener.startTrace(now, args.listener.getScreenName(args.activity), htmlRequestHandler)
                args.listener.handleActivityEvent(args.activity, 0, args.traceManager)
            }
            else -> {
                val screenName = args.listener.getScreenName(args.activity)
                val notifier = args.listener.webViewTraceNotifierProvider.invoke()
                if (args.listener.traces[screenName] == null) {
                    args.listener.startTrace(now, screenName, htmlRequestHandler)
                } else if (notifier != null && htmlRequestHandler != null) {
                    notifier.executor.execute(WebViewTraceTask(htmlRequestHandler, notifier))
                }
                // Unlike action 0, this branch passes event code 1 to the listener instead of
                // queuing work on the trace's executor.
                args.listener.handleActivityEvent(args.activity, 1, args.traceManager)
            }
        }
        // The task always returns null; all of its work is done through side effects.
        return null
    }
}
