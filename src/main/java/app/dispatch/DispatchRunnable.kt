/*
 * Runs many small background and UI-thread jobs through one Runnable. The integer kind chosen at
 * construction picks a branch in run(), and that branch casts target and argument to the types it
 * expects. A kind paired with the wrong types fails with ClassCastException when run() executes,
 * not when the object is built. Branches cover hub and monitoring directory setup, trace and event
 * caching, session batch upload with rate limiting, video frame extraction, announcement handling
 * and thread bookkeeping. Kind 15 returns its result by posting a new kind 16 instance to the main
 * thread.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Process
import android.support.v4.media.StringHelpers
import app.analytics.AnalyticsFileFactory
import app.analytics.AnalyticsFileOp
import filestore.DirectoryOperation
import app.analytics.DirectoryTrimmer
import app.analytics.FilterTransformer
import app.analytics.OldestFileSelector
import app.announcementcache.AnnouncementAssetsTable
import app.announcementcache.AnnouncementCacheUpdater
import app.announcements.Announcement as AnnouncementListener
import app.announcementprefs.AnnouncementPrefs
import survey.announcement.AnnouncementHeightUpdater
import app.announcementstate.Clock
import survey.announcement.AnnouncementDismissTask
import app.announcementui.AnnouncementPresenter
import app.announcementui.AnnouncementView
import app.base.CustomLayoutHolder
import ui.input.BindingAdapters
import app.bridge.DispatchAdapter
import app.compat.AppUtils
import app.config.ServiceFactory
import database.DatabaseManager as CachingManager
import app.brilaro.Logger2 as SdkLog
import app.downloads.FileDownloadResult
import app.eventsource.EventHandler
import app.executor.KeyedExecutor
import app.executor.PriorityThreadFactory
import app.executor.TaskExecutor
import app.executor.ThreadTrackingRunner
import app.callback.ResultCallback
import app.roadside3.DispatchingFunction
import cleanup.GarbageCollector
import app.config2.ResponseHandler
import app.jobs.StoreJob
import app.brilaro.Logger2 as CoreLogger
import app.util.BitmapCallback as BitmapCallbackHolder
import app.network.Callback
import app.prefs.PreferencesStore
import app.rating.ActivityTracker
import app.rating.ActivityTrackerCallback
import app.rating.RatingDialogTask
import app.ratelimit.SessionListener
import app.report3.ThemeCallback
import app.results.reportOnFailure
import app.screenshots.SessionRecorder
import norlavo.MonitoringConfigurations
import norlavo.MonitoringDataStore
import norlavo.SessionAnalytics
import norlavo.SessionDirectoryRoot
import norlavo.SessionMonitor
import app.norlavo.StoreDataTask
import app.sessions.ConfigStore
import throttling.ThrottledFlush as ResultProducer
import app.sessions.Sessions
import app.tasks.HubTask
import startup.ThreadNames
import app.tracing.solverTraceManager
import app.ui.ActionHandler
import com.google.firebase.messaging.w_2
import com.instabug.library.model.session.SessionMapper
import com.instabug.library.model.session.SessionsBatchDTO
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.BitmapUtils
import com.instabug.library.util.TimeUtils
import com.instabug.survey.SurveyPlugin
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity
import com.launchdarkly.sdk.android.r0_2
import com.launchdarkly.sdk.android.v_2
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicReference

/**
 * kind is not range-checked: any value without its own branch, including 27, negatives and values
 * above 28, runs the final else branch.
 */
class DispatchRunnable(kind: Int, target: Any?, argument: Any?) : Runnable {
    /**
     * Takes its parameters in a different order and requires argument to be a String; it only
     * forwards to the primary constructor.
     */
    constructor(target: Any?, argument: String, kind: Int) : this(kind, target, argument) {
    }

    val kind: Int
    val target: Any?
    val argument: Any?

    init {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            // Initializes the hub for a launch id: the id selects the directory, which is pruned
            // and trimmed to its limit, then every registered store is initialized with it before
            // the directory is published on the hub.
            0 -> {
                val hub = this.target as HubController
                val launchId = this.argument as String
                // runCatching turns any exception here into a reported failure instead of letting
                // it escape the worker thread; this includes a bad cast and a store failure
                // rethrown by future.get. hub.directory is then left unchanged.
                val result = runCatching {
                    CoreLogger.logMessage("[Hub] Hub is being initialized with ALID $launchId")
                    (hub.directoryFactory as RootDirProvider).setSessionId(launchId)
                    val directory = (hub.directoryFactory as RootDirProvider).getDirectory() as DataHubDirectory?
                    if (directory != null) {
                        CoreLogger.logDetail("[Hub] ALID directory is being created $directory")
                        DispatchAdapter(DirectoryOperation(2)).then(OldestFileSelector(1)).execute(directory)
                        CoreLogger.logTaggedDetail("[Hub] Directories is being trimmed to 100 limit", "IBG-Core")
                        DispatchAdapter(DirectoryOperation(0)).then(DirectoryTrimmer()).execute(directory)
                        CoreLogger.logDetail("[Hub] Registered stores is being initialized with $directory")
                        // All store tasks are submitted before any is awaited, so the stores
                        // initialize concurrently; map keeps the futures in store order.
                        val futures = hub.stores.map { store ->
                            val hubStore = store as BaseHubStore
                            hubStore.submit(HubTask(28, hubStore, directory))
                        }
                        // Wait until every registered store has been initialized
                        for (future in futures) {
                            // get blocks until that store finishes and rethrows its failure, which
                            // runCatching reports; after the first failure the remaining futures
                            // are not awaited.
                            future.get()
                        }
                    } else {
                        CoreLogger.logTagged("[Hub] Directory creation produced null.", "IBG-Core")
                    }
                    // Assigned even when null, so a failed directory creation replaces any earlier
                    // hub directory with null.
                    hub.directory = directory
                }
                result.reportOnFailure("[Hub] Error while initializing hub controller.")
            }

            // Maps the property name to a fixed set of thread names; any other name gives an empty
            // array and the cache is not touched.
            1 -> {
                val report = this.target as solverTraceManager
                val propertyName = this.argument as String
                // The same lock is taken by kind 2, so updates to the names and to the records of
                // this cacheManager do not interleave.
                synchronized(report.lock) {
                    val names = if (propertyName == "record_sdk_launch_trace")
                        ThreadNames.BUILDER_THREADS
                    else if (propertyName == "record_sdk_feature_trace")
                        ThreadNames.CP_INIT_THREADS
                    else
                        arrayOf<String>()

                    if (names.isNotEmpty()) {
                        val cacheManager = report.cacheManager
                        cacheManager.updateTraceNames(names)
                    }
                }
            }

            // A null record list is ignored, although the lock is still taken.
            2 -> {
                val report = this.target as solverTraceManager
                val records = this.argument as List<*>?
                synchronized(report.lock) {
                    if (records != null) {
                        val cache = report.cacheManager
                        cache.updateRecords(records)
                    }
                }
            }

            // Kinds 3 and 4 insert events into and clear synced records from the same events cache
            // while holding the same lock object, so the two branches never run at the same time.
            3 -> {
                val instance = this.target as AppUtils
                val exceptions = this.argument as MutableCollection<*>
                synchronized("sdk_events_lock") {
                    val api = ServiceFactory.instance.getEventsCache()
                    api.insertEvents(exceptions)
                }
            }

            4 -> {
                val instance = this.target as AppUtils
                val list = this.argument as MutableList<*>
                synchronized("sdk_events_lock") {
                    val api = ServiceFactory.instance.getEventsCache()
                    api.clearSyncedRecords(list)
                }
            }

            // Each batch is either dropped or uploaded depending on the stored rate-limit window.
            // Both values are read again for every batch, so a start time written by an earlier
            // batch in this loop is seen.
            5 -> {
                val manager = this.target as Sessions
                val batches = this.argument as List<SessionsBatchDTO>
                for (batch in batches) {
                    val configStore = ConfigStore.preferences
                    val handle = configStore.value as PreferencesStore?

                    val startedAt = handle?.getLong("last_sessions_request_started_at") ?: 0L
                    val rateLimitedUntil = handle?.getLong("sessions_rate_limited_until") ?: 0L

                    val now = System.currentTimeMillis()

                    // Limited only when both stored values are non-zero and now lies strictly
                    // between them. Example: startedAt 1000, rateLimitedUntil 61000 and now 30000
                    // give true; now 61000, or either value 0, gives false.
                    val isRateLimited = startedAt != 0L && rateLimitedUntil != 0L && now > startedAt && now < rateLimitedUntil

                    // While limited, the batch is not sent: its sessions are marked synced and
                    // then deleted locally, so they are not tried again, and the limit is logged.
                    if (isRateLimited) {
                        val ids2 = SessionMapper.toIDs(batch)

                        val database = manager.database
                        database.markSessionsAsSynced(ids2)
                        database.deleteSessions(ids2)

                        Sessions.logRateLimit(String.format("You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits", *arrayOf(
                            "Sessions"
                        )))
                    } else {
                        // The start time is stored before the request goes out; it is the lower
                        // bound of the window checked above.
                        val requestStartedAt = System.currentTimeMillis()
                        handle?.putLong(requestStartedAt, "last_sessions_request_started_at")
                        val id2 = SessionMapper.toIDs(batch)

                        // The handler gets both the batch and its ids, so it can act on the
                        // response for exactly these sessions.
                        val handler = ResponseHandler(4, manager, batch, id2)
                        val service = manager.service
                        val json = SessionMapper.toJson(batch)
                        val body = SessionMapper.toRequest(json)
                        (service.networkManager as NetworkManager).doRequestOnSameThread(
                            1,
                            body,
                            Callback(service, handler, 14)
                        )
                    }
                }
            }

            // Only an activity whose simple class name, after trimming, equals the given wrapper
            // name starts the rating task; a null simple name, as for anonymous classes, does
            // nothing.
            6 -> {
                val rec = this.target as ActivityTracker
                val first = this.argument as Activity
                val name = first::class.simpleName

                if (name != null && name.trim() == "PlayCoreDialogWrapperActivity") {
                    val callback = ActivityTrackerCallback(rec, first)
                    // The rating task runs on its own named executor rather than on the thread
                    // that runs this branch.
                    TaskExecutor.runOnExecutor(RatingDialogTask(rec, callback, 1), "RATING_DIALOG_EXECUTOR")
                }
            }

            // Starts a new span: the span name selects the factory's directory, which is stored as
            // the data store's current directory before the file operation and oldest-file
            // selection run on it.
            7 -> {
                val name = this.argument as String
                val recorder = this.target as MonitoringDataStore

                CoreLogger.logTagged("[Monitoring] Data store is starting a new span $name.", "IBG-SR")

                val hub = recorder.directoryFactory

                hub.setId(name)
                recorder.currentDirectory = hub.getDirectory()

                val factory = AnalyticsFileFactory()
                DispatchAdapter(
                    AnalyticsFileOp(factory, 0)
                ).then(OldestFileSelector(1)).execute(recorder.currentDirectory)
            }

            // Applies the given selector to the data store's current directory, the directory that
            // kind 7 assigns.
            8 -> {
                val spansSelector = this.target as FilterTransformer
                val store = this.argument as MonitoringDataStore
                CoreLogger.logTagged("[Monitoring] Deleting multi spans data from data store", "IBG-SR")
                DispatchAdapter(DirectoryOperation(0)).thenSelect(spansSelector).executeSelected(store.currentDirectory)
            }

            // The id is recorded whether or not the monitor is active; startSession is called only
            // while it is active.
            9 -> {
                val id = this.argument as String
                val monitor = this.target as SessionMonitor

                monitor.sessionId = id
                CoreLogger.logTagged("[Monitoring] New session $id started", "IBG-SR")
                if (monitor.isActive) {
                    monitor.startSession(id)
                }
            }

            // If a root directory is available, it becomes the operations directory and a store
            // job is queued under the same executor key used by kind 17. The garbage collector
            // runs in every case, also when the directory is null.
            10 -> {
                val collector = this.argument as GarbageCollector
                val monitor = this.target as SessionMonitor

                val hub = monitor.directoryFactory as RootDirProvider
                val rootDir = hub.getDirectory() as SessionDirectoryRoot?

                if (rootDir != null) {
                    monitor.operationsDirectory = rootDir
                    val store = monitor.dataStore as MonitoringDataStore
                    val job = StoreJob(8, store, rootDir)
                    (store.executor as KeyedExecutor).execute("sr-monitoring-store-exec", job)
                }

                CoreLogger.logTagged("[Monitoring] Invoking garbage collector", "IBG-SR")
                collector.invoke()
            }

            11 -> {
                val monitor = this.target as SessionMonitor
                val error = this.argument as Throwable?
                monitor.loggingMonitor.handleError(error)
            }

            // Applies the new configuration to the logging monitor's current data, then persists
            // whatever data is present afterwards.
            12 -> {
                val cfg = this.argument as MonitoringConfigurations
                val monitor = this.target as SessionMonitor
                val log = monitor.loggingMonitor

                val sessionId = DispatchingFunction(cfg, 10)
                val func = log.data
                if (func != null) {
                    sessionId.invoke(func)
                }

                // Read again instead of reusing func, so the persisted value is what data holds
                // after the configuration was applied; nothing is stored when it is null.
                val sessionId2 = log.data
                if (sessionId2 != null) {
                    val session = SessionAnalytics.copyOf(sessionId2)
                    val store = log.dataStore as MonitoringDataStore
                    store.persist(session)
                }
            }

            // onActivityReady fires only for activities that do not implement ThemeCallback.
            13 -> {
                val callback = this.argument as SessionListener
                val activity = this.target as Activity

                if (activity !is ThemeCallback) {
                    callback.onActivityReady()
                }
            }

            // Either value may be null; both are passed on as they are.
            14 -> {
                val file = this.argument as BitmapUtils.OnBitmapReady?
                val fileName = this.target as FileDownloadResult?

                BindingAdapters.loadBitmap(fileName, file)
            }

            // Extracts one frame from a video file off the main thread. A missing file, or an
            // IllegalArgumentException during extraction, leaves frame null.
            15 -> {
                val filePath = this.argument as String
                val callback = this.target as BitmapCallbackHolder

                var frame: Bitmap? = null

                if (File(filePath).exists()) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(filePath)
                        frame = retriever.getFrameAtTime()
                    } catch (e: IllegalArgumentException) {
                        SdkLog.logException("IBG-Core", "Error while extracting video frame", e)
                    } finally {
                        // release has its own try, so a failure there is only logged and a frame
                        // that was already extracted is still delivered.
                        try {
                            retriever.release()
                        } catch (e: IOException) {
                            SdkLog.logError("IBG-Core", "Error while releasing mediaMetadataRetriever$e")
                        }
                    }
                }

                // The callback is always reached through a new kind 16 runnable on the main
                // thread, with null when no frame was obtained.
                TaskExecutor.runOnMainThread(
                    DispatchRunnable(16, callback, frame)
                )
            }

            16 -> {
                val bitmap = this.argument as Bitmap?
                val target2 = this.target as BitmapCallbackHolder

                target2.onBitmapReady2(bitmap)
            }

            // If pending data exists, it is queued for storage under the same executor key as in
            // kind 10. pendingJob is cleared whether or not anything was queued.
            17 -> {
                val handler = this.argument as ActionHandler
                val monitorRef = this.target as ResultProducer

                val sessionData = monitorRef.pendingData as AtomicReference<*>
                val sessionManager = sessionData.get()

                if (sessionManager != null) {
                    val store = handler.dataStore as MonitoringDataStore
                    val data = sessionManager as SessionAnalytics
                    val executor = store.executor
                    (executor as KeyedExecutor).enqueue(StoreDataTask(data, store), "sr-monitoring-store-exec")
                }

                monitorRef.pendingJob = null
            }

            // Body of a thread made by the factory: the thread drops to background priority and
            // then runs the wrapped task. Any Throwable, including the one from a null task, is
            // logged with the factory's name instead of propagating.
            18 -> {
                val callback = this.argument as Runnable?
                val builder = this.target as PriorityThreadFactory

                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    callback!!.run()
                } catch (e: Throwable) {
                    SdkLog.logFailure("IBG-Core", "Creating new thread (${builder.name}) threw an exception: $e")
                }
            }

            // Exposes the running thread on the runner while the task runs and sets it back to
            // null after the task returns.
            19 -> {
                val status = this.argument as Runnable?
                val runner = this.target as ThreadTrackingRunner

                runner.currentThread = Thread.currentThread()

                status?.run()
                runner.currentThread = null
            }

            20 -> {
                val ctx = this.argument as Context?
                val plugin = this.target as SurveyPlugin?
                SurveyPlugin.e(plugin, ctx)
            }

            // Blocks this thread for the announcement's delay, converted from seconds to
            // milliseconds, then shows it. If the sleep is interrupted, the announcement is not
            // shown, and only types 100 and 101 log a message.
            21 -> {
                val listener = this.argument as AnnouncementListener
                val header = this.target as AnnouncementHeightUpdater
                try {
                    // Example: delaySeconds 3 gives a 3000 ms sleep; 0 shows it at once.
                    val delay = (listener.target.trigger.settings.delaySeconds * 1000L)
                    Thread.sleep(delay)
                    AnnouncementHeightUpdater.show(listener)
                } catch (e: InterruptedException) {
                    val msg = when (listener.type) {
                        101 -> "Something went wrong while scheduling update msg announcement"
                        100 -> "Something went wrong while scheduling what's new announcement"
                        else -> ""
                    }
                    if (msg.isNotEmpty()) {
                        SdkLog.logException("IBG-Surveys", msg, e)
                    }
                }
            }

            // Marks the announcement as handled. It updates the cached announcement and stores the
            // current time as the last announcement time. If the view still exists and has a
            // context, it also clears stored assets for type 100, resets the clock and dismisses
            // the activity on the UI thread.
            22 -> {
                val source = this.argument as AnnouncementListener
                val presenter = this.target as AnnouncementPresenter

                AnnouncementCacheUpdater.updateAnnouncement(source)

                // apply queues the preference write without waiting for it to reach disk; when
                // there is no instance or no editor, nothing is stored.
                if (AnnouncementPrefs.getInstance() != null) {
                    val prefs = AnnouncementPrefs.getInstance()!!
                    val now = TimeUtils.currentTimeMillis()
                    val editor = prefs.editor as SharedPreferences.Editor?
                    if (editor != null) {
                        editor.putLong("last_announcement_time", now)
                        (prefs.editor as SharedPreferences.Editor).apply()
                    }
                }

                // The view is held through a WeakReference and may already be gone; in that case
                // only the cache and preference updates take effect.
                val activityRef = presenter.viewReference as WeakReference<*>
                val activity = activityRef.get() as AnnouncementView?

                if (activity != null && (activity as CustomLayoutHolder).getViewContext() != null) {
                    if (source.type == 100) {
                        // The lock is the assets table class, so this deletion does not interleave
                        // with other code locked on that class. endTransaction in finally closes
                        // the transaction even if the delete throws.
                        synchronized(AnnouncementAssetsTable::class.java) {
                            val cache = CachingManager.getInstance()
                            val db = cache.openDatabase()
                            try {
                                db.beginTransaction()
                                db.delete("announcement_assets_table", null, null)
                                db.setTransactionSuccessful()
                            } finally {
                                db.endTransaction()
                                synchronized(db) {}
                            }
                        }
                    }

                    val clock = Clock.getInstance()
                    clock.reset()

                    val host = activity as AnnouncementActivity
                    host.runOnUiThread(AnnouncementDismissTask(host))
                }
            }

            // The snapshot getter is set before the capture is scheduled, so the scheduled capture
            // uses this getter.
            23 -> {
                val callback = this.argument as Function2<Any?, Any?, Any?>
                val rec = this.target as SessionRecorder

                rec.setSnapshotGetter(callback)
                rec.scheduleCapture(2L)
            }

            // The semaphore is released in finally, so a thread waiting on it is freed whether the
            // task returns or throws; nothing happens when it is null.
            24 -> {
                val task = this.argument as Runnable
                val rec = this.target as w_2

                try {
                    task.run()
                } finally {
                    val sem = rec.d as Semaphore?
                    sem?.release()
                }
            }

            25 -> (this.target as w_2).v(this.argument as Throwable?)
            // An exception from onComment is caught and passed to the target's s method instead of
            // propagating.
            26 -> {
                val msg = this.argument as String?
                val rec = this.target as w_2

                try {
                    (rec.b as EventHandler).onComment(msg)
                } catch (e: Exception) {
                    rec.s(e)
                }
            }

            28 -> {
                val iterator = (this.target as v_2).e.iterator()
                if (iterator.hasNext()) {
                    StringHelpers.v(iterator.next())
                    throw NullPointerException()
                }
            }

            else -> {
                val onStopped = this.argument as ResultCallback?
                val client = this.target as r0_2

                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)

                synchronized(client) {
                    val rec = client.a

                    rec?.close()

                    client.k = false
                    client.a = null

                    client.o.p("Stopped.")
                }

                onStopped?.onSuccess(null)
            }
        }
    }
}
