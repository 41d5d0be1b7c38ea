/*
 * Implements many callback, provider and listener interfaces in one class, and the integer type
 * chosen at construction picks the behaviour of several methods. createLongTask and the
 * no-argument invoke read configuration and shared objects from AppStateMonitor. Both return null
 * whenever a needed piece is missing, so callers must handle null. accept and onEvent branch on
 * type, while apply, run, clearSteps and onVisibilityChanged ignore it. createLongTask also fills
 * AppStateMonitor.sessionRef lazily, under a lock on the AppStateMonitor class.
 */
package app.session3

import app.core.GenericAdapter
import android.os.Build
import announcements.Announcement
import buffers.RecordData
import callbacks.Callback2
import callbacks.Runner
import com.instabug.library.model.session.NullSessionException
import com.instabug.library.model.session.SessionLocalEntity
import com.microsoft.identity.common.internal.commands.a_2
import com.gallevo.sdk.core.EnableResultLogger
import com.gallevo.sdk.core.TripResultLogger
import diagnostics.Manager
import app.dispatch6.ActionHandler
import drive.data.EventListener
import drive.data.StatusResult
import app.executor.Executors2
import factories.FocusStateManager
import app.zalvolio.api.DatabaseMigrator
import app.zalvolio.api.FlowBundle
import app.zalvolio.api.TraceEventProcessor
import app.zalvolio.api.WebViewBridge
import io.CompositeEventHandler
import io.EventFilter
import io.ThrottleFilter
import io.TransitionFilter
import java.lang.ref.WeakReference
import app.lifecycle6.MultiTypeHolder
import listeners.Listener
import app.brilaro.Logger2
import providers.Provider2
import app.report3.CaptureState
import reporting.Reporter
import results.Result2
import screens.Session
import app.settings4.CacheManager
import app.state3.EventEnvelope
import app.support2.AppUtils
import app.tasks.Task2
import app.network6.TokenProvider
import app.tracing.AppStateMonitor
import app.tracing.AppStateProvider
import state.update.UpdateResults
import app.uuid.Controller
import app.util.KeyboardStateListener
import app.vitals.CalnoVelBridge
import app.logging.ChatBubbleChannel
import calnovel.CalnoVelJsonConverter

/**
 * type never changes after construction; for example type 6 makes accept read its argument as a
 * CaptureState, and type 3 makes it read a Throwable.
 */
class TaskDispatcher(@JvmField val type: Int) :
    Task2,
    Listener,
    TokenProvider,
    Provider2,
    Callback2,
    Runner,
    KeyboardStateListener,
    Reporter,
    EventListener,
    AppStateProvider {
    /**
     * Only contentCount is kept, and it becomes type; account, contentKey, timestamp and
     * timeWindowMinutes are accepted but discarded.
     */
    constructor(
        account: ChatBubbleChannel,
        contentKey: String,
        timestamp: Long,
        timeWindowMinutes: Long,
        contentCount: Int
    ) : this(contentCount)

    /**
     * The log line is written only if the logout call returns without throwing.
     */
    override fun run() {
        Controller.logoutUser(true)
        Logger2.logInfo("IBG-Core", "logoutUser")
    }

    override fun createLongTask(timestamp: Any): Any? {
        // The argument must be a Long; anything else throws ClassCastException before the API
        // level is checked.
        val currentTimeMs = timestamp as Long
        // Below API 26 (Android O) nothing is built and the caller gets null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }

        val traceConfigs = AppStateMonitor.getConfigurations()
        val providerInterface = AppStateMonitor.getProviderInterface()
        // The processor is built only when both configurations and the provider interface are
        // present, and it gets its own new TaskDispatcher(1) and an empty HashMap.
        val traceEventProcessor =
            if (traceConfigs == null || providerInterface == null) null else TraceEventProcessor(
                traceConfigs,
                providerInterface,
                TaskDispatcher(1),
                MultiTypeHolder(CalnoVelJsonConverter()),
                HashMap()
            )

        // Create the shared session holder once, guarded by double-checked locking
        if (AppStateMonitor.getReferent(AppStateMonitor.sessionRef) == null) {
            synchronized(AppStateMonitor::class.java) {
                if (AppStateMonitor.getReferent(AppStateMonitor.sessionRef) == null) {
                    val context = AppStateMonitor.getContext()
                    val db = context?.let { ActionHandler(it, 12) }
                    val configurations = AppStateMonitor.getConfigurations()
                    // With no context or no configurations, sessionRef becomes null, so the next
                    // call repeats the check and tries again; the ActionHandler only serves this
                    // test and is not stored.
                    AppStateMonitor.sessionRef = if ((db == null) || (configurations == null)) {
                        null
                    } else {
                        // The new Session is referenced only through a WeakReference, so nothing
                        // here keeps it alive; once it is collected, a later call creates another.
                        WeakReference(Session())
                    }
                }
            }
        }

        // This is read again outside the lock; because the reference is weak, it can be null even
        // right after creation, and then the result is null.
        val currentSession = AppStateMonitor.getReferent(AppStateMonitor.sessionRef) as Session?
        return if ((traceEventProcessor == null) || (currentSession == null)) {
            null
        } else {
            // The one processor goes to the bridge directly and also inside the EventEnvelope; the
            // trace handler is fetched twice, once for each.
            WebViewBridge(
                currentTimeMs,
                traceEventProcessor,
                currentSession,
                CalnoVelBridge(),
                EventEnvelope(
                    traceEventProcessor,
                    AppStateMonitor.getTraceHandler()
                ),
                AppStateMonitor.getTraceHandler(),
                Executors2.getInstance().executor,
                CacheManager()
            )
        }
    }


    override fun getAppToken(): String? {
        return when (type) {
            2 -> {
                a_2.q().token
            }

            else -> {
                a_2.q().token
            }
        }
    }

    /**
     * Each branch casts the argument to the class it expects, so a value of another class throws
     * ClassCastException.
     */
    override fun accept(timestamp: Any?): Unit {
        when (type) {
            3 -> {
                val throwable = timestamp as Throwable?
                Logger2.logError("IBG-BR", "something went wrong while getting Visual User Steps File Observable", throwable)
            }

            // Only CaptureState.ENABLED has an effect; every other state is ignored, so this path
            // never disables the Manager.
            6 -> {
                val captureState = timestamp as CaptureState
                when (captureState) {
                    CaptureState.ENABLED -> {
                        Manager.instance.enable()
                    }

                    else -> {
                    }
                }
            }

            10 -> {
                val needsBugFix: Boolean? = timestamp as Boolean?
            }

            // Type 11 and the default branch warn only for a non-null, non-empty list; null or
            // empty input stays silent.
            11 -> {
                val list: List<*>? = timestamp as List<*>?
                if (list != null && list.isNotEmpty()) {
                    Logger2.logWarning("IBG-Core", "Can't delete external visual user steps directory")
                }
            }

            else -> {
                // This branch covers every type except 3, 6, 10 and 11, including 0.
                val response = timestamp as List<*>?

                if (response != null) {
                    if (response.isNotEmpty()) {
                        Logger2.logWarning("IBG-Core", "Can't clean internal visual user steps directory")
                    }
                }
            }
        }
    }

    /**
     * A non-null entity is wrapped and tagged with 0; null yields a NullSessionException tagged
     * with 1 instead of a throw.
     */
    override fun apply(timestamp: Any?): Any? {
        val sessionLocalEntity: SessionLocalEntity? = timestamp as SessionLocalEntity?
        return if (sessionLocalEntity != null) {
            Result2(
                GenericAdapter(
                    DatabaseMigrator(19),
                    sessionLocalEntity,
                    18
                ),
                0
            )
        } else {
            Result2(
                NullSessionException("sessionLocalEntity can't be null!"),
                1
            )
        }
    }

    override fun invoke(timestamp: Any) {
        when (type) {
            0 -> {
                val updateEngineUpdateResults = timestamp as UpdateResults
                updateEngineUpdateResults.current
            }

            else -> {
                val updateEngineUpdateResults = timestamp as UpdateResults
                updateEngineUpdateResults.current
            }
        }
    }

    /**
     * Returns null when configurations are missing; otherwise the flows list holds ThrottleFilter,
     * EventFilter and TransitionFilter, in that order.
     */
    override fun invoke(): Any? {
        val configurations = AppStateMonitor.getConfigurations()
        val originalListener = configurations?.let { ThrottleFilter(it) }
        return if (originalListener == null) null else {
            val transitionFilter = TransitionFilter()
            val compositeEventHandler = CompositeEventHandler().apply {
                flows = arrayListOf(originalListener, EventFilter(), transitionFilter)
            }
            // The same TransitionFilter instance sits in the handler's flows and in the bundle, so
            // both refer to one filter.
            FlowBundle(
                compositeEventHandler,
                transitionFilter
            )
        }
    }

    /**
     * The argument serves only as the log tag; with no announcements, nothing is logged or
     * written.
     */
    override fun clearSteps(string: String) {
        val allAnnouncements = AppUtils.getAllAnnouncements()
        if (allAnnouncements.isNotEmpty()) {
            Logger2.logList(string, allAnnouncements)
            // The cast throws ClassCastException if the returned List is not an ArrayList.
            for (publication in allAnnouncements as ArrayList<Announcement>) {
                val spliterator = publication.data
                val spliterator1 = spliterator.content
                // Steps are emptied and data replaced by a fresh RecordData(0) holding the same
                // content; all announcements are then written back in one call.
                spliterator1.steps = ArrayList()
                publication.data = RecordData(0).apply {
                    content = spliterator1
                }
            }
            AppUtils.updateAnnouncements(allAnnouncements)
        }
    }

    /**
     * Types 14 and 15 go to EnableResultLogger; 16, 17 and any other type go to TripResultLogger.
     */
    override fun onEvent(event: StatusResult) {
        when (type) {
            14 -> {
                EnableResultLogger.logDisable(event)
            }

            15 -> {
                EnableResultLogger.logEnable(event)
            }

            16 -> {
                TripResultLogger.logStartTrip(event)
            }

            17 -> {
                TripResultLogger.logStopTrip(event)
            }

            else -> {
                TripResultLogger.logOtherCall(event)
            }
        }
    }

    /**
     * Every call is forwarded as is; nothing is cached here, so repeated equal values reach the
     * manager too.
     */
    override fun onVisibilityChanged(enabled: Boolean) {
        FocusStateManager.getInstance().setEnabled(enabled)
    }

}
