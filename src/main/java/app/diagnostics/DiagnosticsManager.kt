/*
 * Bundles several unrelated SDK routines behind one class, with the integer kind choosing the
 * branch in onFeaturesResponse, migrateDatabase and apply. Instance methods pause the SDK, read
 * and write bug-report state, read surveys from SQLite, and locate or rename termination snapshot
 * files under a session's trm directory. Companion helpers build crash incidents and attach Repro
 * data, parse an ANR trace stream into a main-thread incident plus a thread list, and compute time
 * gaps between trip points. The state it touches lives in other singletons such as SdkCore,
 * BugReportState, TokenMapping and ErrorLogger. The only state of its own is kind and the lazily
 * created companion instance.
 */
package app.diagnostics

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.bindings.CoroutineScopeUtils
import app.broadcast.BroadcastManager
import app.collections.ArrayUtils
import app.database.DatabaseManager
import app.diagnostics3.DiagnosticsCollector
import app.diagnostics3.NetworkDiagnostics
import app.disposables.Disposable
import app.disposables.DisposableHelper
import app.errors.ErrorReporter
import app.functions.Mapper
import app.mapping.TokenMappingSync
import app.markers.Marker
import app.network.NetworkMonitor
import app.report3.CallActivityTarget
import app.report3.CaptureState
import app.report3.CaptureStateHolder
import app.report3.FeatureFlags
import app.report3.FeatureState
import app.report3.InstabugSdk
import app.report3.SdkCore
import app.scope.RunCatchingScope
import app.sequences.SequenceBuilder
import app.sequences.SequenceOps
import app.sequences.SequenceUtils
import app.session.SessionDisabledEvent
import app.settings3.BugReportState
import app.settings3.ReportFlags
import app.snapshot.SnapshotFileHelper
import app.state.AppState
import app.state.AttachmentType
import app.status.FeatureStatus
import app.support.prepareScreenshotAttachment
import app.tasks.Provider2
import app.tasks.Task2
import app.text.TextBindingAdapter
import app.tokens.TokenMapping
import app.util.CoreUtils
import app.widget.CommonUtils
import anr.BlankStringPredicate
import anr.SessionFileFilter
import anr.StackFrameParser
import anr.StringToIncidentFunction
import anr.ThreadBlockBuilder
import anr.TraceStreamProcessor
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.g_2
import com.launchdarkly.sdk.j_2
import com.gallevo.sdk.data.TripTimestampPoint
import com.gallevo.sdk.core.TripDataRetention
import com.gallevo.sdk.core.TripGap
import crash.CrashLogsRequest
import executors.AnrHolder
import factories.FocusStateManager
import app.brilaro.Logger2
import org.json.JSONArray
import org.json.JSONObject
import pager.ErrorLogger
import repro.StorageConfig
import repro2.RensaFenFeature
import session2.SessionManager
import java.io.File
import java.io.InputStream
import java.net.ProtocolException
import java.util.ArrayList
import java.util.regex.Matcher

/**
 * The same object serves as provider, mapper, task and migration step, so a caller must build it
 * with the kind that matches the interface method it will call. Otherwise the else branches run
 * instead.
 */
class DiagnosticsManager(@JvmField var kind: Int) : Provider2<Any>, Mapper<Any, Any>, Task2, g_2, Marker {

    // Kinds outside the listed ones fall back to 1.
    constructor(kind: Int, variant: Int) : this(
        when (kind) {
            // The variant argument is ignored. For example, kind 17 is kept as 17, while kind 5 or
            // 18 becomes 1.
            6, 17, 24, 8, 9, 27, 28 -> kind
            else -> 1
        }
    )

    /**
     * Pauses the SDK only when an instance exists and the capture state is ENABLED. Otherwise it
     * just logs "pauseSdk".
     */
    override fun run() {
        // getInstance() is called again on the next line, and !! there assumes the instance did
        // not vanish between the two calls.
        if (InstabugSdk.getInstance() != null) {
            val core: SdkCore = InstabugSdk.getInstance()!!.core
            // Locking on core makes concurrent pauses run one at a time. The second one sees the
            // state is no longer ENABLED and returns.
            synchronized(core) {
                if (CaptureStateHolder.getInstance().state != CaptureState.ENABLED) {
                    return@synchronized
                }
                Logger2.log("IBG-Core", "Pausing Instabug SDK functionality temporary")
                // State becomes DISABLED before any teardown step. If a later step throws, the
                // catch below logs it and the remaining steps are skipped, but the SDK still
                // counts as paused.
                core.setState(CaptureState.DISABLED)
                try {
                    val context = core.getContext()
                    if (context != null) {
                        // Network callback is unregistered only if it was registered and a
                        // connectivity manager exists. The flag is cleared so a later
                        // register/unregister pairing stays balanced.
                        if (NetworkMonitor.isRegistered) {
                            NetworkMonitor.connectivityManager?.let {
                                it.unregisterNetworkCallback(NetworkMonitor.networkCallback.value)
                                NetworkMonitor.isRegistered = false
                            }
                        }
                    }
                    CallActivityTarget.getInstance().reset()
                    SessionManager.postSessionEvent(SessionDisabledEvent(0))
                    val ctx = InstabugSdk.getContext()
                    if (ctx != null) {
                        FeatureFlags.getInstance().initialize(ctx)
                    }
                    // Runs between the feature-flag initialization and the disposal of the
                    // RunCatchingScope subscription.
                    com.instabug.library.core.plugin.PluginRegistry.g()
                    (RunCatchingScope.getInstance().disposable as Disposable?)?.dispose()
                    core.getContext()?.let { ctx ->
                        BroadcastManager.getInstance(ctx).unregister(core.receiver)
                    }
                    // Each held subscription is disposed and its field nulled, so a later resume
                    // can create fresh ones without disposing the same object twice.
                    core.subscription?.let {
                        it.dispose()
                        core.subscription = null
                    }
                    core.disposable?.let { d ->
                        DisposableHelper.dispose(d)
                        core.disposable = null
                    }
                    ErrorLogger.disposable?.let { d ->
                        DisposableHelper.dispose(d)
                    }
                    ErrorLogger.disposable = null
                    // Resets the cached value and uses -1 as the "no cached index" marker.
                    CoroutineScopeUtils.cachedValue = null
                    CoroutineScopeUtils.cachedIndex = -1
                    // Capture and feature state both end as DISABLED once teardown has finished
                    // without throwing.
                    core.setState(CaptureState.DISABLED)
                    core.setFeatureState(FeatureState.DISABLED)
                } catch (e: Exception) {
                    Logger2.logError("IBG-Core", "Something went wrong while Pausing Instabug SDK", e)
                }
            }
        }
        Logger2.log("IBG-Core", "pauseSdk")
    }

    /**
     * Writes the boolean into the bug-report cache map under key. Does nothing when no
     * BugReportState instance exists.
     */
    fun putFlag(key: String, value: Boolean) {
        if (BugReportState.getInstance() != null) {
            (BugReportState.getInstance()!!.cache.map as MutableMap<Any?, Any?>).put(key, value)
        }
    }

    /**
     * Returns false when there is no BugReportState, and true only for FeatureState.ENABLED.
     */
    fun isEnabled(): Boolean {
        val c = BugReportState.getInstance() ?: return false
        return c.featureState == FeatureState.ENABLED
    }

    /**
     * Requires a BugReportState instance, because !! throws otherwise. A retry count of 0 maps to
     * 0 and 1 maps to 1. Every other value, including negatives and 5, maps to 2.
     */
    fun getSampleLevel(): Int {
        val retry = BugReportState.getInstance()!!.retryCount
        return when (retry) {
            0 -> 0
            1 -> 1
            else -> 2
        }
    }

    /**
     * Falls back to a new empty list when no state exists. Otherwise it returns the state's own
     * attachments list, not a copy.
     */
    fun getPendingList(): List<Any?> {
        val c = BugReportState.getInstance() ?: return ArrayList()
        return c.attachments
    }

    /**
     * Applies the server's feature response. Kind 18 handles the network-diagnostics callback
     * flag, and every other kind handles token mapping.
     */
    fun onFeaturesResponse(response: JSONObject) {
        when (kind) {
            18 -> {
                // A missing key counts as false, and in that case the registered diagnostics
                // callbacks are cleared.
                val optBoolean = response.optBoolean("network_diagnostics_callback", false)
                NetworkDiagnostics().callbackEnabled = optBoolean
                if (!optBoolean) {
                    (FocusStateManager.networkDiagnosticsCollector as DiagnosticsCollector).callbacks.clear()
                }
            }
            else -> {
                val featureAvailable = FeatureFlags.getInstance().isFeatureAvailable("INSTABUG")
                val optBoolean = response.optBoolean("token_mapping", false)
                val mappingEnabled = TokenMapping.enabled
                // Mapping is switched on and a sync started only on a transition: feature
                // available, flag true, not yet enabled. Flag true while the feature is
                // unavailable changes nothing.
                if (featureAvailable && optBoolean && !mappingEnabled) {
                    TokenMapping.enabled = true
                    TokenMappingSync(TokenMapping).start()
                } else if (!optBoolean && mappingEnabled) {
                    TokenMapping.enabled = false
                    TokenMapping.token = ""
                }
            }
        }
    }

    /**
     * Reads every row of surveys_table into a list, one readSurvey call per row. An empty table, a
     * null cursor and any exception all give an empty list.
     */
    override fun getSurveys(): ArrayList<Any?> {
        val database = DatabaseManager.getInstance().getDatabase()
        var cursor: Cursor? = null
        try {
            cursor = database.query("surveys_table", null, null, null, null)
            if (cursor != null) {
                // moveToFirst returning false means no rows. This returns before the do/while,
                // which would otherwise read a row that does not exist.
                if (!cursor.moveToFirst() && !cursor.isClosed) {
                    cursor.close()
                    return ArrayList()
                }
                val list1 = ArrayList<Any?>()
                // do/while works because the cursor already sits on the first row. For 3 rows, 3
                // surveys are added and the log reports "3 surveys".
                do {
                    list1.add(TextBindingAdapter.readSurvey(cursor))
                } while (cursor.moveToNext())
                Logger2.log(
                    "IBG-Surveys",
                    list1.size.toString() + " surveys have been retrieved from DB"
                )
                return list1
            }
            return ArrayList()
        } catch (e: Exception) {
            ErrorLogger.log(" retrieve surveys failed: " + e.message, "IBG-Surveys", e)
            return ArrayList()
        } finally {
            // The finally block closes the cursor on every exit path, including the exception
            // path.
            cursor?.close()
            synchronized(database) {}
        }
    }

    /**
     * Runs one schema step chosen by kind. Kinds 11–14 and the else branch skip a null db, while
     * kind 15 requires a non-null db.
     */
    override fun migrateDatabase(db: SQLiteDatabase?) {
        when (kind) {
            11 -> {
                if (db == null) return
                // The span and span-event tables depend on each other in that order. Events
                // cascade-delete with their fragment, and fragments cascade-delete with their
                // session.
                db.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY AUTOINCREMENT,fragment_name TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )")
                db.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT,event_name TEXT,start_time INTEGER,duration INTEGER,fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )")
                val table = "apm_session_meta_data"
                var totalColumn: String? = "fragment_spans_total_count"
                // The two meta-data count columns are added only when hasColumn reports them
                // missing. The first one yields the statement "ALTER TABLE apm_session_meta_data
                // ADD COLUMN fragment_spans_total_count INTEGER DEFAULT 0".
                if (Logger2.hasColumn(db, table, "fragment_spans_total_count")) {
                    totalColumn = null
                }
                if (totalColumn != null) {
                    val sql = String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0", table, totalColumn, " INTEGER")
                    db.execSQL(sql)
                }
                var droppedColumn: String? = null
                if (!Logger2.hasColumn(db, table, "fragment_spans_dropped_count")) {
                    droppedColumn = "fragment_spans_dropped_count"
                }
                if (droppedColumn != null) {
                    val sql = String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0", table, droppedColumn, " INTEGER")
                    db.execSQL(sql)
                }
                // Unlike the two columns above, user_modified is added without a column check, on
                // both the live and the dangling network-log tables.
                db.execSQL("ALTER TABLE apm_network_log ADD COLUMN user_modified BOOLEAN DEFAULT  0")
                db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN user_modified BOOLEAN DEFAULT  0")
            }
            12 -> {
                if (db != null) {
                    // Adds nullable external-trace id and start-time columns to both network-log
                    // tables. Existing rows read NULL in these columns.
                    CommonUtils.execAll(
                        db,
                        "ALTER TABLE apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ",
                        "ALTER TABLE apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ",
                        "ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ",
                        "ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL "
                    )
                }
            }
            13 -> {
                if (db != null) {
                    // Creates the web-view trace table linked to apm_ui_traces with cascade
                    // delete, then adds two meta-data counters that default to 0.
                    db.execSQL("CREATE TABLE IF NOT EXISTS apm_web_view_trace ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,url TEXT,start_timestamp_micro INTEGER,duration_micro INTEGER,vitals_json TEXT DEFAULT  NULL ,is_full_screen BOOLEAN,ui_trace_id INTEGER, CONSTRAINT ui_trace_id, FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE );")
                    db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_total_count  INTEGER  DEFAULT  0")
                    db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_dropped_count  INTEGER  DEFAULT  0")
                }
            }
            14 -> {
                if (db != null) {
                    // Creates the flow table tied to a session and its attribute table tied to a
                    // flow, both with cascade delete, then adds flow counters to the meta data.
                    CommonUtils.execAll(
                        db,
                        "CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )",
                        "CREATE TABLE IF NOT EXISTS apm_flow_attribute ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,flow_id INTEGER,key TEXT,value TEXT, CONSTRAINT flow_id FOREIGN KEY (flow_id) REFERENCES apm_flow(id)  ON DELETE CASCADE  )",
                        "ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_total_count  INTEGER  DEFAULT  0",
                        "ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_dropped_count  INTEGER  DEFAULT  0"
                    )
                }
            }
            15 -> {
                // Existing surveys get isDismissible = 1 through the column default.
                db!!.execSQL("ALTER TABLE surveys_table ADD COLUMN isDismissible BOOLEAN DEFAULT 1")
            }
            else -> {
                if (db != null) {
                    // Any kind not listed above lands here: it creates the experiment table with
                    // one row per session, adds a counter, and drops the sdk_api and sdk_event
                    // tables if present.
                    CommonUtils.execAll(
                        db,
                        "CREATE TABLE IF NOT EXISTS apm_experiment ( id INTEGER PRIMARY KEY AUTOINCREMENT,experiment_array BLOB,session_id INTEGER UNIQUE , CONSTRAINT session_id_foreign_key FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                        "ALTER TABLE apm_session_meta_data ADD COLUMN experiments_total_count  INTEGER DEFAULT 0",
                        "DROP TABLE IF EXISTS sdk_api",
                        "DROP TABLE IF EXISTS sdk_event"
                    )
                }
            }
        }
    }

    /**
     * Maps input by kind. A wrong input type throws ClassCastException rather than returning null.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            22 -> {
                val pair = input as android.util.Pair<*, *>
                val attrKey = pair.first as String
                // Drops pairs whose attribute key has user attribute type 1 by returning null.
                // Every other pair passes through unchanged.
                return if (CoreUtils.getUserAttributeType(attrKey) == 1) null else pair
            }
            25 -> {
                val context = input as j_2
                return context.c
            }
            else -> {
                val context = input as j_2
                return LDValue.k(context.h)
            }
        }
    }

    /**
     * Path of the snapshot directory with "-old" appended, e.g. ".../trm-snapshot-old".
     */
    fun getOldSnapshotFile(terminationDir: File): File = File(getSnapshotDir(terminationDir).absolutePath + "-old")

    /**
     * Builds the path from the session directory's absolute path, the file separator and "trm".
     * All snapshot, detection and blocking files below live under this directory.
     */
    fun getSessionTrmDir(sessionDir: File): File =
        File(com.microsoft.identity.common.internal.commands.a_2.n(StringBuilder().append(sessionDir.absolutePath), File.separator, "trm"))

    /**
     * Renames the current snapshot, or the "-old" one if the current is missing, by appending
     * suffix to its name. When neither exists, nothing is renamed.
     */
    fun markSessionFile(sessionDir: File, suffix: String) {
        val trm = getSessionTrmDir(sessionDir)
        val helper = SnapshotFileHelper.manager
        var sessionFile: File? = getSnapshotDir(trm)
        if (!sessionFile!!.exists()) sessionFile = null
        val f = if (sessionFile == null) {
            val old = helper.getOldSnapshotFile(trm)
            if (old.exists()) old else null
        } else sessionFile
        if (f != null) {
            Logger2.renameFile(f, f.name + suffix)
        }
    }

    /**
     * Returns null when the trm directory is missing or listing it fails. Otherwise it returns the
     * last entry of the listing filtered by SessionFileFilter(6).
     */
    fun getLatestSessionFile(sessionDir: File): File? {
        var trm: File? = getSessionTrmDir(sessionDir)
        if (!trm!!.exists()) trm = null
        if (trm == null) return null
        val files = trm.listFiles(SessionFileFilter(6))
        if (files == null) return null
        return ArrayUtils.getLast(files) as File?
    }

    /**
     * Same lookup as getLatestSessionFile, but with SessionFileFilter(4) selecting detection
     * files.
     */
    fun getLatestDetectionFile(sessionDir: File): File? {
        var trm: File? = getSessionTrmDir(sessionDir)
        if (!trm!!.exists()) trm = null
        if (trm == null) return null
        val files = trm.listFiles(SessionFileFilter(4))
        if (files == null) return null
        return ArrayUtils.getLast(files) as File?
    }

    /**
     * Does not create the file or check that it exists. A timestamp of 42 gives ".../trm/42-bl".
     */
    fun getBlockingFile(sessionDir: File, timestamp: Long): File {
        val trm = getSessionTrmDir(sessionDir)
        return File(trm.absolutePath + File.separator + timestamp + "-bl")
    }

    companion object {
        @JvmField
        var instance: DiagnosticsManager? = null

        @JvmStatic
        fun getInstance(): DiagnosticsManager {
            // Lazily creates the shared instance with kind 3 on first call and returns the same
            // object afterwards.
            var result = instance
            if (result == null) {
                result = DiagnosticsManager(3)
                this.instance = result
            }
            return result
        }

        @JvmStatic
        fun getFlags(): ReportFlags {
            val state = BugReportState.getInstance() ?: return ReportFlags()
            return state.flags
        }

        @JvmStatic
        fun getFeatureState(): FeatureStatus =
            BugReportState.getInstance()?.draft ?: FeatureStatus.DISABLED

        @JvmStatic
        fun getSnapshotDir(terminationDir: File): File {
            return File(com.microsoft.identity.common.internal.commands.a_2.n(StringBuilder().append(terminationDir.absolutePath), File.separator, "trm-snapshot"))
        }

        @JvmStatic
        fun markDetectedFile(detectedFile: File, stateSuffix: String) {
            val name = detectedFile.name
            Logger2.renameFile(detectedFile, name.removeSuffix(stateSuffix + "-osd") + "-vld")
        }

        @JvmStatic
        fun markForMigration(detectionFile: File, suffix: String) {
            val name = detectionFile.name
            Logger2.renameFile(detectionFile, name.removeSuffix(suffix) + "-mig")
        }

        @JvmStatic
        @Throws(ProtocolException::class)
        fun decodeHexDigit(c: Byte): Byte {
            val i: Int = if (c >= 48 && c <= 57) {
                c.toInt() - 48
            } else if (c >= 97 && c <= 102) {
                c.toInt() - 87
            } else {
                throw java.net.ProtocolException("Expected hex character")
            }
            return i.toByte()
        }

        @JvmStatic
        fun createIncident(
            appState: AppState?,
            ctx: Context,
            hasRepro: Boolean
        ): CrashLogsRequest {
            val id = System.currentTimeMillis().toString() + ""
            val uuid = CoreUtils.createRandomUuid()
            val incident = CrashLogsRequest(id, uuid)
            incident.appState = appState
            incident.attempts = 0
            incident.sent = false
            if (hasRepro) {
                // Interactions must be set before the screenshots attachment. Both helpers catch
                // and report their own Throwable, so the incident is returned even if they fail.
                updateReproInteractions(incident)
                addReproScreenshotsAttachment(incident, ctx)
            }
            return incident
        }

        @JvmStatic
        fun updateReproInteractions(incident: CrashLogsRequest) {
            try {
                val appState = incident.appState
                if (appState != null) {
                    val repro = AnrHolder.getReproConfigurations() as RensaFenFeature
                    if (repro.screenshotsAvailable()) {
                        appState.reproInteractions = FocusStateManager.getReproState().getInteractions()
                    }
                }
            } catch (e: Throwable) {
                ErrorReporter.report(e, StringBuilder("Error while updating Repro interactions in crash incident: "), 0, e)
            }
        }

        @JvmStatic
        fun addReproScreenshotsAttachment(incident: CrashLogsRequest, ctx: Context) {
            try {
                val repro = AnrHolder.getReproConfigurations() as RensaFenFeature
                if (!repro.isEnabled()) {
                    return
                }
                val rensaFenDirectory = (FocusStateManager.getStorageConfig() as StorageConfig).getDirectory() ?: return
                val attachmentToPrepare = prepareScreenshotAttachment(
                    ctx,
                    incident.id,
                    incident.path(ctx),
                    rensaFenDirectory
                )
                val uriString = attachmentToPrepare.first ?: return
                val uri = Uri.parse(uriString as String)
                incident.attachments.addAttachment(uri, AttachmentType.VISUAL_USER_STEPS, attachmentToPrepare.second as Boolean)
            } catch (e: Throwable) {
                ErrorReporter.report(e, StringBuilder("Error while adding Repro screenshots attachment to crash incident: "), 0, e)
            }
        }

        @JvmStatic
        fun parseAnrTraces(traceStream: InputStream, exception: String): Pair<JSONObject, JSONArray> {
            val maxThreadDumpLineCount = AnrHolder.getConfigurations().store.getLimit(200).toInt()
            val maxTerminatedThreadLineCount = AnrHolder.getConfigurations().store.getLimit(100).toInt()
            val outputThreads = JSONArray()
            var outputMain = JSONObject()
            val builder = ThreadBlockBuilder()
            // Blank blocks are filtered out before mapping, so every block counted below comes
            // from non-blank text.
            val threadBlocks = SequenceOps.map(
                SequenceOps.filter(
                    SequenceUtils.wrap(SequenceBuilder.build(TraceStreamProcessor(traceStream, builder))),
                    BlankStringPredicate.INSTANCE
                ),
                StringToIncidentFunction.INSTANCE
            )
            var totalThreadCount = 0
            var hasMain = false
            var terminatedThreadsCount = 0
            for (threadBlock in threadBlocks) {
                totalThreadCount++
                // Only the first main thread is reported as the ANR thread.
                val isAnrThread = threadBlock.isMainThread() && !hasMain
                val matcher: Matcher = threadBlock.attrsMatcher
                // Any failure reading group 4, such as a non-matching matcher, counts as not
                // terminated instead of aborting the parse.
                val isTerminatedThread = runCatching {
                    matcher.group(4)?.equals(Thread.State.TERMINATED.name, true) ?: false
                }.getOrDefault(false)
                // Terminated threads are counted and skipped unless they are the ANR thread, which
                // is always kept.
                if (isTerminatedThread && !isAnrThread) {
                    terminatedThreadsCount++
                    continue
                }
                if (!isAnrThread) {
                    // Until the main thread is found, one slot is held back for it. With limit
                    // 200, at most 199 other threads are kept first, so adding main still gives
                    // 200.
                    val limit = if (hasMain) maxThreadDumpLineCount else maxThreadDumpLineCount - 1
                    if (outputThreads.length() >= limit) {
                        continue
                    }
                }
                val a = JSONObject()
                val blockJson = threadBlock.toJson()
                // Each thread's stack trace is formatted with the second limit. The second value
                // of the result is the number of frames cut off.
                val stackTraceParseResult = threadBlock.formatStackTrace(maxTerminatedThreadLineCount)
                val stackTrace = stackTraceParseResult.first
                val droppedFramesCount = stackTraceParseResult.second.toInt()
                // Only the first main-thread block gets isMain true. Later main-thread blocks are
                // listed as ordinary threads.
                blockJson.put("isMain", threadBlock.isMainThread() && !hasMain)
                blockJson.put("isCrashing", false)
                blockJson.put("stackTrace", stackTrace)
                blockJson.put("droppedFrames", droppedFramesCount)
                a.put("thread", blockJson)
                outputThreads.put(a)
                if (isAnrThread) {
                    val incident = JSONObject()
                    incident.put("thread", threadBlock.toJson())
                    val crashedThreadJson = JSONObject()
                    crashedThreadJson.put("name", "ANRError: Application Not Responding for at least 5000 ms.")
                    crashedThreadJson.put("exception", exception)
                    crashedThreadJson.put("stackTrace", threadBlock.formatStackTrace(exception = exception).first)
                    // Location comes from the first parsed frame. It is left out when the thread
                    // has no frames.
                    val firstFrame = SequenceOps.firstOrNull(SequenceBuilder.build(StackFrameParser(threadBlock))) as Pair<*, *>?
                    var location: String? = if (firstFrame != null) firstFrame.second as String? else null
                    // A location without a colon gets a placeholder line number: "Native Method"
                    // (any case) becomes "Native Method:-2", and "Unknown Source" becomes "Unknown
                    // Source:-1".
                    if (location != null && !Regex("(.*):(.*)").matches(location)) {
                        location += ":" + if (location.equals("Native Method", true)) -2 else -1
                    }
                    if (location != null) {
                        crashedThreadJson.put("location", location)
                    }
                    incident.put("error", crashedThreadJson)
                    outputMain = incident
                    hasMain = true
                }
            }
            // Dropped is total minus terminated minus reported. For 250 blocks, 10 terminated and
            // 200 reported, that gives 40. With no main thread, outputMain holds only these two
            // counts.
            outputMain.put("droppedThreads", totalThreadCount - terminatedThreadsCount - outputThreads.length())
            outputMain.put("terminatedThreads", terminatedThreadsCount)
            return Pair(outputMain, outputThreads)
        }

        @JvmStatic
        fun collectGaps(tripTimestampPoints: ArrayList<TripTimestampPoint>, timestamp: Long): ArrayList<TripGap> {
            val result = ArrayList<TripGap>(0)
            var previousEnd = 0L
            for (point in tripTimestampPoints) {
                val markerTimestamp = point.timestamp
                // Walks the points in list order and stops at the first point after timestamp.
                // Every later point is ignored as well.
                if (markerTimestamp > timestamp) break
                val margin = TripDataRetention.marginMs
                val gapEnd = markerTimestamp - margin
                // Overlapping or touching widened points produce no gap. With margin 1000, points
                // 5000–6000 and 6500–8000 give only (0, 4000) before the loop ends with
                // previousEnd 9000.
                if (previousEnd < gapEnd) {
                    result.add(TripGap(previousEnd, gapEnd))
                }
                previousEnd = point.timestampEnd + margin
            }
            val end = timestamp - TripDataRetention.marginMs
            // Closes the final gap up to timestamp minus the margin. Continuing the example with
            // timestamp 20000 adds (9000, 19000). No points at all give one gap from 0.
            if (previousEnd < end) {
                result.add(TripGap(previousEnd, end))
            }
            return result
        }

    }
}
