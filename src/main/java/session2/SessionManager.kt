/*
 * Holds the running session and keeps its stored record in step through session events. emit wraps
 * each event in a task and runs it on sessionExecutor, or inline when immediate is set. init
 * points the handler on that task class at onSessionEvent, which is synchronized and routes each
 * event to start, end or rating-dialog handling. Start either refreshes the current Session or
 * creates a new one, writes a RUNNING SessionData and may schedule periodic duration updates. End
 * marks the last record OFFLINE with its duration and optional csr rating data, cancels the
 * periodic task and removes the stored duration. currentSession, sessionId and sessionDurationTask
 * are the shared state.
 */
package session2

import app.scheduling2.SdkRegistry
import app.timeline.TimelineEvent
import app.background2.BackgroundActionTask
import cache.CacheManager
import app.report3.CaptureState
import app.report3.CaptureStateHolder
import app.report3.InstabugSdk as ContextHolder
import database.ContentValuesBuilder
import database.DbArgument
import errors.ExceptionMessages
import events.TextBindingAdapter
import app.executor.Executors2 as ExecutorTasks
import executors.GuardedRunnable
import java.util.Random
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import io.LocalDataStore
import io.SessionStore
import app.brilaro.Logger2
import mapping.ModelMapper
import app.report2.CacheWriter as InternalAutoLogger
import network.FeaturesRefreshTask
import org.json.JSONObject
import policy.StartPolicy
import provider.AppStateProvider
import provider.DefaultAppStateProvider
import app.session.SessionStateResolver as SessionDataProvider
import registry.FeatureRegistry
import app.norlavo.ChangeListener
import session.SessionRepository
import app.keys.SessionSnapshot
import sessionmodel.RatingDialogEvent
import sessionmodel.Session
import sessionmodel.SessionBackgroundEvent
import sessionmodel.SessionData
import sessionmodel.SessionDisabledEvent
import sessionmodel.SessionOfflineState
import sessionmodel.SessionStartEvent
import sessionmodel.SessionStartInfo
import sessionmodel.SessionStateChange
import sessionmodel.SessionStatus
import sessionmodel.SessionWrapper
import app.settings4.CoreSettings
import settings.FeatureSettingsInterface

/**
 * Session manager — 세션 이벤트 처리.
 */
object SessionManager : ChangeListener {

    /**
     * Set together with currentSession on each start; endSession does not clear it, so it keeps
     * the last started session.
     */
    private var sessionSnapshot: Session? = null

    /**
     * The Lazy itself is exposed, and sessionExecutor delegates to it, so both refer to one
     * instance created on first use.
     */
    val executor = lazy(SessionExecutorFactory)
    private val sessionExecutor: Executor by executor
    private val appStateProvider: AppStateProvider by lazy(AppStateProviderFactory)
    val featureSettings: FeatureSettingsInterface by lazy(FeatureSettingsFactory)
    private val sessionStateManager: SessionStateObserver by lazy(SessionStateManagerFactory)
    val sessionRepository: SessionRepository by lazy(SessionRepositoryFactory)

    /**
     * Null means no session is running. It is written inside the synchronized onSessionEvent and
     * read without that lock by getSessionId.
     */
    @Volatile
    var currentSession: Session? = null

    /**
     * Set only when a brand-new session is created and never cleared here, so it outlives the end
     * of the session.
     */
    @Volatile
    private var sessionId: String? = null

    /**
     * Start schedules a task only while this is null, and end cancels the task and resets this to
     * null, so at most one periodic update runs at a time.
     */
    @Volatile
    private var sessionDurationTask: ScheduledFuture<*>? = null

    private val sessionDurationStore: SessionDurationStore by lazy(SessionDurationStoreFactory)
    private val backgroundSessionStore by lazy(SessionPersistenceFactory)
    private val sessionFormatter by lazy(SessionFormatterFactory)

    override fun onChanged(enabled: Boolean) {
        // Configuration changes are queued on the session executor instead of running on the
        // notifying thread.
        sessionExecutor.execute(ChangeRunnable(enabled))
    }

    init {
        // Routes events that run through the wrapper task into onSessionEvent before this object
        // registers itself as a listener.
        com.instabug.featuresrequest.ui.custom.e_2.sessionEventHandler = { onSessionEvent(it as TimelineEvent) }
        synchronized(FeatureRegistry) {
            val listenerList = SdkRegistry.configurationListeners
            synchronized(listenerList) {
                val listeners = listenerList.listeners
                // The contains check avoids a duplicate registration; the lock on the registry and
                // then the list guards against concurrent registration.
                if (!listeners.contains(this)) {
                    listeners.add(this)
                }
            }
        }
    }

    fun emit(sessionEvent: TimelineEvent) {
        emit(sessionEvent, false)
    }

    /** Queues a session event, as [emit] does (the form the lifecycle callbacks call). */
    fun postSessionEvent(sessionEvent: TimelineEvent) = emit(sessionEvent)

    fun emit(sessionEvent: TimelineEvent, immediate: Boolean) {
        val task = com.instabug.featuresrequest.ui.custom.e_2(sessionEvent, 14)
        // An immediate event runs on the caller's thread and does not wait behind events already
        // queued on sessionExecutor.
        if (immediate) {
            task.run()
        } else {
            sessionExecutor.execute(task)
        }
    }

    @Synchronized
    fun onSessionEvent(sessionEvent: TimelineEvent) {
        when (sessionEvent) {
            is SessionStartEvent -> handleSessionStart(sessionEvent)
            is SessionDisabledEvent -> {
                Logger2.warn("IBG-Core", "Instabug is disabled during app session, ending current session")
                endSession(sessionEvent)
            }
            is SessionBackgroundEvent -> endSession(sessionEvent)
            is RatingDialogEvent -> saveRatingDialogDetection(sessionEvent)
        }
    }

    private fun handleSessionStart(event: SessionStartEvent) {
        // forceStart bypasses only the policy restriction; the enabled check and the capture-state
        // check still apply.
        if (StartPolicy.isRestricted() && !event.forceStart) return
        if (featureSettings.isEnabled().not()) return
        if (CaptureStateHolder.getInstance().state == CaptureState.BUILDING) return

        // A failure here is reported and swallowed, so the new session still starts.
        runCatching { updatePreviousSessionDuration() }
            .onFailure {
                val message = ExceptionMessages.build(null, it)
                InternalAutoLogger.report(0, message, it)
                Logger2.error("Something went wrong while updating not ended session duration", message, it)
            }

        val active = currentSession
        if (active != null) {
            // isBackground returns a nullable value; a null result counts as foreground because
            // only true means background.
            val isForeground = appStateProvider.isBackground() != true
            val start = event.timeMicros

            // The session is refreshed only when startTime.isValid holds and the app is in the
            // foreground. The new Session keeps the id and randomId, keeps the first two start
            // times and puts the event time in the third slot. Otherwise nothing changes, but the
            // duration-task step below still runs.
            active.takeIf { it.startTime.isValid && isForeground }?.also { segment ->
                val info = SessionStartInfo(segment.startTime.initialTime, segment.startTime.backgroundStart, start)
                val newSession = Session(info, segment.id, segment.randomId)
                currentSession = newSession
                sessionSnapshot = newSession
                notifySessionStarted(newSession)

                // This updates the latest stored record; if none exists, nothing is written.
                val updated = sessionRepository.getLastSession()?.copy(
                    v3SessionState = SessionDataProvider.resolveState(info),
                    startInfo = info
                )
                updated?.let {
                    sessionRepository.insertOrUpdate(it)
                }
            }
        } else {
            val start = event.timeMicros
            // Uses DefaultAppStateProvider instead of the lazy appStateProvider. A foreground
            // start at 9_000_000 µs gives (initialTime, -1, 9_000_000); a background start puts
            // the time in the second slot and -1 in the third.
            val segment = if (DefaultAppStateProvider.isBackground()) {
                SessionStartInfo(event.initialTime, start, -1)
            } else {
                SessionStartInfo(event.initialTime, -1, start)
            }

            val id = UUID.randomUUID().toString()
            // The random int can be negative; together with the UUID string it identifies the
            // session in snapshots and records.
            val num = Random().nextInt()
            val session = Session(segment, id, num)

            currentSession = session
            sessionSnapshot = session
            notifySessionStarted(session)

            sessionId = id

            val replayOn = SdkRegistry.getConfigurations().isNorlaVoEnabled()
            val userDataPayload = LocalDataStore.buildUserDataPayload(SessionDataProvider)
            val networkInfo = FeaturesRefreshTask.buildNetworkInfo(SessionDataProvider)
            val appStage = ContextHolder.getContext()?.let { CacheManager.getAppStateInfo(it) }?.state ?: 0
            // Stage 1 or 2 counts as having a background; with no context the stage falls back to
            // 0, giving false.
            val hasBackground = appStage == 2 || appStage == 1
            val v3SessionState = SessionDataProvider.resolveState(segment)
            val sessionUsage = SessionStore.createSessionUsage(SessionDataProvider)

            val sessionData = SessionData(
                sessionEnteredInto = -1,
                sessionId = id,
                sessionNum = num,
                userData = userDataPayload,
                networkInfo = networkInfo,
                v3SessionState = v3SessionState,
                hasBackground = hasBackground,
                startInfo = segment,
                sessionUsage = sessionUsage,
                sessionDuration = 0L,
                status = SessionStatus.RUNNING,
                norlaVoFlag = replayOn,
                ratingDialogData = null
            )

            sessionStateManager.updateState(SessionStateChange(SessionWrapper(sessionData)))

            // The value returned by insertOrUpdate, not sessionData, goes to two tasks queued
            // after this event on the session executor.
            val repo = sessionRepository.insertOrUpdate(sessionData)
            sessionExecutor.execute(ScheduledTaskRunnable(repo, 0))
            sessionExecutor.execute(ScheduledTaskRunnable(repo, 1))
        }

        if (sessionDurationTask == null && featureSettings.isEnabled()) {
            if (featureSettings.periodicDurationUpdateEnabled) {
                // One interval serves as both the initial delay and the fixed delay. For example,
                // 30_000 ms gives a first run after 30 s and then 30 s after each run ends.
                val initialDelay = featureSettings.durationUpdateInterval
                val delay = featureSettings.durationUpdateInterval
                sessionDurationTask = ExecutorTasks.getInstance().scheduledExecutor.scheduleWithFixedDelay(
                    GuardedRunnable(BackgroundActionTask(17), 1),
                    initialDelay,
                    delay,
                    TimeUnit.MILLISECONDS
                )
            }
        }
    }

    private fun notifySessionStarted(session: Session) {
        // Returns early when startTime.isValid. Otherwise it converts foregroundStart from µs to
        // ms (9_000_000 becomes 9_000) and dispatches a snapshot.
        if (session.startTime.isValid) return
        val timeMs = TimeUnit.MICROSECONDS.toMillis(session.startTime.foregroundStart)
        TextBindingAdapter.dispatch(SessionSnapshot(session.randomId, timeMs, session.id))
    }

    private fun endSession(sessionEvent: TimelineEvent) {
        // Returning when no session is running makes repeated background or disabled events do
        // nothing.
        if (currentSession == null) return
        // Cleared before the repository read, so the session counts as ended and offline even when
        // the method returns at the missing-record warning.
        currentSession = null
        sessionStateManager.updateState(SessionOfflineState)
        sessionDurationStore.lastSessionEndTime = sessionEvent.timeMicros

        val last = sessionRepository.getLastSession()
        if (last == null) {
            Logger2.warn("IBG-Core", "trying to end session while last session is null")
            return
        }

        val appStage = ContextHolder.getContext()?.let { CacheManager.getAppStateInfo(it) }?.state ?: 0
        val sessionEndState = appStage == 2 || appStage == 1
        // The duration is measured from backgroundStart when isValid holds, and from
        // foregroundStart otherwise. For example, an end at 15_000_000 µs after a foregroundStart
        // of 9_000_000 gives 6_000_000 µs.
        val sessionDuration = sessionEvent.timeMicros - last.startInfo.let { seg ->
            if (seg.isValid) seg.backgroundStart else seg.foregroundStart
        }

        val userDataPayload = LocalDataStore.buildUserDataPayload(SessionDataProvider)
        val networkInfo = FeaturesRefreshTask.buildNetworkInfo(SessionDataProvider)
        val sessionUsage = SessionStore.createSessionUsage(SessionDataProvider)

        var ratingDialogData = last.ratingDialogData

        // csr is added for every event except a background event whose skipCustomStoreRate is
        // true; a disabled event always qualifies.
        val shouldAppendRatingDialogCustomStoreMode = sessionEvent !is SessionBackgroundEvent ||
            !sessionEvent.skipCustomStoreRate

        if (shouldAppendRatingDialogCustomStoreMode) {
            val currentTime = TimeUnit.MICROSECONDS.toMillis(sessionEvent.timeMicros)
            val tracker = FeatureRegistry.sessionDurationTracker
            // Runs only when the tracker is tracking and shownAt is non-null; both times are in
            // milliseconds.
            tracker.shownAt?.takeIf { tracker.isTracking() }?.let {
                val duration = currentTime - (tracker.shownAt ?: 0L)
                val shortSessionTime = (tracker.settings as CoreSettings).shortSessionTime

                // csr: 1 = 짧은 세션, 2 = 그 외
                val result = runCatching {
                    // For example, shownAt 10_000 and current time 14_000 give a duration of
                    // 4_000; with a shortSessionTime of 5_000, csr is 1.
                    val customStoreRate = if (duration <= shortSessionTime) 1 else 2
                    // Existing data is parsed as a JSON object and csr is added or overwritten.
                    // Unparseable data throws inside runCatching and is reported.
                    val json = ratingDialogData?.let { data -> JSONObject(data) } ?: JSONObject()
                    json.put("csr", customStoreRate)
                    json.toString()
                }

                result.exceptionOrNull()?.let {
                    val message = ExceptionMessages.build(
                        "Something Went Wrong While adding Custom Store Rate Mode in Rating Dialog Data",
                        it
                    )
                    InternalAutoLogger.report(0, message, it)
                    Logger2.error("IBG-Core", message, it)
                }

                // On failure the previous rating data is kept unchanged.
                val latestRatingDialogData = result.getOrElse { ratingDialogData }

                latestRatingDialogData?.let { newDataValue ->
                    ratingDialogData = newDataValue
                }
            }
        }

        // The copy keeps the id and startInfo of the stored record while replacing the usage
        // fields and setting the status to OFFLINE.
        val lastUpdated = last.copy(
            userData = userDataPayload,
            networkInfo = networkInfo,
            hasBackground = sessionEndState,
            sessionUsage = sessionUsage,
            sessionDuration = sessionDuration,
            status = SessionStatus.OFFLINE,
            ratingDialogData = ratingDialogData
        )

        val finalSession = sessionRepository.insertOrUpdate(lastUpdated)

        val durationTracker = FeatureRegistry.sessionDurationTracker
        // Notifies the duration tracker on its own executor after the record is stored.
        durationTracker.executor.execute(com.instabug.featuresrequest.ui.custom.e_2(durationTracker, 15))

        sessionExecutor.execute(ScheduledTaskRunnable(finalSession, 0))

        sessionExecutor.execute(ScheduledTaskRunnable(finalSession, 1))

        // cancel(true) may interrupt an update that is running. The preference key comes from
        // getSessionId(), which, with currentSession already null, returns null when the feature
        // is disabled.
        runCatching {
            sessionDurationTask?.cancel(true)
            sessionDurationTask = null
            ContextHolder.getContext()?.getSharedPreferences(
                "ibg_session_duration",
                0
            )?.edit()?.remove(getSessionId())?.apply()
        }.onFailure {
            val message = ExceptionMessages.build(
                "Something went wrong while stopping session duration update",
                it
            )
            InternalAutoLogger.report(0, message, it)
            Logger2.error("IBG-Core", message, it)
        }
    }

    private fun saveRatingDialogDetection(sessionEvent: RatingDialogEvent) {
        if (featureSettings.isEnabled().not()) return
        if (CoreSettings.isSdkEnabled().not()) return
        val sessionId = getSessionId()
        // Detections that arrive before any session has started have no id and are dropped.
        if (sessionId.isNullOrBlank()) return

        sessionEvent.detection?.let { ratingDialogData ->
            val database = FeatureRegistry.getSessionDatabase()

            val result = runCatching {
                val contentValues = ContentValuesBuilder().apply {
                    put(
                        "rating_dialog_detection",
                        ModelMapper(20).map(ratingDialogData) as String,
                        false
                    )
                }

                // Only the row whose session_id matches is updated; failures are reported and not
                // rethrown.
                database.update(
                    "session_table",
                    contentValues,
                    "session_id = ?",
                    listOf(DbArgument(sessionId, true))
                )
            }

            result.exceptionOrNull()?.let {
                val message = ExceptionMessages.build(
                    "Something went wrong while putting rating dialog detection info ",
                    it
                )
                InternalAutoLogger.report(0, message, it)
                Logger2.error("IBG-Core", message, it)
            }
        }
    }

    // 종료되지 않은 이전 세션의 지속 시간을 저장소에 반영한 뒤 기록을 비운다.
    private fun updatePreviousSessionDuration() {
        // Stored durations are copied back only when no session is running, with each Long value
        // written under its key as the session id. Entries that are not Long are skipped, and the
        // clear below runs in every case.
        if (currentSession == null) {
            ContextHolder.getContext()?.getSharedPreferences("ibg_session_duration", 0)?.all
                ?.filter { it.value != null && it.value is Long }
                ?.map { Pair(it.key, it.value as Long) }
                ?.forEach { pair ->
                    sessionRepository.updateDuration(pair.second, pair.first)
                }
        }
        ContextHolder.getContext()?.getSharedPreferences("ibg_session_duration", 0)
            ?.edit()?.clear()?.apply()
    }

    fun getSessionId(): String? {
        // Returns null only when no session is running and the feature is disabled. Otherwise it
        // returns the last id, even after an end, or null before the first start.
        if (currentSession == null && !featureSettings.isEnabled()) return null
        return sessionId
    }
}
