/*
 * Passes events from several buses to one of five target kinds, chosen by the constructor's
 * integer kind. Kind 0 queues app state events on a report worker's executor. Kind 1 forwards
 * lifecycle events to a fragment. Kind 2 emits only values whose key changed. Kind 3 dumps network
 * diagnostics when a session ends. Any other kind reacts to started lifecycle events of a
 * termination handler. Equality and hashing go through a function reference rebuilt from target
 * and kind.
 */
package events

import androidx.compose.ui.platform.w_2
import app.actions.IndexedAction
import app.coreevents.CoreEvents
import app.diagnostics3.NetworkDiagnostics
import functions.EventConsumer
import app.executor.BackgroundExecutor
import app.brilaro.Logger2
import app.brilaro.Logger2 as SdkLog
import app.rx.DistinctBus
import app.settings4.CoreSettings
import app.settings4.SdkSettings
import app.snapshot.TerminationStateHandler
import app.state3.EventEnvelope
import app.tasks2.SdkTask
import app.state3.AppStateEvent
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import app.lifecycle6.LifecycleState as ActivityLifeCycleEvent
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import java.util.concurrent.Executor

// Routes each received event to the handler of the target selected by kind
internal class EventDispatcher(
    private val target: Any,
    private val kind: Int
) : EventConsumer, FunctionAdapter {
    /**
     * Each branch casts both the event and the target to the types its kind expects, so a mismatch
     * throws ClassCastException instead of being skipped.
     */
    override fun accept(`object`: Any?) {
        when (kind) {
        0 -> {
            // Kind 0 does no work on the calling thread: it wraps the worker and the event in
            // SdkTask code 3 and hands that to the worker's executor.
            val appStateEvent = `object` as AppStateEvent
            val reportWorker = target as ReportWorker
            (reportWorker.executor as Executor).execute(SdkTask(3, reportWorker, appStateEvent))
        }
        // Kind 1 and the else branch both go to handleLifecycleEvent, which switches on kind again
        // to choose the fragment path or the termination path.
        1 -> handleLifecycleEvent(`object` as ActivityLifeCycleEvent)
        2 -> {
            val distinctBus = target as DistinctBus<Any>
            val key = distinctBus.keySelector(`object`)
            // Deduplicates by key: an event passes only when its key differs from the last emitted
            // key, so keys A, A, B emit the first and third events. A null event is never emitted
            // and leaves cachedValue unchanged, even though its key was computed.
            val outbound = `object`.takeIf { distinctBus.cachedValue != key }
            if (outbound != null) {
                distinctBus.cachedValue = key
                distinctBus.emit(outbound)
            }
        }
        3 -> {
            val coreEvent = `object` as IBGSdkCoreEvent
            val networkDiagnostics = target as NetworkDiagnostics
            // Any core event other than SESSION_ENDED is ignored.
            if (coreEvent == CoreEvents.SESSION_ENDED) {
                CoreSettings.getInstance()
                SdkSettings.getInstance()
                val runInline = SdkSettings.getInstance().runInline
                Logger2.verbose("IBG-Core", "Session ended. Dumping network diagnostics to cache")
                Logger2.debug("IBG-Core", "ND: " + networkDiagnostics.diagnosticsData)
                val dumpAction = IndexedAction(networkDiagnostics, 4)
                // runInline chooses the thread: true runs the dump on the caller now, and false
                // wraps it and submits it to the background executor under the NetworkDiagnostics
                // name.
                if (runInline) {
                    dumpAction.invoke()
                } else {
                    val task = w_2(8, dumpAction)
                    (networkDiagnostics.executor as BackgroundExecutor).execute(task, "NetworkDiagnostics")
                }
            }
        }
        else -> handleLifecycleEvent(`object` as ActivityLifeCycleEvent)
    }
    }

    private fun handleLifecycleEvent(lifecycleEvent: ActivityLifeCycleEvent) {
        when (kind) {
            1 -> {
        val baseFragment = (target as EventEnvelope).baseFragment
        // Only RESUMED, PAUSED and DESTROYED reach the fragment, and every other state is dropped.
        when (lifecycleEvent) {
            ActivityLifeCycleEvent.CREATED -> {}
            ActivityLifeCycleEvent.RESUMED -> baseFragment.onResume()
            ActivityLifeCycleEvent.PAUSED -> baseFragment.onPause()
            ActivityLifeCycleEvent.DESTROYED -> baseFragment.onDestroy()
            ActivityLifeCycleEvent.STARTED -> {}
            ActivityLifeCycleEvent.STOPPED -> {}
            else -> {}
        }
    }
            else -> {
        val terminationStateHandler = target as TerminationStateHandler
        SdkLog.logVerbose("Terminations received lifecycle event $lifecycleEvent")
        // Only STARTED acts here: it schedules migrateAndSync, then disposes of the subscription
        // and nulls it, and the null check lets a later STARTED skip disposal.
        if (lifecycleEvent == ActivityLifeCycleEvent.STARTED) {
            TerminationStateHandler.execute(terminationStateHandler::migrateAndSync)
            val disposable = terminationStateHandler.subscription
            if (disposable != null) {
                disposable.dispose()
            }
            terminationStateHandler.subscription = null
        }
    }
        }
    }

    /**
     * Every branch applies the same test: the other object must be an EventConsumer and a
     * FunctionAdapter whose delegate equals this one's, so equality follows target and kind, not
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is EventConsumer && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
            1 -> other is EventConsumer && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
            2 -> other is EventConsumer && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
            3 -> other is EventConsumer && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is EventConsumer && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    /**
     * Builds a new one-argument bound function reference naming a method of the target for each
     * kind, and both equals and hashCode depend on it.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> FunctionReferenceImpl(
                1,
                target as ReportWorker, ReportWorker::class.java, "dispatchAndUpdateCurrentState",
                "dispatchAndUpdateCurrentState(Lcom/instabug/library/core/eventbus/AppStateEvent;)V",
                0
            )
            1 -> FunctionReferenceImpl(
                1,
                target as EventEnvelope, EventEnvelope::class.java, "handleEvent",
                "handleEvent(Lcom/instabug/library/tracking/ActivityLifeCycleEvent;)V",
                0
            )
            2 -> FunctionReferenceImpl(
                1,
                target as DistinctBus<*>,
                DistinctBus::class.java,
                "handleEvent",
                "handleEvent(Ljava/lang/Object;)V",
                0
            )
            3 -> FunctionReferenceImpl(
                1,
                target as NetworkDiagnostics, NetworkDiagnostics::class.java, "handleSDKCoreEvents",
                "handleSDKCoreEvents(Lcom/instabug/library/core/eventbus/coreeventbus/IBGSdkCoreEvent;)V",
                0
            )
            else -> FunctionReferenceImpl(
                1,
                target as TerminationStateHandler, TerminationStateHandler::class.java,
                "onActivityEvent",
                "onActivityEvent(Lcom/instabug/library/tracking/ActivityLifeCycleEvent;)V", 0
            )
        }
    }

    /**
     * Hashes the same delegate that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> getFunctionDelegate().hashCode()
            1 -> getFunctionDelegate().hashCode()
            2 -> getFunctionDelegate().hashCode()
            3 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }
}
