/*
 * Reacts to core events to start, end and tear down session replay, and queues each event's
 * handling on an ordered executor. Feature fetches and repro-mode changes reapply configuration to
 * the monitor and the logs collector. A feature fetch then either starts a session for the current
 * core session or, when disabled, stops monitoring and deletes every stored session folder and
 * metadata row. Starting resets the stats, totals stored bytes, marks other running sessions
 * offline and inserts a RUNNING metadata row. File work goes through SessionFileManager's
 * executor, and the controller blocks on those futures.
 */
package app.norlavo

import bus.EventConsumer
import com.instabug.library.norlavo.monitoring.g_2
import com.instabug.library.util.TimeUtils
import rx.NorlaVoConfig
import config.SessionReplayConfigImpl
import deps.EncodedMessage
import app.protomap.NorlaVoServiceLocator
import diagnostics.SdkHelpers
import events.CoreKey
import app.keys.FeaturesFetchedEvent
import events.ReproConfigurationsChanged
import app.keys.SessionSnapshot
import events.V3SessionEnded
import app.keys.V3SessionKey
import factories.FocusStateManager
import features.FeatureSettings
import logging.LogUtils
import logs.ReproLogsCollector
import monitoring.DefaultSessionMonitor
import norlavo.MonitoringConfigurations
import norlavo.SessionMonitorContract
import operations.DirectoryOperation
import org.json.JSONObject
import results.getOrReport
import results.reportIfFailed
import app.brilaro.Logger2 as SdkLogger
import sessions.CommonContextHolder
import app.executor.TaskExecutor
import util.ExceptionFormatter
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Controller for the session replay
 */
internal class NorlaVoController(dependencies: EncodedMessage) : EventConsumer<CoreKey> {

    private val sessionStateProvider: SessionSyncScheduler =
        dependencies.syncScheduler as SessionSyncScheduler
    private val fileManager: SessionFileManager = dependencies.fileManager as SessionFileManager
    private val sessionDataCollector: NorlaVoHandler =
        dependencies.replayHandler as NorlaVoHandler
    private val sessionStats: LoggingController = dependencies.loggingController as LoggingController

    // Runs incoming events in order.
    private val orderedExecutor: TaskExecutor = dependencies.orderedExecutor as TaskExecutor
    private val metadataStore: SessionMetadataHandler =
        dependencies.metadataHandler as SessionMetadataHandler
    private val sessionLister: NorlaVoOperation =
        dependencies.sessionOperation as NorlaVoOperation
    private val replayConfig: NorlaVoConfig = dependencies.replayConfig as NorlaVoConfig

    private val logsCollector: ReproLogsCollector =
        FocusStateManager.getReproLogsCollector()

    private val monitor: SessionMonitorContract =
        NorlaVoServiceLocator.monitor

    private val captureState: ChangeListener = dependencies.changeListener as ChangeListener

    /**
     * Holds the enabled state read when the last SessionSnapshot arrived, before modes were
     * refreshed. It is passed with replayConfig into every MonitoringConfigurations built here.
     */
    private var lastEnabled: Boolean = false

    private var pendingLogsFuture: Future<*>? = null

    /**
     * Returns at once, because the handler runs on the ordered executor. A handler failure is
     * reported and does not stop later events, and events of other types are ignored.
     */
    override fun onEvent(event: CoreKey) {
        orderedExecutor.execute({
            runCatching {
                when (event) {
                    is FeaturesFetchedEvent -> handleFeatureConfigChanged(event)
                    is ReproConfigurationsChanged -> handleReproConfigurationsChanged(event.modes)
                    is V3SessionKey -> handleSessionEvent(event)
                    else -> {}
                }
            }.reportIfFailed("Failure while handling new event")
        }, "SR-ordered-exec")
    }

    private fun handleSessionEvent(event: V3SessionKey) {
        when (event) {
            is SessionSnapshot -> {
                // This is read before startSession refreshes the repro modes, so it reflects the
                // configuration as it stood before this session.
                lastEnabled = replayConfig.isNorlaVoEnabled()
                startSession(event)
            }

            V3SessionEnded -> {
                LogUtils.log(
                    "Running session ended, waiting on pending logs",
                    "IBG-SR",
                    2
                )
                // When a pending logs task is set, this blocks the ordered executor until it
                // completes. get rethrows that task's failure, which onEvent's runCatching
                // reports.
                pendingLogsFuture?.get()
                pendingLogsFuture = null
                // endSession is queued again instead of being called directly, so it runs after
                // the events already waiting on the ordered executor.
                orderedExecutor.execute(
                    {
                        runCatching { endSession() }
                            .reportIfFailed("Failure while ending running session")
                    },
                    "SR-ordered-exec"
                )
            }

            else -> {}
        }
    }

    /**
     * The exceptions come from the futures it waits on. Both callers reach this only inside
     * onEvent's runCatching.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun startSession(session: SessionSnapshot) {
        LogUtils.log("New session is starting", "IBG-SR", 2)
        // Modes are refreshed first so that the enabled check below sees the latest repro
        // configuration.
        refreshReproConfigurations()

        if (!replayConfig.isNorlaVoEnabled()) {
            LogUtils.log(
                "== Feature disabled, aborting starting process",
                "IBG-SR",
                2
            )
            return
        }

        val sessionId = session.sessionId
        val monitorImpl = monitor as DefaultSessionMonitor
        // Session start is reported on the monitor's own executor, while applyConfigurations runs
        // directly on this thread.
        monitorImpl.executor.execute({ monitorImpl.onSessionStarted(sessionId) }, "sr-monitor-exec")
        monitorImpl.applyConfigurations(
            MonitoringConfigurations(
                replayConfig,
                lastEnabled
            )
        )
        // The span id is set through a queued task, so lookups of currentSpanId see it only once
        // that task has run.
        fileManager.updateCurrentSpanId(sessionId)

        // Sums the size of all stored session directories
        val futureTask = fileManager.executor.submit(
            "SR-dir-exec",
            DirectoryTask(
                DirectoryOperation { directories ->
                    (directories as List<*>).sumOf { directory ->
                        (directory as SessionDirectory).directory().walkTopDown()
                            .filter { it.isFile }
                            .sumOf { it.length() }
                    }
                },
                fileManager,
                DirectoryTask.TYPE_SESSION_DIRS
            )
        )

        // Initialize new session stats
        sessionStats.apply {
            // Counters restart at zero for each session. aggregateSize is overwritten only when
            // the size task returns non-null; otherwise the previous total stays.
            this.startTime = TimeUtils.currentTimeMillis()
            this.count = 0
            this.capturedBytes = 0L
            this.loggedBytes = 0L
            (futureTask.get() as Long?)?.let { aggregateSize = it }
        }

        // Integer division by 1048576, the bytes in a MiB, rounds down, so a total of 1,500,000
        // bytes logs as 1MB and anything under 1 MiB logs as 0MB.
        LogUtils.log(
            "== Aggregate bytes count -> ${sessionStats.aggregateSize / 1048576L}MB(s)",
            "IBG-SR",
            2
        )

        sessionStats.enabled = true

        // This runs before this session's RUNNING row is inserted below.
        finalizeOldSessions()

        val sessionMetadata =
            SRSessionMetadata(session.sessionId, session.startTime, session.partialId, "RUNNING")

        // A failed insert is only reported, and start-up still goes on to scheduling the sync and
        // notifying the handler.
        runCatching {
            metadataStore.databaseManager.insert(
                "session_replay_metadata",
                SessionMetadataHandler.toContentValues(sessionMetadata)
            )
        }.reportIfFailed("Failed to insert SR session metadata")

        sessionStateProvider.scheduleSync(false)

        sessionDataCollector.onNewSession()
    }

    /**
     * Marks running sessions other than the current one as offline
     */
    private fun finalizeOldSessions() {
        // Failures go both to the monitor's reportError and to reportIfFailed, and none escape, so
        // startSession continues afterwards.
        runCatching {
            LogUtils.log("== Finalizing old sessions", "IBG-SR", 2)

            // Get all currently running session ids
            val runningSessionIds = metadataStore.queryByStatus("RUNNING").map { it.uuid }

            // For example, running ids [a, b] with current session b leave [a] to be offlined.
            // With no current session, both a and b are offlined.
            val currentSessionId = CommonContextHolder.currentSession?.id

            // Running sessions other than the current one are offline sessions
            val idsToBeOfflined = runningSessionIds.filter {
                it != currentSessionId
            }

            // This waits for the operation on the directory executor. Only the ids it returns are
            // marked OFFLINE, and a null result, such as when there is no context, marks none.
            fileManager.runOnMainDirectory(NorlaVoOperation(idsToBeOfflined, sessionLister))
                .get()?.forEach {
                    metadataStore.updateStatus(it, "OFFLINE")
                }
        }.onFailure { throwable ->
            monitor.reportError(
                g_2(
                    "571",
                    "Failed to finalized old SR sessions",
                    throwable,
                )
            )
        }.reportIfFailed("Error finalizing old SR sessions")
    }

    /**
     * Ends current session
     */
    private fun endSession() {
        // This only clears the span id. The session's metadata row and files are not changed here.
        fileManager.updateCurrentSpanId(null)
    }

    /**
     * Applies the new modes, then pushes the result to both the monitor and the logs collector.
     * Unlike a feature fetch, this neither starts nor deletes sessions.
     */
    private fun handleReproConfigurationsChanged(modes: Map<String, String>) {
        LogUtils.log(
            "Repro configurations changed, processing new configurations",
            "IBG-SR",
            2
        )
        replayConfig.applyModes(modes)
        val configurations = MonitoringConfigurations(
            replayConfig,
            lastEnabled
        )

        monitor.applyConfigurations(configurations)
        logsCollector.applyConfigurations(replayConfig)
    }

    private fun handleFeatureConfigChanged(event: FeaturesFetchedEvent) {
        LogUtils.log(
            "Features configurations fetched, processing new configurations",
            "IBG-SR",
            2
        )
        val configImpl = replayConfig as SessionReplayConfigImpl
        // A malformed response is reported as non-fatal and logged, and processing continues with
        // whatever configuration is in place.
        runCatching {
            val configurations = JSONObject(event.response)
            configImpl.applyFeatureConfigurations(configurations)
            configImpl.persistFeatureConfigurations(configurations)
        }.exceptionOrNull()?.let { throwable ->
            val message = ExceptionFormatter.format(
                "Something Went Wrong While Handling Session Replay Configurations Change",
                throwable
            )
            SdkHelpers.reportNonFatal(0, message, throwable)
            SdkLogger.logError("IBG-Core", message, throwable)
        }

        val monitorImpl = monitor as DefaultSessionMonitor
        val monitoringAvailable = configImpl.isMonitoringAvailable
        // Availability is captured on this thread and delivered on the monitor's executor.
        monitorImpl.executor.execute(
            { monitorImpl.onMonitoringAvailabilityChanged(monitoringAvailable) },
            "sr-monitor-exec"
        )
        LogUtils.log("== Handling feature configuration changes", "IBG-SR", 2)
        refreshReproConfigurations()

        val configurations = MonitoringConfigurations(
            replayConfig,
            lastEnabled
        )

        monitor.applyConfigurations(configurations)

        // Here "exists" means the feature is enabled after the refresh. captureState learns this
        // before any session start or cleanup happens.
        val currentSessionExists = replayConfig.isNorlaVoEnabled()

        captureState.onChanged(currentSessionExists)

        // When FeatureSettings is unavailable, the session counts as incomplete, which sends
        // control to the cleanup branch even if the feature is enabled.
        val isCurrentSessionIncomplete = !FeatureSettings.isAvailable()

        if (currentSessionExists && !isCurrentSessionIncomplete) { // Start new session
            // A lookup failure is reported and yields null, which is treated the same as no
            // running session.
            val currentDirectory = fileManager.executor.submit("SR-dir-exec", Callable {
                runCatching {
                    fileManager.currentSpanId?.let { spanId ->
                        fileManager.getMainDirectory()?.let { SessionDirectory(it, spanId) }
                    }
                }.getOrReport(null, "Failure while retrieving current dir")
            })
            // Non-null means a span id is set and a context exists, so no second session is
            // started.
            if (currentDirectory.get() != null) {
                LogUtils.log(
                    "== A session already running, aborting session starting attempt",
                    "IBG-SR",
                    2
                )
            } else {
                // This is skipped when there is no core session or its start info is invalid. For
                // example, startMicros 5_000_999 truncates to startTime 5_000 ms.
                val v3Session = CommonContextHolder.currentSession?.takeUnless {
                    it.startInfo.isInvalid()
                }?.let {
                    val startTime = TimeUnit.MICROSECONDS.toMillis(it.startInfo.startMicros)
                    val sessionId = it.id
                    val partialId = it.partialId

                    // Arguments are in the order partialId, startTime, sessionId.
                    SessionSnapshot(partialId, startTime, sessionId)
                }

                v3Session?.also {
                    startSession(it)
                } ?: LogUtils.log(
                    "== Starting new session is not possible, v3 is not started",
                    "IBG-SR",
                    2
                )
            }
        } else { // Delete all sessions
            LogUtils.log(
                "== Feature is disabled, cleansing old files",
                "IBG-SR",
                2
            )
            // Clearing the span id makes later DirectoryTask lookups find no active session
            // folder.
            fileManager.updateCurrentSpanId(
                null
            )

            // Stats collection is turned off and the monitor is stopped on its own executor before
            // any files are removed.
            sessionStats.enabled = false
            monitorImpl.executor.execute({ monitorImpl.stop() }, "sr-monitor-exec")

            // A failed query yields an empty list, so nothing is deleted.
            val currentSessions = runCatching {
                SdkHelpers.query(metadataStore.databaseManager, "session_replay_metadata")
                    ?.use { SessionMetadataHandler.parseCursor(it) }
                    ?: emptyList()
            }.getOrReport(emptyList(), "Failed to query SR sessions")

            // Each folder deletion is waited on before its metadata row is removed, whatever the
            // deletion's result.
            currentSessions.map { it.uuid }.forEach { sessionId ->
                fileManager.runOnMainDirectory(
                    DirectoryOperation { mainDir -> File(mainDir as File, sessionId).deleteRecursively() }
                ).get()
                metadataStore.delete(sessionId)
            }
        }
    }

    /**
     * Applies repro modes only when the stored configuration and its parsed modes are both
     * non-null. It re-applies replayConfig to the logs collector every time, even when no modes
     * were applied.
     */
    private fun refreshReproConfigurations() {
        val reproConfigs = com.microsoft.identity.common.internal.commands.a_2.q().D
        reproConfigs?.also {
            v30.u0_2.l(it.modes)?.also { modes ->
                replayConfig.applyModes(modes)
            }
        }
        logsCollector.applyConfigurations(replayConfig)
    }
}
