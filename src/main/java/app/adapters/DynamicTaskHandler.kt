/*
 * One class plays many unrelated roles, picked by the constructor that builds it: the constructor
 * sets an Int tag and two untyped slots, and each method casts those slots to the types its role
 * needs. Roles include an SQLite store for APM network logs and their trace attributes, an OkHttp
 * call tracker that keeps one log per in-flight call, a state-file writer, Play Services Task
 * listeners and continuations, a level-filtering wrapper around another LogSink, a config parser,
 * and cleanup after a failed bug migration. Calling a method on an instance built for another role
 * fails at its first cast with a ClassCastException.
 */
package app.adapters

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import batch.EventBatch
import app.util.BitmapCallback
import app.bootstrap.ComponentProvider
import bugstore.BugStore
import callbacks.MutationCallback
import cancellation.CancelCallback
import chat.ui.MessageViewHolder
import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap
import com.google.android.gms.internal.icing.zzax
import com.google.android.gms.internal.icing.zzbi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.heapanalytics.android.core.k_2
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.bug.CurrentReportHolder
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.internal.storage.cache.dbv2.migration.MigrationInterruptedException
import com.instabug.library.networkv2.NetworkManager
import config.AgentConfiguration
import config.ServerConfiguration
import config.ServerConfigurationBuilder
import config.V3ConfigParser
import core.Initializer
import core.LevelSettings
import core.V4ConfigParser
import app.brilaro.Logger2 as CoreLogger
import crashdata.ReportEncoding
import app.brilaro.Logger2 as DebugLog
import diagnostics.Diagnostics
import app.tracking2.DispatchTask
import app.tracking2.PeriodicDispatcher
import executors.ThreadRunner
import graphics.VectorGroup
import hierarchy.RootNode
import okhttp3.Call
import invocation.CallbackExecutor
import app.callback.ResultCallback
import logging.LogLevel
import logging.LogSink
import app.tracing.AppStateMonitor
import netinfo.ConnectionInfo
import networklog2.NetworkLogHolder
import networklog.APMNetworkLog
import networkmodel.NetworkLog
import pending.TaskTracker
import producers.ContextProducer
import prompt.InvocationHandler
import repro.StepsReproCaptor
import app.report2.CacheWriter as ErrorReporter
import reports.ApmLogger
import requests.PendingRequest
import sanitizing.SanitizerProvider
import sessions.Session
import signals.ExceptionCallback
import signals.FeatureOptions
import app.storage.manager.ApmLogger as DatabaseManager
import sync.LastSyncStore
import app.tasks.AppUtils
import transform.EventTransformer
import ui.OptionsRegistry
import ui.RegistryLocator
import app.diagnostics2.InstabugUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.URL
import java.nio.charset.Charset
import java.text.ParseException
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Each interface method reads primary and secondary the way one constructor fills them: for
 * example, onComplete needs a TaskTracker and a TaskCompletionSource, while isLoggable needs a
 * LogSink and a LevelSettings.
 */
class DynamicTaskHandler : ContextProducer, zzbi, OnCompleteListener<Any?>, ExceptionCallback, Continuation<Any?, Any?>,
    CancelCallback, k_2, com.instabug.library.core.plugin.BugInvocationListener, BitmapCallback, CallbackExecutor, LogSink {

    companion object {
        @JvmStatic
        var instance: DynamicTaskHandler? = null
    }


    /**
     * Only the variant constructor and runTask branch on this tag; other methods rely on their
     * casts. Type 0 is shared by the context, call-tracker and state-file roles, so the tag alone
     * does not tell them apart.
     */
    val type: Int
    /**
     * Its runtime class depends on the constructor: a DatabaseManager for the type-14 store, a
     * String for the state file, a LogSink for the logging wrapper, and so on.
     */
    var primary: Any? = null
    /**
     * getCachedMap treats null here as "no snapshot built yet", so code that sets this slot
     * changes what that method returns.
     */
    var secondary: Any? = null

    /**
     * Takes the tag first; the overload below takes it last, which gives the two a different JVM
     * signature even though both store the same three values.
     */
    constructor(type: Int, primary: Any?, secondary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The call-tracker and state-file constructors delegate here with tag 0.
     */
    constructor(primary: Any?, secondary: Any?, type: Int) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The network-log tracker of the OkHttp interceptor: [connectionInfo] gives the network a call
     * goes over, and [aPMNetworkLogs] holds the log of each call in flight (startCall, endCall).
     */
    constructor(connectionInfo: () -> Any?) : this(connectionInfo, java.util.Collections.synchronizedMap(java.util.WeakHashMap<Any?, Any?>()), 0)

    /**
     * For the call tracker this is a synchronizedMap around a WeakHashMap. The wrapper serializes
     * each map operation, and the weak keys let an entry go once its Call is no longer reachable.
     * startCall and endCall lock on the Call, not the map, so different calls can run at the same
     * time.
     */
    val aPMNetworkLogs: Any?
        get() = secondary

    /** The state file writer: [produce] writes [stateConfig] into [file] and gives the file's Uri. */
    constructor(file: File, stateConfig: String?) : this(stateConfig, file, 0)

    /**
     * Shares tag 0 with the call tracker and the state-file writer.
     */
    constructor(context: Context) {
        this.type = 0
        this.primary = NetworkManager()
        this.secondary = ComponentProvider(context)
    }

    /**
     * The WeakHashMap in secondary drops an entry once its key is no longer strongly reachable.
     */
    constructor(sanitizerProvider: SanitizerProvider) {
        this.type = 18
        this.primary = sanitizerProvider
        this.secondary = java.util.WeakHashMap<Any, Any>()
    }

    /**
     * runTask handles this type-15 layout: it clears the bug store held in secondary and reports
     * the exception held in primary.
     */
    constructor(exception: Exception) {
        this.type = 15
        this.primary = exception
        this.secondary = LastSyncStore.getBugStore()
    }

    constructor(root: RootNode, captor: StepsReproCaptor) {
        this.type = 20
        this.primary = root
        this.secondary = captor
    }

    constructor(vector: VectorGroup, onVectorMutated: MutationCallback) {
        this.type = 1
        this.primary = vector
        this.secondary = onVectorMutated
    }

    /**
     * parseConfig reads the V3 parser from primary.
     */
    constructor(v3configParser: V3ConfigParser, v4configParser: V4ConfigParser) {
        this.type = 5
        this.primary = v3configParser
        this.secondary = v4configParser
    }

    /**
     * The options are registered only when enabled; either way, secondary ends up holding
     * OptionsRegistry.DEFAULT.
     */
    constructor(options: FeatureOptions) {
        this.type = 10
        this.primary = options
        val enabled = options.isEnabled()
        val defaultValue = OptionsRegistry.DEFAULT
        if (enabled) {
            val registry = RegistryLocator.INSTANCE.get()
            OptionsRegistry.register(options)
            this.secondary = defaultValue
        } else {
            this.secondary = defaultValue
        }
    }

    // The variant decides which backing objects are created; 6 creates none.
    constructor(variant: Int) {
        this.type = variant
        when (variant) {
            // Variant 14 pairs the database manager with the APM logger. The network-log methods,
            // setTraceAttribute and runTask all expect this pair.
            14 -> {
                this.primary = AppStateMonitor.getDatabaseManager()
                val apmLogger = AppStateMonitor.getApmLogger()
                this.secondary = apmLogger
            }
            // Variant 6 leaves both slots null, so any method that casts them to a non-null type
            // throws.
            6 -> {
            }
            // Variant 7 holds an empty string and an empty list.
            7 -> {
                this.primary = ""
                this.secondary = java.util.ArrayList<Any>()
            }
            // Variant 22 holds an empty list and an empty LinkedHashSet, which keeps insertion
            // order and ignores duplicates.
            22 -> {
                this.primary = java.util.ArrayList<Any>()
                this.secondary = java.util.LinkedHashSet<Any>()
            }
            else -> {
                // Any other variant gets a HashMap in primary and leaves secondary null.
                // getCachedMap expects exactly this state before its first call.
                val mapInstance = java.util.HashMap<Any, Any>()
                this.primary = mapInstance
            }
        }
    }

    // Keeps only the newest [limit] logs of the given session.
    fun deleteOtherSessionLogs(limit: Long, sessionId: String): Int {
        // Returns -1 when no database manager is present, so callers can tell "no store" apart
        // from "0 rows deleted".
        val db = primary as DatabaseManager? ?: return -1
        // The session id is bound twice, once for the outer filter and once for the subquery, and
        // the limit is bound as a string argument.
        val selectionArgs = arrayOf(sessionId, sessionId, limit.toString())
        val cacheManager = db.openDatabase()
        // For example, if session "s" has log_ids 1 to 10 and limit is 3, the subquery keeps 10, 9
        // and 8, rows 1 to 7 are deleted and 7 is returned. Rows of other sessions are never
        // touched.
        val result = cacheManager.delete("apm_network_log", "session_id = ? AND log_id NOT IN (SELECT log_id FROM apm_network_log where session_id = ? ORDER BY log_id DESC LIMIT ?)", selectionArgs)
        synchronized(cacheManager) {}
        return result
    }

    /**
     * Returns -1 when no database manager is present; otherwise returns the value from the insert
     * call.
     */
    fun insertNetworkLog(sessionId: String, networkLog: NetworkLog): Long {
        val db = primary as DatabaseManager? ?: return -1L
        val c = db.openDatabase()
        // Passing true makes sure the url column is written for new rows.
        val values = toContentValues(networkLog, true)
        // toContentValues never sets session_id, so it must be added here before the insert.
        values.put("session_id", sessionId)
        val result = c.insert("apm_network_log", values)
        synchronized(c) {}
        return result
    }

    /**
     * Nullable text fields are added only when non-null, and numeric fields are always added.
     * Passing includeUrl as false leaves url out, so an update built from these values keeps the
     * stored url.
     */
    fun toContentValues(networkLog: NetworkLog, includeUrl: Boolean): ContentValues {
        val values = ContentValues()
        if (networkLog.getStartTime() != null) {
            values.put("start_time", networkLog.getStartTime())
        }
        if (networkLog.getUrl() != null && includeUrl) {
            values.put("url", networkLog.getUrl())
        }
        if (networkLog.getMethod() != null) {
            values.put("method", networkLog.getMethod())
        }
        if (networkLog.getRequestHeaders() != null) {
            values.put("request_headers", networkLog.getRequestHeaders())
        }
        if (networkLog.getRequestContentType() != null) {
            values.put("request_content_type", networkLog.getRequestContentType())
        }
        if (networkLog.getResponseHeaders() != null) {
            values.put("response_headers", networkLog.getResponseHeaders())
        }
        if (networkLog.getResponseContentType() != null) {
            values.put("response_content_type", networkLog.getResponseContentType())
        }
        if (networkLog.getErrorMessage() != null) {
            values.put("error_message", networkLog.getErrorMessage())
        }
        if (networkLog.getRadio() != null) {
            values.put("radio", networkLog.getRadio())
        }
        if (networkLog.getCarrier() != null) {
            values.put("carrier", networkLog.getCarrier())
        }
        val graphQlQueryName = networkLog.getGraphQlQueryName()
        if (graphQlQueryName != null) {
            values.put("graph_ql_query_name", graphQlQueryName)
        }
        val grpcMethodName = networkLog.getGrpcMethodName()
        if (grpcMethodName != null) {
            values.put("grpc_method_name", grpcMethodName)
        }
        val serverSideErrorMessage = networkLog.getServerSideErrorMessage()
        if (serverSideErrorMessage != null) {
            values.put("server_side_error_message", serverSideErrorMessage)
        }
        // These five numeric values are always written, even when they are 0.
        values.put("duration", networkLog.getTotalDuration())
        values.put("response_code", networkLog.getResponseCode())
        values.put("client_side_error_code", networkLog.getClientSideErrorCode())
        values.put("request_body_size", networkLog.getRequestBodySize())
        values.put("response_body_size", networkLog.getResponseBodySize())
        if (networkLog.getErrorMessage() != null) {
            values.put("error_message", networkLog.getErrorMessage())
        }
        if (networkLog.getRadio() != null) {
            values.put("radio", networkLog.getRadio())
        }
        if (networkLog.getCarrier() != null) {
            values.put("carrier", networkLog.getCarrier())
        }
        // The isTruncated flag is stored as 1 or 0 in executed_on_background, and readNetworkLog
        // turns it back into a boolean with == 1. user_modified below is handled the same way for
        // isCompleted.
        values.put("executed_on_background", if (networkLog.isTruncated()) 1 else 0)
        values.put("user_modified", networkLog.isCompleted())
        if (networkLog.getNetworkLatencySpans() != null) {
            values.put("network_latency_spans", networkLog.getNetworkLatencySpans())
        }

        // The external trace fields use putNull instead of being left out, so an update built from
        // these values clears a stored trace id, while a missing key would leave it unchanged.
        if (networkLog.getExternalTraceId() == null) {
            values.putNull("external_trace_id")
        } else {
            values.put("external_trace_id", networkLog.getExternalTraceId())
        }

        if (networkLog.getExternalTraceStartTimeMillis() == null) {
            values.putNull("external_trace_start_time_millis")
        } else {
            values.put("external_trace_start_time_millis", networkLog.getExternalTraceStartTimeMillis())
        }
        return values
    }

    /**
     * Holding this instance's lock means two calls on the same writer cannot write to the file at
     * the same time.
     */
    override fun produce(context: Context): Any? {
        synchronized(this) {
            // The missing parent directories are created first so createNewFile and the stream
            // below can open the path.
            val parentFile = (secondary as File).getParentFile()
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }
            }

            // A false result only means the file already exists; this is logged at debug level and
            // writing goes on.
            if (!(secondary as File).createNewFile()) {
                val message = "State file: " + (secondary as File).absolutePath + "already exists"
                CoreLogger.debug("IBG-Core", message)
            }

            // Append mode false truncates any existing content, so the file ends up holding only
            // primary's text.
            val fos = FileOutputStream(secondary as File, false)
            val writer = OutputStreamWriter(fos, Charset.forName("UTF8"))
            // If the write throws, the writer, and with it the stream, is closed before the error
            // is rethrown. A null primary makes the cast throw at this point, after the file has
            // already been created and truncated.
            try {
                writer.write(primary as String)
            } catch (e: Throwable) {
                writer.close()
                throw e
            }
            writer.close()
            return Uri.fromFile(secondary as File)
        }
    }

    /**
     * Runs whatever the task's outcome was, since the task is never looked at.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = primary as TaskTracker
        val source = secondary as TaskCompletionSource<*>
        // The paired completion source is removed under the tracker's lock, so this removal cannot
        // interleave with other code that locks the same object.
        synchronized(tracker.lock) {
            tracker.sources.remove(source)
        }
    }

    /**
     * trySetException and trySetResult return false instead of throwing when the source is already
     * complete, so only the first call has any effect.
     */
    override fun completeTask(e: Exception?) {
        val tcs = primary as TaskCompletionSource<Any?>
        val r = secondary as com.google.firebase.crashlytics.internal.common.b_2
        val encoder = ReportEncoding.encoder
        // A null exception completes the task with the object held in secondary as its result.
        if (e != null) {
            tcs.trySetException(e)
        } else {
            tcs.trySetResult(r)
        }
    }

    /**
     * Runs in a fixed order: V4ConfigParser.getInstance, ensureInitialized, prepare with the uri,
     * then changes to the current report, then commit, then two activity launches.
     */
    override fun f(uri: Uri, vararg values: String) {
        val invocationHandler = secondary as InvocationHandler
        val context = primary as Context
        V4ConfigParser.getInstance()
        Initializer.ensureInitialized()
        CoreLogger.debug("IBG-BR", "Handle invocation request new feedback")
        // AppUtils.prepare comes before the report changes, and AppUtils.commit comes after them.
        AppUtils.prepare(uri)
        // When the holder has no current report, the fixed label and the values are skipped and
        // only the activities are started.
        if (CurrentReportHolder.getInstance().a != null) {
            CurrentReportHolder.getInstance().a.l = ArrayList()
            CurrentReportHolder.getInstance().a.b("Suggest an Improvement")
            for (value in values) {
                CurrentReportHolder.getInstance().a.b(value)
            }
        }

        // The dialog activity starts first, then the reporting container with its extra.
        AppUtils.commit()
        context.startActivity(InstabugDialogActivity.x(context, null, null, null, true))
        val intent = Intent(context, ReportingContainerActivity::class.java)
        intent.putExtra("com.instabug.library.process", 161)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when primary is a non-Activity Context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    /**
     * Returns an empty map both when no database manager is present and when the query fails.
     */
    fun getTraceAttributes(traceId: Long): Map<String?, String?> {
        val db = primary as DatabaseManager? ?: return ArrayMap()
        val attributesMap = ArrayMap<String?, String?>()
        // The trace id is bound as a string selection argument.
        val selectionArgs = arrayOf("" + traceId)
        val c = db.openDatabase()
        var cursor: Cursor? = null
        try {
            cursor = c.query("apm_network_traces_attributes", null, "trace_id = ?", selectionArgs, null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each row adds one key and value; if a key appears in two rows, the later
                    // row's value wins.
                    attributesMap.put(cursor.getString(cursor.getColumnIndex("attribute_key")), cursor.getString(cursor.getColumnIndex("attribute_value")))
                }
                cursor.close()
            }
        } catch (e: RuntimeException) {
            (secondary as ApmLogger).logError("Failed to get attributes", e)
            // A RuntimeException is logged through secondary and reported, and then whatever rows
            // were read before the failure are returned.
            ErrorReporter.reportError(0, "DB execution a sql failed: ${e.message}", e)
        } finally {
            cursor?.close()
        }

        return attributesMap
    }

    /**
     * Reads the row the cursor is already positioned on; the caller moves the cursor.
     * getColumnIndex gives -1 for a missing column, and reading index -1 throws.
     */
    fun readNetworkLog(cursor: Cursor): APMNetworkLog {
        val networkLog = APMNetworkLog()
        networkLog.id = cursor.getLong(cursor.getColumnIndex("log_id"))
        networkLog.method = cursor.getString(cursor.getColumnIndex("method"))
        networkLog.carrier = cursor.getString(cursor.getColumnIndex("carrier"))
        networkLog.errorMessage = cursor.getString(cursor.getColumnIndex("error_message"))
        networkLog.radio = cursor.getString(cursor.getColumnIndex("radio"))
        networkLog.requestBodySize = cursor.getLong(cursor.getColumnIndex("request_body_size"))
        networkLog.requestContentType = cursor.getString(cursor.getColumnIndex("request_content_type"))
        networkLog.requestHeaders = cursor.getString(cursor.getColumnIndex("request_headers"))
        networkLog.responseBodySize = cursor.getLong(cursor.getColumnIndex("response_body_size"))
        networkLog.responseCode = cursor.getInt(cursor.getColumnIndex("response_code"))
        networkLog.clientSideErrorCode = cursor.getInt(cursor.getColumnIndex("client_side_error_code"))
        networkLog.responseContentType = cursor.getString(cursor.getColumnIndex("response_content_type"))
        networkLog.responseHeaders = cursor.getString(cursor.getColumnIndex("response_headers"))
        networkLog.startTime = cursor.getLong(cursor.getColumnIndex("start_time"))
        networkLog.setTotalDuration(cursor.getInt(cursor.getColumnIndex("duration")).toLong())
        networkLog.url = cursor.getString(cursor.getColumnIndex("url"))
        networkLog.isTruncated = cursor.getInt(cursor.getColumnIndex("executed_on_background")) == 1
        networkLog.isCompleted = cursor.getInt(cursor.getColumnIndex("user_modified")) == 1
        networkLog.graphQlQueryName = cursor.getString(cursor.getColumnIndex("graph_ql_query_name"))
        networkLog.grpcMethodName = cursor.getString(cursor.getColumnIndex("grpc_method_name"))
        networkLog.serverSideErrorMessage = cursor.getString(cursor.getColumnIndex("server_side_error_message"))
        networkLog.networkLatencySpans = cursor.getString(cursor.getColumnIndex("network_latency_spans"))

        // getColumnIndexOrThrow raises IllegalArgumentException with the column name if the column
        // is missing.
        val externalTraceIdIndex = cursor.getColumnIndexOrThrow("external_trace_id")
        if (cursor.isNull(externalTraceIdIndex)) {
            networkLog.setExternalTraceId(null)
        } else {
            val externalTraceId = cursor.getLong(externalTraceIdIndex)
            // A stored 0 is read back as null, just like SQL NULL, so a trace id or start time
            // written as 0 cannot be told apart from one that was never set.
            networkLog.setExternalTraceId(if (externalTraceId == 0L) null else externalTraceId)
        }

        val externalTraceStartTimeMs = cursor.getColumnIndexOrThrow("external_trace_start_time_millis")
        if (cursor.isNull(externalTraceStartTimeMs)) {
            networkLog.externalTraceStartTimeMillis = null
        } else {
            val externalTraceStartTime = cursor.getLong(externalTraceStartTimeMs)
            networkLog.externalTraceStartTimeMillis = if (externalTraceStartTime == 0L) null else externalTraceStartTime
        }

        // Attribute rows are matched on trace_id equal to this log's log_id, so setTraceAttribute
        // must be given the log_id as its traceId for the attributes to show up here.
        val selectQuery = "select* from apm_network_traces_attributes where trace_id = " + networkLog.id
        val db = primary as DatabaseManager?
        if (db != null) {
            val c = db.openDatabase()
            var cursor1: Cursor? = null
            try {
                cursor1 = c.rawQuery(selectQuery, null)
                if (cursor1 != null) {
                    // The map is only created once a first attribute row is found.
                    var attributesMap: ArrayMap<String?, String?>? = null
                    while (cursor1.moveToNext()) {
                        if (attributesMap == null) {
                            attributesMap = ArrayMap()
                        }
                        attributesMap.put(cursor1.getString(cursor1.getColumnIndex("attribute_key")), cursor1.getString(cursor1.getColumnIndex("attribute_value")))
                    }
                    // When no attribute rows exist, attributes is set to null rather than an empty
                    // map, unlike getTraceAttributes. Without a database manager it is left as it
                    // was.
                    networkLog.attributes = attributesMap
                }
            } catch (e: Throwable) {
                (secondary as ApmLogger).logError("Failed to read attributes of a trace", e)
                ErrorReporter.reportError(0, "DB execution a sql failed: " + e.message, e)
            } finally {
                cursor1?.close()
            }
        }
        return networkLog
    }

    /**
     * A null bitmap is ignored, so the image view keeps whatever it was showing.
     */
    override fun onBitmapReady2(bitmap: android.graphics.Bitmap?) {
        if (bitmap != null) {
            val viewHolder = (primary as MessageViewHolder)
            val newImage = viewHolder.imageView
            newImage?.setImageBitmap(bitmap)
        }
    }

    /**
     * A 2xx response deletes the frozen events the batch covered. Any other outcome only logs a
     * warning, and the stored events stay in place.
     */
    override fun n(statusCode: Int, url: URL, body: com.heapanalytics.__shaded__.com.google.protobuf.b_2?, e: IOException?) {
        // The success range is 200 to 299; for example, 204 counts as success and 304 does not.
        if (statusCode >= 200 && statusCode < 300) {
            android.util.Log.d("HeapHandlerNetDispatch", "Successfully sent a batch. Received $statusCode response from $url")
            val frozenEventStore = ((secondary as DispatchTask).target as PeriodicDispatcher).batcher
            val eventBatch = primary as EventBatch
            synchronized(frozenEventStore) {
                // For example, lastEventId 42 deletes every frozen_event row with _id of 42 or
                // less, and rows from 43 up stay.
                val maxIdToDelete = eventBatch.lastEventId
                // A negative lastEventId skips the delete.
                if (maxIdToDelete >= 0) {
                    frozenEventStore.dbHelper
                            .getWritableDatabase()
                            .delete("frozen_event", "_id <= ?", arrayOf(maxIdToDelete.toString()))
                }
                // The store is notified even when nothing was deleted. This happens inside the
                // lock, so no other code holding that lock can change the store between the delete
                // and the notification.
                frozenEventStore.notifyChanged()
            }
            return
        }

        // Without an IOException, the failure was an HTTP status outside 2xx.
        if (e == null) {
            android.util.Log.w("Heap", "Received $statusCode response from $url")
            return
        }

        android.util.Log.w("Heap", "Batch request failed due to following exception: ", e)
    }

    /**
     * Every log method here checks isLoggable first and then forwards the same arguments to the
     * LogSink held in primary.
     */
    override fun logWithArgs(level: LogLevel, message: String, arg: Any?) {
        if (isLoggable(level)) {
            (primary as LogSink).logWithArgs(level, message, arg)
        }
    }

    override fun logWithValue(level: LogLevel, value: Any?) {
        if (isLoggable(level)) {
            (primary as LogSink).logWithValue(level, value)
        }
    }

    /**
     * Posts a new object built from the number 22, this handler and the callback to ThreadRunner,
     * then returns without waiting for it.
     */
    override fun execute(callback: ResultCallback?) {
        ThreadRunner.post(com.instabug.apm.e_2(22, this, callback))
    }

    /**
     * A level passes only when it is not below secondary's minimumLevel by compareTo and the
     * wrapped sink also accepts it. Both checks must pass, so this wrapper can narrow what the
     * inner sink logs but never widen it.
     */
    override fun isLoggable(level: LogLevel): Boolean {
        return ((secondary as LevelSettings).minimumLevel as LogLevel).compareTo(level) <= 0 && (primary as LogSink).isLoggable(level)
    }

    override fun logFormatted(level: LogLevel, message: String, vararg args: Any?) {
        if (isLoggable(level)) {
            (primary as LogSink).logFormatted(level, message, *args)
        }
    }

    /**
     * Cancelling only passes the request on to the PendingRequest held in primary.
     */
    override fun onCancel() {
        (primary as PendingRequest).cancel()
    }

    override fun logWithTwoValues(level: LogLevel, message: String, first: Any?, second: Any?) {
        if (isLoggable(level)) {
            (primary as LogSink).logWithTwoValues(level, message, first, second)
        }
    }

    /**
     * Type 14 empties apm_network_log and leaves apm_network_traces_attributes alone. Every other
     * type takes the type-15 path, and its casts throw for any other layout.
     */
    fun runTask() {
        if (type == 14) {
            val db = primary as DatabaseManager?
            if (db != null) {
                val c = db.openDatabase()
                c.execSQL("delete from apm_network_log")
                synchronized(c) {}
            }
        } else {
            (secondary as BugStore).clear()
            // The bug store is cleared before logging, so the drop has already happened even if
            // logging or reporting throws. The report wraps the message in a
            // MigrationInterruptedException.
            CoreLogger.error("IBG-BR", "Failed to migrate bugs to encrypted DB, dropping them.", primary as Exception)
            val migEx = MigrationInterruptedException((primary as Exception).message)
            ErrorReporter.reportError(0, "Failed to migrate bugs to encrypted DB, dropping them.", migEx)
        }
    }

    /**
     * A null value deletes the key, a key already present gets its value updated, and a new key is
     * inserted only while the trace is under its attribute limit.
     */
    fun setTraceAttribute(traceId: Long, traceName: String, key: String, value: String?) {
        // The delete runs without reading the current attributes first, so removing a key that is
        // absent does nothing.
        if (value == null) {
            val db = primary as DatabaseManager?
            if (db != null) {
                db.openDatabase().delete("apm_network_traces_attributes", "trace_id = ? and attribute_key = ?", arrayOf("" + traceId, key))
            }
        } else {
            // getTraceAttributes builds an ArrayMap, which is a SimpleArrayMap, so this cast
            // holds.
            val attributesMap = getTraceAttributes(traceId) as SimpleArrayMap<String?, String?>
            // Updating an existing key skips the limit check, so values can still change when the
            // trace is full.
            if (attributesMap.getOrDefault(key, null) != null) {
                val db = primary as DatabaseManager?
                if (db != null) {
                    val c = db.openDatabase()
                    val values = ContentValues()
                    values.put("attribute_value", value)
                    c.update("apm_network_traces_attributes", values, "trace_id = ? AND attribute_key= ?", arrayOf("" + traceId, key))
                }
            } else {
                val preferences = AppStateMonitor.getSettings().preferences
                // The limit defaults to 5, and the NETWORK_LOGS_ATTRIBUTES_COUNT preference
                // replaces it when preferences are available.
                var maxTraceAttributes = 5
                if (preferences != null) {
                    maxTraceAttributes = preferences.getInt("NETWORK_LOGS_ATTRIBUTES_COUNT", 5)
                }
                // For example, with a limit of 5 and five stored keys, a sixth key is refused with
                // a warning, and changing one of the five still works.
                if (attributesMap.size() >= maxTraceAttributes) {
                    // The escaped $s1, $s2 and $s3 are literal placeholders, replaced in turn by
                    // the key, the trace name and the limit.
                    val message = "Trace attribute \"\$s1\" wasn't added to \"\$s2\". Max allowed trace attributes reached. Please note that you can add up to \"\$s3\" attributes to the same trace."
                            .replace("\$s1", key).replace("\$s2", traceName).replace("\$s3", "" + maxTraceAttributes)
                    (secondary as ApmLogger).logWarning(message)
                } else {
                    val db = primary as DatabaseManager?
                    if (db != null) {
                        val values = ContentValues()
                        values.put("trace_id", traceId)
                        values.put("attribute_key", key)
                        values.put("attribute_value", value)
                        db.openDatabase().insert("apm_network_traces_attributes", values)
                    }
                }
            }
        }
    }

    /**
     * Works with startCall as a counter on each call's holder: each endCall lowers attemptCount,
     * and only the call that finds it at 1 ends the Session and removes the entry.
     */
    fun endCall(call: Call, e: IOException?) {
        // Locking on the Call keeps startCall and endCall for the same call from interleaving,
        // while different calls do not block each other.
        synchronized(call) {
            val logHolder = (secondary as Map<*, *>)[call] as NetworkLogHolder?
            if (logHolder != null) {
                // For example, a count of 3 becomes 2 and the log stays open. A count of 1 ends
                // the Session with the ConnectionInfo from the supplier in primary, read at that
                // moment.
                val attemptCount = logHolder.attemptCount
                if (attemptCount > 1) {
                    logHolder.attemptCount = attemptCount - 1
                } else if (attemptCount == 1) {
                    (logHolder.networkLog as Session).end(e, (primary as () -> Any?).invoke() as ConnectionInfo?)
                    (secondary as MutableMap<Any?, Any?>).remove(call)
                } else {
                    // A count of 0 or less is reported as an error, and the entry stays in the
                    // map.
                    val message = "Illegal NetworkLog callers count: " + logHolder.attemptCount
                    ErrorReporter.reportError(0, message, IllegalStateException(message))
                }
            } else {
                // Ending a call that has no holder, because it was never started or was already
                // ended, is reported instead of thrown.
                ErrorReporter.reportError(0, "Ending NetworkLog without starting it", IllegalStateException("Ending NetworkLog without starting it"))
            }
        }
    }

    /**
     * Returns the same Session for repeated starts of one call, so retries of a call share one
     * network log.
     */
    fun startCall(call: Call): Session {
        synchronized(call) {
            // The map is read and written while holding the Call's lock, so a parallel endCall on
            // the same call cannot remove the entry between these steps.
            val logHolder = (secondary as Map<*, *>)[call] as NetworkLogHolder?
            if (logHolder != null) {
                // The count is raised before the log is checked, so a holder with a null log still
                // has its count raised. That holder is then replaced below by a new holder that
                // uses the constructor's count.
                logHolder.attemptCount++
                val existingLog = logHolder.networkLog
                if (existingLog != null) {
                    return existingLog as Session
                }
            }
            // First start, or a holder without a log: a new Session is stored under the call and
            // returned.
            val networkLog = Session()
            (secondary as MutableMap<Any?, Any?>)[call] = NetworkLogHolder(networkLog)
            return networkLog
        }
    }


    /**
     * Never looks at the incoming task, so the Callable in primary runs even after a failed task.
     * Anything it throws propagates out of then, and its result is returned as is.
     */
    override fun then(task: Task<Any?>): Any? {
        return (primary as Callable<*>).call()
    }

    // Keeps only the newest [limit] network logs.
    fun trimNetworkLogs(limit: Long) {
        // Unlike deleteOtherSessionLogs, this trims across all sessions together and returns
        // nothing. It does nothing when no database manager is present.
        val db = primary as DatabaseManager? ?: return
        // The Long limit is placed directly into the SQL text. For example, with ids 1 to 100 and
        // limit 20, rows 1 to 80 are deleted. In SQLite a negative LIMIT means no limit, so a
        // negative value deletes nothing.
        val deleteQuery = "delete from apm_network_log where log_id not in ( select log_id from apm_network_log order by log_id desc limit $limit )"
        val c = db.openDatabase()
        c.execSQL(deleteQuery)
        synchronized(c) {}
    }

    /**
     * Throws JSONException when dynamicConfig, or a bp3Config inside the chosen blocks, is
     * missing. A top-level value that is not an object fails the cast.
     */
    @Throws(ParseException::class, JSONException::class)
    fun parseConfig(current: ServerConfiguration, json: String): ServerConfiguration? {
        val obj = JSONTokener(json).nextValue() as JSONObject
        val dynamicConfigObj = obj.getJSONObject("dynamicConfig")
        // Only the dynamic block's bp3Config is checked up front; without it, the result is null
        // and the current configuration stays as it is.
        if (!dynamicConfigObj.has("bp3Config")) {
            DebugLog.log("dtxCommunication", "config v3 parsing: BPv3 config missing")
            return null
        }

        val hasRevision: Boolean = obj.has("revision")
        val hasAppConfig: Boolean = obj.has("appConfig")
        val hasEnvironmentConfig: Boolean = obj.has("environmentConfig")
        // All three top-level keys are required before a full rebuild is considered.
        val allDateValid = (hasRevision && hasAppConfig && hasEnvironmentConfig)
        val newRevision: Long? = InstabugUtils.getRevision(obj)

        val builder: ServerConfigurationBuilder

        // For example, with current revision 7, a payload with revision 8 and all three blocks is
        // rebuilt from scratch. A payload with revision 7, or one missing appConfig, keeps the
        // current values and applies only the dynamic part.
        if (allDateValid && newRevision != null && newRevision > current.revision) {
            //only if has revision, both config, and the remote revision is newer
            builder = ServerConfigurationBuilder()
            builder.revision = newRevision
            val agentBuilder = AgentConfiguration.builder()

            val environmentConfig = obj.getJSONObject("environmentConfig")
            val b3EnvironmentObj = environmentConfig.getJSONObject("bp3Config")
            (primary as V3ConfigParser).parseEnvironmentConfig(builder, agentBuilder, b3EnvironmentObj)

            val appConfig = obj.getJSONObject("appConfig")
            val b3appConfig = appConfig.getJSONObject("bp3Config")
            (primary as V3ConfigParser).parseAppConfig(builder, agentBuilder, b3appConfig)

            builder.agentConfiguration = AgentConfiguration(agentBuilder)
        } else {
            // otherwise start from the current configuration
            builder = current.newBuilder(true)
        }

        // The dynamic block is applied last on both paths, so its values override anything set
        // from the environment or app blocks.
        val b3Obj = dynamicConfigObj.getJSONObject("bp3Config")
        (primary as V3ConfigParser).parseDynamicConfig(builder, b3Obj)
        return ServerConfiguration(builder)
    }

    @Synchronized
    fun getCachedMap(): Map<Any?, Any?>? {
        // The snapshot is built once: changes to the primary map made later are not seen, and the
        // returned map cannot be modified.
        if (secondary == null) {
            // Copying into a new HashMap before wrapping it keeps the snapshot separate from the
            // source map. A primary that is not a Map fails the cast.
            secondary = java.util.Collections.unmodifiableMap(java.util.HashMap<Any, Any>(primary as Map<Any, Any>))
        }
        return secondary as Map<Any?, Any?>?
    }

    /**
     * Passes each element of the primary list to te.transform in list order, and continues past
     * elements that fail.
     */
    fun transform(te: EventTransformer) {
        // Iteration holds the list's lock, so other code that locks the same list cannot change it
        // during the pass.
        synchronized(primary as List<*>) {
            val iterator: Iterator<*> = (primary as Iterable<*>).iterator()
            while (iterator.hasNext()) {
                val transformer = iterator.next()
                android.support.v4.media.StringHelpers.v(transformer)
                // A Throwable from one transformer is logged as a warning with that element's
                // string form and its error, and the loop moves on to the next element.
                try {
                    te.transform(transformer)
                } catch (e: Throwable) {
                    val logger = Diagnostics.logger
                    logger.logWarning(StringBuilder().append("Transformer with name \"").append(transformer).append("\" failed: ").append(e).toString())
                }
            }
        }
    }

    /**
     * Passes the ContentResolver of the Context read from primary's provider, the key held in
     * secondary and null to zzax.zza, and returns that result unchanged.
     */
    override fun zzl(): Any? {
        val provider = primary as com.google.android.gms.internal.icing.k_2
        val key = secondary as String
        return zzax.zza((provider.a as Context).contentResolver, key, null)
    }
}
