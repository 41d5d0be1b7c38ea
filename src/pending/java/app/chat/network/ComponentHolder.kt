/*
 * Holds one of many unrelated behaviours in a single class. Each constructor sets a numeric kind
 * and fills the two untyped slots, target and source. Each method casts those slots to the type it
 * needs, so a method works only on an instance built by the matching constructor; otherwise it
 * throws ClassCastException. The behaviours include a features request builder, JSON-escaped
 * lookup options, bug and network-log database helpers, pointer-node path building and dispatch,
 * rating-star accessibility, a permission-task chain, replay session cleanup, transport backend
 * lookup, screen tracking and crash report routing. Only a() branches on kind.
 */
package app.chat.network

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.BaseBundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import accessibility.Globals
import actions.Action
import apm.ServiceLocator
import apmlog.ApmLogger
import app.bytes.Buffer2
import app.bytes.ByteSequence
import app.callback.ResultProducer
import app.dispatch3.BaseTitleBinding
import app.dispatch3.FetchCallback
import app.dispatch3.PointerNode
import app.dispatch3.PointerNodeParent
import app.network6.Header
import app.network6.RequestBuilder
import app.network6.RequestHolder
import app.permissions2.PermissionTask
import app.tasks.AppUtils
import app.util.UriCallback
import caching.CachingManager
import capture.CaptureHost
import collections.CollectionUtils
import collections.CollectionUtils2
import crashreport.CrashReport
import crashreport.ReportType
import database.DatabaseManager
import executors.OrderedExecutor
import factory.ComponentDependency
import factory.ContextComponent
import factory.ModuleContextProvider
import features.FeaturesSettings
import handlers.RequestHandler
import json.JsonStringWriter
import layout.Coordinates
import drive.data.EventListener
import logging.ReplayLogger
import maps.CompactMap
import media.MediaEvent
import metadata.SessionMetadata
import networklog.APMNetworkLog
import networklog.NetworkLog
import nodeinfo.NodeInfoWrapper
import nodes.EncodedMessage
import nodes.GridPoint
import nodes.NodeList
import nodes.TextChangeListener
import nonfatal.NonFatalReporter
import options.OptionsFactory
import prompt.PromptItemHandler
import provider.InstanceProvider
import replay.DefaultReplayDataStore
import replay.ReplayDataStore
import replay.SpansSelector
import reporting.ReportDispatcher
import reporting.ReportHandler
import runnables.EventRunnable
import app.brilaro.Logger2 as SdkLogger
import sessions.DefaultSessionCacheManager
import settings.CacheManager
import settings.InvocationSettings
import storage.Database
import strings.AccessibilityStrings
import sync.LastSyncStore
import tasks.DeferredTask
import tracking.ScreenTracker
import tracking.TrackAttachListener
import tracking.TrackRunnable
import tracking.TrackedScreen
import vectors.NodeVector

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.crypto.tink.shaded.protobuf.t_2
import com.google.crypto.tink.shaded.protobuf.v_2
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.bug.CurrentReportHolder
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.core.plugin.BugInvocationListener
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.TaskDebouncer
import com.instabug.survey.R
import com.instabug.survey.ui.custom.RatingAbstractView
import com.instabug.survey.ui.custom.RatingView
import com.instabug.survey.ui.custom.g_2

import kotlin.ranges.IntRange

import org.json.JSONException

import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger

/**
 * Which of the implemented interfaces behave sensibly depends on what the chosen constructor put
 * in target and source.
 */
class ComponentHolder : InstanceProvider, SuccessContinuation<Void?, Any?>, ReportDispatcher, BugInvocationListener, UriCallback, Action, g_2 {
    // Selects which of the combined behaviours this instance provides.
    @JvmField
    var kind: Int = 0
    /**
     * Untyped slot read differently by each method: a View, a PointerNodeParent, an ApmLogger, a
     * ReportHandler, the cached backend map, or the tail of a PermissionTask chain.
     * getBackendFactory and setTask overwrite it after construction.
     */
    @JvmField
    var source: Any? = null
    /**
     * Second untyped slot, cast per method to a Handler, Context, DatabaseManager,
     * RatingAbstractView, ReportHandler or head PermissionTask; setTask writes it once.
     */
    @JvmField
    var target: Any? = null

    companion object {
        /**
         * Volatile, so a write made on one thread is seen by reads on other threads without
         * locking.
         */
        @JvmField
        @Volatile
        var instance: ComponentHolder? = null

        @JvmStatic
        @Throws(JSONException::class)
        fun buildFeaturesRequest(): RequestHolder {
            val builder = RequestBuilder()
            builder.endpoint = "/features"
            builder.handler = RequestHandler(8)
            builder.method = "GET"
            CacheManager.getInstance()
            val settings: FeaturesSettings? = CacheManager.getFeaturesSettings()
            // If no settings are cached, or the cached settings have no etag, the request is built
            // without the If-Match header.
            if (settings != null) {
                val etag = settings.etag
                if (etag != null) {
                    // Sends the cached etag, so the request is tied to the settings version the
                    // client already holds.
                    builder.addHeader(Header("If-Match", etag))
                }
            }
            return builder.build()
        }

        // Encodes every string as a quoted, escaped JSON string and builds the lookup options from them.
        @JvmStatic
        fun optionsOf(vararg strings: String): ComponentHolder {
            try {
                // Produces one ByteSequence per input string, in input order. The single buffer is
                // drained after each string, so it is empty again when the next string starts.
                val byteStrings = arrayOfNulls<ByteSequence>(strings.size)
                val buffer = Buffer2()
                for (i in strings.indices) {
                    val s = strings[i]
                    // The table is indexed by character code for characters below 0x80; a null
                    // entry means the character needs no escape and stays in the pending run.
                    val replacements = JsonStringWriter.replacementChars
                    buffer.writeByte(34)
                    val length = s.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = s[index]
                        val replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Flushes the unescaped run before the replacement, so the output keeps
                        // the original character order.
                        if (last < index) {
                            buffer.writeUtf8Range(last, index, s)
                        }
                        buffer.writeUtf8(replacement)
                        last = index + 1
                    }
                    // Copies the tail after the last replacement. If nothing was replaced, last is
                    // still 0 and this copies the whole string.
                    if (last < length) {
                        buffer.writeUtf8Range(last, length, s)
                    }
                    buffer.writeByte(34)
                    // Consumes the leading delimiter byte, so the stored sequence keeps the
                    // content and the trailing delimiter only. readByteString(buffer.size) then
                    // empties the buffer.
                    buffer.readByte()
                    byteStrings[i] = buffer.readByteString(buffer.size)
                }
                // Kind 5. target gets a copy of the input array, so later changes the caller makes
                // to its array do not show here. source gets the options built from the encoded
                // sequences.
                return ComponentHolder(5, strings.clone(), OptionsFactory.of(byteStrings))
            } catch (e: IOException) {
                // An IOException from the buffer calls is rethrown unchecked, so callers have
                // nothing to catch.
                throw AssertionError(e)
            }
        }
    }

    /**
     * Finishes the capture host on success. onError below finishes it the same way before logging.
     */
    override fun onSuccess2(uri: Uri?) {
        (target as CaptureHost).finish()
    }

    /**
     * Checks sqlite_master for a table named exactly bugs_table. The result is true only when the
     * query returns at least one row.
     */
    fun bugsTableExists(): Boolean {
        val database = DatabaseManager.getInstance().openDatabase()
        return try {
            var exists = false
            val query: Cursor? = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name = 'bugs_table'", null)
            // A null cursor counts as "no table". The use block closes the cursor after reading.
            if (query != null) {
                exists = query.use { it.moveToFirst() }
            }
            exists
        } catch (e: Exception) {
            SdkLogger.logError("IBG-BR", "can't check if plain Bugs Table exists", e)
            NonFatalReporter.report(0, "can't check if plain Bugs Table exists due to: " + e.message, e)
            false
        }
    }

    /**
     * Opens the bug-report flow. source must be a PromptItemHandler and target a Context, or the
     * casts throw before anything runs. Invocation settings are prepared and the screenshot URI
     * applied before any activity starts.
     */
    override fun f(uri: Uri?, vararg strArr: String?) {
        SdkLogger.logVerbose("IBG-BR", "[BugReportingPromptItem#onInvoke] Invoking ...")
        source as PromptItemHandler
        val context = target as Context
        SdkLogger.logVerbose("IBG-BR", "[BugReportingPromptItem#invoke] invoking...")
        CacheManager.getInstance()
        InvocationSettings.prepare()
        SdkLogger.logDebug("IBG-BR", "Handle invocation request new bug")
        AppUtils.applyScreenshotUri(uri)
        // Without a current report, the tag steps are skipped but both activities are still
        // launched. With one, its list is replaced by a fresh one and the fixed label goes in
        // before each extra string.
        if (CurrentReportHolder.getInstance().a != null) {
            CurrentReportHolder.getInstance().a.l = ArrayList()
            CurrentReportHolder.getInstance().a.b("Report a problem")
            for (str: String? in strArr) {
                CurrentReportHolder.getInstance().a.b(str)
            }
        }
        AppUtils.startInspectionIfEnabled()
        context.startActivity(InstabugDialogActivity.x(context, null, null, null, true))
        // The dialog activity is started first and the reporting container second; the extra and
        // flags apply only to the container intent.
        val intent = Intent(context, ReportingContainerActivity::class.java)
        intent.putExtra("com.instabug.library.process", 162)
        intent.setFlags(268435456)
        intent.addFlags(65536)
        context.startActivity(intent)
    }

    /**
     * Returns null only when target is null. Otherwise it returns a map of attribute_key to
     * attribute_value for the rows whose trace_id equals j.
     */
    fun loadAttributes(j: Long): Map<*, *>? {
        var query: Cursor? = null
        if (this.target as DatabaseManager? == null) {
            return null
        }
        val attributes = CompactMap<String?, String?>()
        // The id is passed as a selection argument rather than concatenated into the SQL.
        val args = arrayOf("" + j)
        val database = (this.target as DatabaseManager).openDatabase()
        try {
            query = database.query("dangling_apm_network_traces_attributes", null, "trace_id = ?", args, null)
            if (query != null) {
                while (query.moveToNext()) {
                    attributes.put(query.getString(query.getColumnIndex("attribute_key")), query.getString(query.getColumnIndex("attribute_value")))
                }
                query.close()
            }
        } catch (e: RuntimeException) {
            (source as ApmLogger).logError("Failed to get attributes: " + e.message, e)
            NonFatalReporter.report(0, "Failed to get attributes due to: " + e.message, e)
        } finally {
            query?.close()
        }
        return attributes
    }

    /**
     * Built from the inclusive range 1 to 5.
     */
    override fun g(): List<*> {
        return CollectionUtils2.toList(IntRange(1, 5))
    }

    /**
     * Requires the module's context to be non-null, otherwise it throws with the given message.
     * The dependency comes from another InstanceProvider held in source, and both are wrapped into
     * one ContextComponent.
     */
    override fun provideContext(): Any? {
        val context: Context? = (target as ModuleContextProvider).module.context
        context ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val dependency: Any? = (this.source as InstanceProvider).provideContext()
        return ContextComponent(context, dependency as ComponentDependency?)
    }

    override fun onError(th: Throwable?) {
        (target as CaptureHost).finish()
        SdkLogger.logError("IBG-BR", "Error occurred while saving bitmap", th)
    }

    /**
     * The only method that branches on kind. Kind 13 comes from the DatabaseManager constructor;
     * every other kind is treated as a rating view.
     */
    override fun a(i: Int) {
        when (this.kind) {
            13 -> {
                if (this.target as DatabaseManager? != null) {
                    // Deletes up to i rows, chosen by the subquery's LIMIT. With a null target
                    // nothing is deleted.
                    val str = "delete from dangling_apm_network_log where log_id in (select log_id from dangling_apm_network_log limit $i)"
                    val database = (this.target as DatabaseManager).openDatabase()
                    database.execSQL(str)
                    synchronized(database) {}
                }
                return
            }
            else -> {
                (this.target as RatingAbstractView).c(i, true)
                val resources = (this.source as View).resources
                Globals.announceAccessibilityEvent(describeRating(resources, i))
                return
            }
        }
    }

    /**
     * Maps a NetworkLog to column values. Nullable text fields are written only when non-null, and
     * the URL only when includeUrl is also true.
     */
    fun toContentValues(log: NetworkLog, includeUrl: Boolean): ContentValues {
        val contentValues = ContentValues()
        if (log.getStartTime() != null) {
            contentValues.put("start_time", log.getStartTime())
        }
        if (log.getUrl() != null && includeUrl) {
            contentValues.put("url", log.getUrl())
        }
        if (log.getMethod() != null) {
            contentValues.put("method", log.getMethod())
        }
        if (log.getRequestHeaders() != null) {
            contentValues.put("request_headers", log.getRequestHeaders())
        }
        if (log.getRequestContentType() != null) {
            contentValues.put("request_content_type", log.getRequestContentType())
        }
        if (log.getResponseHeaders() != null) {
            contentValues.put("response_headers", log.getResponseHeaders())
        }
        if (log.getResponseContentType() != null) {
            contentValues.put("response_content_type", log.getResponseContentType())
        }
        val queryName = log.getGraphQlQueryName()
        if (queryName != null) {
            contentValues.put("graph_ql_query_name", queryName)
        }
        val serverError = log.getServerSideErrorMessage()
        if (serverError != null) {
            contentValues.put("server_side_error_message", serverError)
        }
        val grpcMethod = log.getGrpcMethodName()
        if (grpcMethod != null) {
            contentValues.put("grpc_method_name", grpcMethod)
        }
        // Duration, codes, body sizes and the two boolean flags are written on every call.
        contentValues.put("duration", log.getTotalDuration())
        contentValues.put("response_code", log.getResponseCode())
        contentValues.put("client_side_error_code", log.getClientSideErrorCode())
        contentValues.put("request_body_size", log.getRequestBodySize())
        contentValues.put("response_body_size", log.getResponseBodySize())
        if (log.getErrorMessage() != null) {
            contentValues.put("error_message", log.getErrorMessage())
        }
        if (log.getRadio() != null) {
            contentValues.put("radio", log.getRadio())
        }
        if (log.getCarrier() != null) {
            contentValues.put("carrier", log.getCarrier())
        }
        contentValues.put("executed_on_background", log.isExecutedOnBackground())
        contentValues.put("user_modified", log.isUserModified())
        if (log.getLatencySpans() != null) {
            contentValues.put("network_latency_spans", log.getLatencySpans())
        }
        // The external trace fields are always present: they are written as SQL NULL when missing,
        // so an update clears any earlier value instead of keeping it.
        if (log.getExternalTraceId() == null) {
            contentValues.putNull("external_trace_id")
        } else {
            contentValues.put("external_trace_id", log.getExternalTraceId())
        }
        if (log.getExternalTraceStartTimeMillis() == null) {
            contentValues.putNull("external_trace_start_time_millis")
        } else {
            contentValues.put("external_trace_start_time_millis", log.getExternalTraceStartTimeMillis())
        }
        return contentValues
    }

    /**
     * Treats pointerInputNodes as a path from the root. Matching child nodes are reused as long as
     * each step finds one. After the first miss, a new node is created for every remaining entry.
     */
    fun dispatchPointerNodes(uptimeMillis: Long, pointerInputNodes: NodeList) {
        var parent = source as PointerNodeParent
        val size1 = pointerInputNodes.size
        var childHitTest = true
        for (i1 in 0 until size1) {
            val nodeParent = pointerInputNodes.items[i1] as TextChangeListener
            // Example: path [A,B,C] where the tree already has A with child B, but B has no C. A
            // and B are reused and marked in, and C is created under B. Once childHitTest is
            // false, no further lookups happen.
            if (childHitTest) {
                val children: NodeVector = parent.children
                val count = children.size
                var found: Any? = null
                if (count > 0) {
                    val items = children.items
                    var childIndex = 0
                    do {
                        val candidate = items[childIndex]
                        // Matches a child by its modifier node, using ==.
                        if ((candidate as PointerNode).modifierNode == nodeParent) {
                            found = candidate
                            break
                        }
                    } while (++childIndex < count)
                }
                val existingPointerInputModifierNode = found as PointerNode?
                if (existingPointerInputModifierNode != null) {
                    existingPointerInputModifierNode.isIn = true
                    val pointerId = BaseTitleBinding(uptimeMillis)
                    val pointerIds = existingPointerInputModifierNode.pointerIds
                    // Adds the pointer id only if an equal one is not already present, so repeated
                    // calls with the same uptimeMillis do not add duplicates; this relies on
                    // BaseTitleBinding equality.
                    if (!pointerIds.contains(pointerId)) {
                        pointerIds.add(BaseTitleBinding(uptimeMillis))
                    }
                    parent = existingPointerInputModifierNode
                    continue
                }
                childHitTest = false
            }
            // Each new node starts with this pointer id and becomes the parent for the next path
            // entry.
            val newNode = PointerNode(nodeParent)
            val pointerId2 = BaseTitleBinding(uptimeMillis)
            newNode.pointerIds.add(pointerId2)
            parent.children.add(newNode)
            parent = newNode
        }
    }

    /**
     * Returns the view stored in source; the RatingView constructor puts the rating view there.
     */
    override fun b(): View {
        return source as View
    }

    /**
     * Fills accessibility info for star i. It sets the description and computes the star's
     * rectangle from ratingView.r, using l as both width and height and g0 + l as the step between
     * stars.
     */
    override fun e(i: Int, info: NodeInfoWrapper) {
        val resources = (this.source as View).resources
        info.setContentDescription(describeRating(resources, i))
        val ratingView = this.target as RatingAbstractView
        // Stars are numbered from 1, so i=3 gives index 2; zero or negative i is used unchanged.
        val index = if (i > 0) i - 1 else i
        val bounds: RectF? = ratingView.r
        val rect: Rect?
        if (bounds == null) {
            rect = null
        } else {
            val left = bounds.left
            // Example: left 10, g0 4, l 20, i=3 gives x = 10 + 24*2 = 58, so the rect is 58 to 78
            // wide and top to top+20 high.
            val x = (ratingView.g0 + ratingView.l) * index + left
            val top = bounds.top
            rect = Rect()
            rect.top = top.toInt()
            rect.left = x.toInt()
            val size = ratingView.l
            rect.bottom = (top + size).toInt()
            rect.right = (x + size).toInt()
            // Caches the rect so c() can hit-test touches. When r is null, nothing is cached and
            // the bounds are set to null.
            ratingView.h0[i - 1] = rect
        }
        info.setBoundsInParent(rect)
    }

    /**
     * Returns the 1-based number of the first cached rect containing the touch point, with
     * coordinates truncated to Int. Returns Int.MIN_VALUE when no rect matches, including when e()
     * has not yet cached any.
     */
    override fun c(downX: Float, downY: Float): Int {
        (target as RatingAbstractView).h0.forEachIndexed { index, rect ->
            if (rect != null && rect.contains(downX.toInt(), downY.toInt())) {
                return index + 1
            }
        }
        return Int.MIN_VALUE
    }

    /**
     * Example: i=1 uses the singular label, and any other i uses the plural. The state text is
     * "selected" when i is at most the current rating, so i=3 with rating 4 counts as selected.
     */
    fun describeRating(resources: Resources, i: Int): String {
        val builder = StringBuilder().append(i).append(' ')
        val label = resources.getString(if (i == 1) R.string.ib_star else R.string.ib_stars)
        return builder.append(label).append(" of 5 ")
            .append(AccessibilityStrings.selectionState(resources, i <= (target as RatingAbstractView).getRating())).toString()
    }

    /**
     * Builds a singly linked chain: target keeps the first task ever added, source keeps the
     * latest. Example: adding A then B leaves target A, source B and A.next = B.
     */
    fun setTask(task: PermissionTask) {
        if ((target as PermissionTask?) == null) {
            this.target = task
        }
        (this.source as PermissionTask?)?.next = task
        this.source = task
    }

    /**
     * Cleanup pass for replay data. It gathers the ids of all cached sessions, wraps them in a
     * selector and queues a deferred task on the data store's ordered executor. Needs the
     * ReplayDataStore constructor (kind 18).
     */
    override fun invoke() {
        ReplayLogger.logDebug("[Monitoring] Garbage collector running...", "IBG-SR")
        val sessions = (target as DefaultSessionCacheManager).querySessions(null, null)
        // sizeOrDefault only sizes the list; every returned session still gets added.
        val sessionIds = ArrayList<String>(CollectionUtils.sizeOrDefault(sessions))
        for (metadata in sessions as Iterable<SessionMetadata>) {
            sessionIds.add(metadata.sessionId)
        }
        ReplayLogger.logVerbose("[Monitoring] Found sessions " + sessionIds + " in cache", "IBG-SR")
        val selector = SpansSelector(sessionIds)
        val dataStore = source as DefaultReplayDataStore
        val task = DeferredTask(8, selector, dataStore)
        (dataStore.executor as OrderedExecutor).execute(task, "sr-monitoring-store-exec")
    }

    /**
     * Runs three passes in order. If building the cache returns false, neither dispatch pass runs
     * and the result is false.
     */
    fun dispatchPointerEvent(internalPointerEvent: FetchCallback, z: Boolean): Boolean {
        val nodeParent = source as PointerNodeParent
        val changes = internalPointerEvent.changes
        val flag = nodeParent.buildCache(changes, target as Coordinates, internalPointerEvent, z)

        if (!flag) {
            return false
        }

        val flag2 = (source as PointerNodeParent).dispatchMainEventPass(changes, target as Coordinates, internalPointerEvent, z)

        // The final pass is evaluated first in the ||, so it always runs once the cache is built.
        // The result is true if either the final or the main pass reported true.
        return (source as PointerNodeParent).dispatchFinalEventPass(internalPointerEvent) || flag2
    }

    /**
     * Delegates to the producer in source, passing target as the Context, which may be null.
     */
    fun getUri(): Uri? {
        return (source as ResultProducer).produce(target as Context?) as Uri?
    }

    // Posts the screen right away when its view is attached, otherwise waits for the attach.
    fun trackWhenAttached(screen: TrackedScreen) {
        // A screen without a view is ignored.
        val view = screen.getView() ?: return
        // A non-null window token means the view is attached, so tracking is posted at once on the
        // handler in target. The main-looper constructor sets that handler.
        if (view.windowToken != null) {
            (target as Handler).post(TrackRunnable(this, screen, 0))
        } else {
            view.addOnAttachStateChangeListener(TrackAttachListener(this, screen, view))
        }
    }

    /**
     * Routes JAVA reports to the handler in target and NATIVE reports to the one in source. Any
     * other type returns false without calling either handler. The handled cases return true
     * whatever the handler does.
     */
    override fun dispatchToBackend(thisVar: CachingManager, z: Boolean): Boolean {
        return when ((thisVar.data as CrashReport).getType()) {
            ReportType.JAVA -> {
                (target as ReportHandler).handle(thisVar, z)
                true
            }
            ReportType.NATIVE -> {
                (source as ReportHandler).handle(thisVar, z)
                true
            }
            else -> { false }
        }
    }

    /**
     * Reverses toContentValues for one cursor row. Most columns are looked up with getColumnIndex,
     * but the two external trace columns must exist or getColumnIndexOrThrow throws.
     */
    fun fromCursor(cursor: Cursor): APMNetworkLog {
        val aPMNetworkLog = APMNetworkLog()
        aPMNetworkLog.id = cursor.getInt(cursor.getColumnIndex("log_id")).toLong()
        aPMNetworkLog.method = cursor.getString(cursor.getColumnIndex("method"))
        aPMNetworkLog.carrier = cursor.getString(cursor.getColumnIndex("carrier"))
        aPMNetworkLog.errorMessage = cursor.getString(cursor.getColumnIndex("error_message"))
        aPMNetworkLog.radio = cursor.getString(cursor.getColumnIndex("radio"))
        aPMNetworkLog.requestBodySize = cursor.getInt(cursor.getColumnIndex("request_body_size")).toLong()
        aPMNetworkLog.requestContentType = cursor.getString(cursor.getColumnIndex("request_content_type"))
        aPMNetworkLog.requestHeaders = cursor.getString(cursor.getColumnIndex("request_headers"))
        aPMNetworkLog.responseBodySize = cursor.getInt(cursor.getColumnIndex("response_body_size")).toLong()
        aPMNetworkLog.responseCode = cursor.getInt(cursor.getColumnIndex("response_code"))
        aPMNetworkLog.clientSideErrorCode = cursor.getInt(cursor.getColumnIndex("client_side_error_code"))
        aPMNetworkLog.responseContentType = cursor.getString(cursor.getColumnIndex("response_content_type"))
        aPMNetworkLog.responseHeaders = cursor.getString(cursor.getColumnIndex("response_headers"))
        aPMNetworkLog.startTime = cursor.getLong(cursor.getColumnIndex("start_time"))
        aPMNetworkLog.setTotalDuration(cursor.getInt(cursor.getColumnIndex("duration")).toLong())
        aPMNetworkLog.url = cursor.getString(cursor.getColumnIndex("url"))
        // Only a stored 1 becomes true; any other value becomes false.
        aPMNetworkLog.executedInBackground = cursor.getInt(cursor.getColumnIndex("executed_on_background")) == 1
        aPMNetworkLog.userModified = cursor.getInt(cursor.getColumnIndex("user_modified")) == 1
        aPMNetworkLog.graphQlQueryName = cursor.getString(cursor.getColumnIndex("graph_ql_query_name"))
        aPMNetworkLog.grpcMethodName = cursor.getString(cursor.getColumnIndex("grpc_method_name"))
        aPMNetworkLog.serverSideErrorMessage = cursor.getString(cursor.getColumnIndex("server_side_error_message"))
        aPMNetworkLog.latencySpans = cursor.getString(cursor.getColumnIndex("network_latency_spans"))
        val columnIndexOrThrow = cursor.getColumnIndexOrThrow("external_trace_id")
        // A stored NULL and a stored 0 both become null. Example: external_trace_id 0 reads back
        // as null, and 42 reads back as 42.
        if (cursor.isNull(columnIndexOrThrow)) {
            aPMNetworkLog.setExternalTraceId(null)
        } else {
            val j: Long = cursor.getLong(columnIndexOrThrow)
            aPMNetworkLog.setExternalTraceId(j.takeIf { it != 0L })
        }
        val columnIndexOrThrow1: Int = cursor.getColumnIndexOrThrow("external_trace_start_time_millis")
        aPMNetworkLog.externalTraceStartTimeMillis = if (cursor.isNull(columnIndexOrThrow1)) null else cursor.getLong(columnIndexOrThrow1).takeIf { it != 0L }
        return aPMNetworkLog
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Void?): Task<Any?> {
        return (((target as EncodedMessage).taskSourceRef as AtomicReference<*>).get() as TaskCompletionSource<*>).task as Task<Any?>
    }

    // Reads the "backend:" entries from the discovery service metadata once, then instantiates the matching factory.
    fun getBackendFactory(str: String?): CctBackendFactory? {
        // A null source means the backend map has not been loaded. After the first call, source
        // holds the map, even an empty one, so the metadata is read only once.
        if (source as Map<*, *>? == null) {
            val context = target as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context, TransportBackendDiscovery::class.java), 128)
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e2: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val obj = bundle.get(key)
                    // Only string values under keys starting with backend: are used. Example: key
                    // backend:x with value "a, b ," adds a->x and b->x; the empty piece is
                    // skipped, and substring(8) removes the 8-character prefix.
                    if (obj is String && key.startsWith("backend:")) {
                        for (str2 in obj.split(",")) {
                            val other = str2.trim { it <= ' ' }
                            if (!other.isEmpty()) {
                                // If two keys list the same name, the one iterated later
                                // overwrites the earlier entry.
                                found.put(other, key.substring(8))
                            }
                        }
                    }
                }
                backends = found
            }
            this.source = backends
        }
        // An unknown or null name gives null without any reflection.
        val str2 = (source as Map<*, *>)[str] as String?
        if (str2 == null) {
            return null
        }
        try {
            // Creates the class through its no-argument constructor. Each listed reflection
            // failure is logged and returns null, but asSubclass throws ClassCastException for a
            // class that is not a CctBackendFactory, and that is not caught here.
            return Class.forName(str2).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", str2), e)
            return null
        } catch (e2: InstantiationException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", str2), e2)
            return null
        } catch (e3: IllegalAccessException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", str2), e3)
            return null
        } catch (e4: NoSuchMethodException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", str2), e4)
            return null
        } catch (e5: InvocationTargetException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", str2), e5)
            return null
        }
    }

    /**
     * With a null handler the event is dropped; otherwise it is posted and handled later on the
     * handler's thread.
     */
    fun dispatchEvent(event: MediaEvent?) {
        val handler = target as Handler?
        if (handler != null) {
            handler.post(EventRunnable(13, this, event))
        }
    }

    /**
     * Takes kind first; the constructor at 652 takes the same three values with kind last. The
     * argument order decides which slot gets which object.
     */
    constructor(kind: Int, target: Any?, source: Any?) {
        this.kind = kind
        this.target = target
        this.source = source
    }

    /**
     * Puts the same view in both slots, so b(), e(), c() and describeRating can each cast
     * whichever slot they read.
     */
    constructor(ratingView: RatingView) {
        this.kind = 19
        this.target = ratingView
        this.source = ratingView
    }

    constructor(source: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.target = target
    }

    /**
     * Kind 13: the DatabaseManager is used by a() and loadAttributes, and the logger in source by
     * the loadAttributes error path.
     */
    constructor(databaseManager: DatabaseManager?) {
        this.kind = 13
        this.source = ServiceLocator.getApmLogger()
        this.target = databaseManager
    }

    /**
     * The kind comes from the first argument, and argument is not read. Kind 20 leaves both slots
     * null.
     */
    constructor(e2: Int, argument: Any?) {
        this.kind = e2
        when (e2) {
            7 -> {
                // Concurrent map with initial capacity 16, load factor 0.75 and concurrency level
                // 10, paired with a fresh reference queue.
                this.target = ConcurrentHashMap<Any, Any>(16, 0.75f, 10)
                this.source = ReferenceQueue<Any>()
            }
            14 -> {
                this.target = LastSyncStore.getStore()
                this.source = LastSyncStore.getCallbacks()
            }
            20 -> {
            }
            else -> {
                this.source = NetworkManager()
                // The debouncer is given 2 seconds converted to milliseconds, which is 2000.
                this.target = TaskDebouncer(TimeUnit.SECONDS.toMillis(2L))
            }
        }
    }

    /**
     * Kind 18: the shared session cache manager goes in target and the given store in source, as
     * invoke expects.
     */
    constructor(dataStore: ReplayDataStore) {
        val sessionCacheManager = DefaultSessionCacheManager.INSTANCE
        this.kind = 18
        this.target = sessionCacheManager
        this.source = dataStore
    }

    constructor(tracker: ScreenTracker?) {
        this.kind = 12
        // A main-looper handler, so runnables posted by trackWhenAttached run on the main thread.
        this.target = Handler(Looper.getMainLooper())
        this.source = tracker
    }

    constructor(options: Any?) {
        this.kind = 21
        this.target = options
        // Records the thread that built the instance.
        this.source = Thread.currentThread()
    }

    constructor(database: Database) {
        this.kind = 4
        this.target = database
        // The set tracks membership by reference identity, not equals, so two equal but distinct
        // objects are both kept.
        this.source = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }

    constructor(rootCoordinates: GridPoint) {
        this.kind = 1
        this.target = rootCoordinates
        // Kind 1 starts with a fresh, empty root node parent that the pointer methods build under.
        this.source = PointerNodeParent()
    }

    constructor(context: Context?) {
        // Kind 6: source starts null, which is the "not loaded" state getBackendFactory checks.
        this.kind = 6
        this.source = null
        this.target = context
    }

    constructor(handler: Handler?, listener: EventListener?) {
        this.kind = 3
        this.target = handler
        this.source = listener
    }

    /**
     * The second argument is ignored; it delegates to the single-size constructor.
     */
    constructor(size: Int, ignored: Int) : this(size)

    constructor(size: Int) {
        this.kind = 9
        // Kind 9: source holds the new array, and target is built from that same array and size.
        val bytes = ByteArray(size)
        this.source = bytes
        val logger: Logger = v_2.b
        this.target = t_2(bytes, size)
    }
}
