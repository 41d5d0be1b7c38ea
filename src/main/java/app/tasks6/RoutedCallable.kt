/*
 * Bundles four jobs behind one three-argument Callable chosen by selector. The jobs are loading a
 * Lottie composition from a zip stream, submitting a wrapped task to an executor, reading span
 * data from a monitoring store's sessions directory, and logging an activity or dialog lifecycle
 * step. The secondary constructor builds the lifecycle variant and stores action as second and
 * page as third. Each branch casts its arguments, so mismatched types fail only when call runs.
 */
package app.tasks6

import android.content.Context
import app.analytics.AnalyticsFileFactory
import app.analytics.FilterTransformer
import app.analytics.JsonConvertible
import app.bridge.ContextRunnable
import app.bridge.DispatchAdapter
import app.dispatch.FileOperation2
import app.dispatch2.LogDistributor
import app.lifecycle6.MultiTypeHolder
import collections.EmptyList
import config.TextBindingAdapter
import app.executor.BackgroundExecutor as TaskExecutor
import app.brilaro.Logger2 as HubLog
import norlavo.MonitoringDataStore
import steps.GestureEvent
import steps.ViewInfo
import java.util.concurrent.Callable
import java.util.zip.ZipInputStream
import com.airbnb.lottie.LottieCompositionFactory

/**
 * Runs one of several bundled tasks, picked by [selector], on [first], [second] and [third].
 */
class RoutedCallable(
    val selector: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Callable<Any?> {

    /**
     * Selector 3 reaches the else branch, since only 0 to 2 have branches of their own.
     */
    constructor(store: MultiTypeHolder, page: String, action: String) : this(
        selector = 3,
        first = store,
        second = action,
        third = page,
    )

    override fun call(): Any? = when (selector) {
        0 -> {
            val context = first as Context
            val inputStream = second as ZipInputStream
            val basePath = third as String
            LottieCompositionFactory.fromZipStreamSync(context, inputStream, basePath)
        }
        1 -> {
            val launcher = first as TaskExecutor
            val task = second as Callable<*>
            val store = third as MultiTypeHolder
            // The task and store are wrapped in a ContextRunnable, and whatever submit returns
            // becomes this branch's result.
            launcher.executor.submit(ContextRunnable(27, task, store))
        }
        2 -> {
            val factory = first as JsonConvertible
            val selector = second as FilterTransformer
            val store = third as MonitoringDataStore
            HubLog.log("[Monitoring] Retrieving multi spans data from data store", "IBG-SR")
            // Reads spans from the store's sessions directory through the given selector. A null
            // result is replaced by an empty list, so this branch never returns null.
            DispatchAdapter(FileOperation2(AnalyticsFileFactory(), factory))
                .withSpanSelector(selector)
                .collectFrom(store.sessionsDirectory) ?: EmptyList.INSTANCE
        }
        else -> {
            val store = first as MultiTypeHolder
            val view = third as String
            val action = second as String
            // When disabled, nothing is recorded and the branch still returns Unit.
            if (!TextBindingAdapter.isDisabled()) {
                val data = GestureEvent().apply {
                    timestamp = System.currentTimeMillis()
                    setAction(view)
                    val msgBody = StringBuilder()
                    // A view value outside the listed names leaves the message empty. For
                    // APPLICATION_CREATED with action Main, the message reads "Main was created."
                    when (view) {
                        "ACTIVITY_CREATED",
                        "APPLICATION_CREATED",
                        -> msgBody.append(action).append(" was created.")
                        "ACTIVITY_STARTED" -> msgBody.append(action).append(" was started.")
                        "ACTIVITY_RESUMED" -> msgBody.append(action).append(" was resumed.")
                        "OPEN_DIALOG" -> msgBody.append("In container ").append(action).append(": dialog ").append(action)
                            .append(" was displayed.")
                        "ACTIVITY_PAUSED" -> msgBody.append(action).append(" was paused.")
                        "ACTIVITY_STOPPED" -> msgBody.append(action).append(" was stopped.")
                        "ACTIVITY_DESTROYED" -> msgBody.append(action).append(" was destroyed.")
                    }
                    message = msgBody.toString()
                    viewInfo = ViewInfo(targetId, action, null, null)
                }
                (store.value as LogDistributor).distribute(data)
            }
            Unit
        }
    }
}
