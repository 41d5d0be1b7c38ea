/*
 * Packs many unrelated roles into one class, chosen by the integer kind: a path-data parser and
 * renderer, callbacks that count attachment uploads, builders that check required report fields,
 * an event transport sender, a crash-event writer and report sender, a database update task, and
 * navigation-graph checks. Each constructor stores its inputs in the five untyped slots first to
 * fifth and sets kind. The methods cast those slots back to the types that constructor stored, so
 * a method only works on an instance built for its role. parsePathCommand appends nodes to the
 * list in first, and drawPath replays them using second to fifth as scratch points.
 */
package events

import adapters.ComponentLogger
import adapters.TaskCallbackAdapter
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.StatFs
import android.support.v4.media.StringHelpers
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.b2_2
import androidx.fragment.app.k_2
import anr.Anr
import model.Attachment
import attachments.AttachmentUtils
import bugs.Bug
import builders.CompositeBuilder
import caching.BoundedCache
import callbacks.UploadCallback
import chat.ChatMessage
import chat.MessageAttachment
import com.dynatrace.agent.storage.db.OneAgentDatabase
import com.gm.guardian.util.CallbackAdapter
import com.google.android.gms.internal.measurement.y_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.a0_2
import com.google.firebase.crashlytics.internal.common.b_2
import com.google.firebase.crashlytics.internal.common.f_2
import com.google.firebase.crashlytics.internal.common.j0_2
import com.google.firebase.crashlytics.internal.common.x_2
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.w_2
import com.instabug.library.networkv2.RequestResponse
import com.launchdarkly.sdk.android.l0_2
import com.microsoft.identity.common.internal.commands.a_2
import common.MultiBuilder
import common.Strings
import config.Settings
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext
import crash.Crash
import crashcache.CrashCacheHandler
import crashcache.CrashCacheHandlerImpl
import crashcache.CrashCacheQuery
import crashcallbacks.CrashMetadataCallback
import crashupload.CrashUploader
import db.ContentValuesWrapper
import database.DatabaseManager
import db.SelectionArgs
import dbadapters.QueryAdapter
import dbtasks.DatabaseTask
import descriptors.ModuleReference
import device.BatteryState
import dispatch.DispatchRunnable
import eventstore.EventDao
import eventstore.EventInsertAdapter
import eventstore.EventQueryCallable
import eventstore.EventQueryContinuation
import eventstore.EventStatementAdapter
import execution.ExecutionMode
import execution.ExecutionModes
import app.executor.BackgroundExecutor as OrderedExecutor
import files.AttachmentFiles
import functional.ValueConsumer
import graphics.PathTarget
import graphics.PlatformPath
import handlers.EventHandler
import instanceid.DirectExecutor
import instanceid.TokenRequest
import instanceid.TokenSuccessListener
import kotlinsupport.LazyValue
import app.brilaro.Logger2 as SdkLogger
import logs.LogStore
import mapping.Mapper as EventMapper
import metadata.MetadataMapper
import androidx.navigation.NavDestination as Destination
import navigation.DestinationEntry
import androidx.navigation.NavGraph as DestinationGraph
import navigation.GraphIterator
import network.RequestCallbacks
import org.json.JSONException
import org.json.JSONObject
import persistence.EventFileFilter
import persistence.FileRecencyComparator
import persistence.ReportPersistence
import reportmodel.ApplicationInfo
import reportmodel.BinaryImageEntry
import reportmodel.CrashReportImpl
import reportmodel.CustomAttribute
import reportmodel.EventApplication
import reportmodel.EventApplicationImpl
import reportmodel.EventDevice
import reportmodel.EventLog
import reportmodel.EventLogImpl
import reportmodel.ExceptionCause
import reportmodel.ExceptionInfo
import reportmodel.ImmutableEntries
import reportmodel.ReportType
import reportmodel.SessionEvent
import reportmodel.StackFrame
import resolution.ResolverComponents
import resolution.TypeParameterResolver
import app.inject.CommonUtils
import results.ResultLogging
import roomsupport.QueryRunner
import sanitizing.NameSanitizer
import scheduling.EventScheduler
import kotlinx.coroutines.CoroutineScope as ContextScope
import sender.ReportSender
import sendtasks.SendResultContinuation
import serialization.ReportJson
import sessions.SessionHandler
import settings.SettingsController
import androidx.core.os.CancellationSignal.OnCancelListener as CancelListener
import signals.SignalBuilder
import sqlhelpers.QueryBuilding
import sqlite.BaseDatabase
import sqlite.PreparedQuery
import stacktrace.TrimmingStrategy
import storage.StorageManagerRef
import support.LogSettings
import support.ResourceNames
import threading.TaskQueue
import timing.Clock
import transport.EventTransport
import transport.PayloadEncoding
import transport.PayloadTransformer
import transport.ScheduleCallback
import transport.TransportEvent
import transport.TransportPriority
import transportruntime.DeliveryContext
import transportruntime.EncodedPayload
import transportruntime.RuntimeFacade
import transportruntime.RuntimeImpl
import upload.UploadResultRunnable
import util.InternalUtils
import vector.ArcTo
import vector.ClosePath
import vector.CurveTo
import vector.HorizontalTo
import vector.LineTo
import vector.MoveTo
import vector.PathNode
import vector.PathPoint
import vector.QuadTo
import vector.ReflectiveCurveTo
import vector.ReflectiveQuadTo
import vector.RelativeArcTo
import vector.RelativeCurveTo
import vector.RelativeHorizontalTo
import vector.RelativeLineTo
import vector.RelativeMoveTo
import vector.RelativeQuadTo
import vector.RelativeReflectiveCurveTo
import vector.RelativeReflectiveQuadTo
import vector.RelativeVerticalTo
import vector.VerticalTo
import work.MultiTask
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function1
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

// Shared holder whose fields and behaviour depend on [kind].
class ReportWorker : CancelListener, EventDao, EventTransport, RequestCallbacks, DatabaseTask {
    /**
     * Selects the role. onUploadResponse and onUploadError branch on it: 16, 18, 19 and 20 get
     * attachment-upload handling, and every other value takes the task-queue branch.
     */
    var kind: Int = 0

    /**
     * The five slots change meaning with kind. For example, the path parser keeps its node list in
     * first and four scratch points in second to fifth. Kinds 16, 18 and 20 keep the attachment,
     * the parent record, the finished list and the callbacks in first to fourth.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null

    /** The executor a state dispatcher (kind 0) posts its updates to: the one it was built with. */
    val executor: Any?
        get() = first

    /**
     * Stores the arguments rotated: f goes to fifth, and s, t, fo and fi fill first to fourth, so
     * callers pass the fifth slot's value first.
     */
    constructor(f: Any?, s: Any?, t: Any?, fo: Any?, fi: Any?, kind: Int) {
        this.kind = kind
        fifth = f; first = s; second = t; third = fo; fourth = fi
    }

    /**
     * Stores the arguments in slot order. variant only tells this overload apart from the rotating
     * one above and is not kept.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int, variant: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Kind 0 holds the executor in first and a coroutine scope on an empty context in second.
     * fourth gets a synchronized set backed by a WeakHashMap, so its entries do not keep their
     * objects reachable. third stays null.
     */
    constructor(executor: OrderedExecutor) {
        kind = 0
        first = executor
        second = ContextScope(EmptyContext)
        val set = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any?, Boolean>()))
        fourth = set
    }

    /**
     * Copies a SessionEvent into the slot order buildEvent reads (timestamp, type, app, device,
     * log), so one field can be replaced and the event rebuilt. persistEvent relies on this to add
     * the log and custom attributes.
     */
    constructor(event: SessionEvent, variant: Int) {
        kind = 11
        first = event.timestamp
        second = event.type
        third = event.app
        fourth = event.device
        fifth = event.log
    }

    /**
     * Kind 17 keeps the four collaborators in first to fourth and a new BoundedCache, built with
     * 50, in fifth.
     */
    constructor(handler: EventHandler, sessionHandler: SessionHandler, mapper: EventMapper, nameSanitizer: NameSanitizer) {
        kind = 17
        first = handler
        second = sessionHandler
        third = mapper
        fourth = nameSanitizer
        fifth = BoundedCache(50)
    }

    /**
     * Kind 21 stores the executor in first, even though it is the third argument. fetchCrashReport
     * reads the cache handler from second and the uploader from third.
     */
    constructor(
        cacheHandler: CrashCacheHandler,
        uploader: MultiTask,
        executor: ExecutorService,
        metadataMapper: MetadataMapper,
        crashMetadataCallback: CrashMetadataCallback
    ) {
        kind = 21
        second = cacheHandler
        third = uploader
        first = executor
        fourth = metadataMapper
        fifth = crashMetadataCallback
    }

    /**
     * Kind 5 keeps the database in first; queryEventsByIds later reads it as a BaseDatabase. The
     * query adapter also receives this instance, and the two statement adapters differ only by the
     * 0 or 1 passed to them.
     */
    constructor(database: OneAgentDatabase) {
        kind = 5
        first = database
        second = QueryAdapter(this, database, 7)
        third = EventInsertAdapter(database)
        fourth = EventStatementAdapter(database, 0)
        fifth = EventStatementAdapter(database, 1)
    }

    /**
     * The listed kinds leave every slot null for the caller to fill: transmit fills a kind 6
     * request and persistEvent a kind 11 event builder. Kind 24 only creates a logger in fifth.
     * Any other kind sets up the state that parsePathCommand and drawPath need.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {}
            8 -> {}
            10, 11 -> {}
            13 -> {}
            15 -> {}
            12 -> {}
            24 -> {
                // The logger's tag comes from the settings, looked up by this class's simple name.
                val settings = LogSettings(false, 4)
                val simpleName = ReportWorker::class.java.simpleName
                fifth = ComponentLogger(simpleName, settings, settings.tagFor(simpleName), 3)
            }
            else -> {
                // first collects PathNode objects, in order. drawPath resets the four points at
                // the start of each draw and uses them as the current, control, subpath-start and
                // reflected positions.
                first = mutableListOf<Any>()
                second = PathPoint()
                third = PathPoint()
                fourth = PathPoint()
                fifth = PathPoint()
            }
        }
    }

    /**
     * Kind 3 builds an intent for second. For an Activity context the intent targets that
     * Activity's own class. Otherwise it uses the package's launch intent, or an empty Intent when
     * the package manager returns none.
     */
    constructor(context: Context) {
        kind = 3
        first = context
        val intent: Intent = if (context is Activity) {
            val activityContext = first as Context
            Intent(activityContext, activityContext.javaClass)
        } else {
            context.packageManager.getLaunchIntentForPackage((first as Context).packageName) ?: Intent()
        }
        // addFlags ORs these bits into any flags the launch intent already carries.
        intent.addFlags(268468224)
        second = intent
        // Entries added to this list are checked by validateNavigationGraph against the graph in
        // third.
        fourth = ArrayList<Any?>()
    }

    /**
     * Delegates to the copying constructor. Setting kind to 11 again repeats what that constructor
     * already did.
     */
    constructor(event: SessionEvent) : this(event, 0) {
        kind = 11
    }

    /**
     * Kind 25 puts the same lazy value in both third and fourth. fifth holds a CompositeBuilder
     * made from this instance and the resolver. getHostDatabase and getHostScheduler read the
     * components in first.
     */
    constructor(
        components: ResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: LazyValue
    ) {
        kind = 25
        first = components
        second = typeParameterResolver
        third = delegateForDefaultTypeQualifiers
        fourth = delegateForDefaultTypeQualifiers
        fifth = CompositeBuilder(this, typeParameterResolver)
    }

    /**
     * Handles one successful upload. For kinds 16, 18 and 20, the attachment is linked to its
     * record and counted only when it has a local path. Once the count equals the record's
     * attachment total, the callbacks get onSucceeded(true). Kind 19 always counts. Other kinds
     * queue the response as an UploadResultRunnable.
     */
    @Throws(JSONException::class)
    fun onUploadResponse(response: RequestResponse) {
        when (kind) {
            16 -> {
                SdkLogger.logDebug(
                    "IBG-CR",
                    CommonUtils.logResponseCodeAndReset(
                        response,
                        StringBuilder("uploadingAnrAttachmentRequest Succeeded, Response code:"), "IBG-CR",
                        "uploadingAnrAttachmentRequest Succeeded, Response body: "
                    ).append(response.responseBody).toString()
                )
                // An attachment whose localPath is null is neither linked nor added to the
                // finished list, so it does not count toward the total checked below.
                val repro = first as Attachment
                if (repro.localPath != null) {
                    InternalUtils.linkAttachment(repro, (second as Anr).id)
                    (third as MutableList<Any?>).add(first as Attachment)
                }
                // The test is equality, so onSucceeded(true) fires when the last expected
                // attachment is counted. For example, a record with three attachments fires on the
                // third counted response.
                if ((third as List<*>).size == (second as Anr).getAttachments().size) {
                    (fourth as RequestCallbacks).onSucceeded(true)
                }
            }
            // Bug attachments are counted like kind 16. The log line appends the response code
            // before the body, and the total is read from the bug's attachments as a
            // CopyOnWriteArrayList.
            18 -> {
                SdkLogger.logDebug(
                    "IBG-BR",
                    CommonUtils.logResponseCodeAndReset(
                        response,
                        StringBuilder("uploadingBugAttachmentRequest succeeded, Response code: "), "IBG-BR",
                        "uploadingBugAttachmentRequest succeeded, Response body: "
                    ).append(response.responseCode).append(response.responseBody).toString()
                )
                val repro = first as Attachment
                if (repro.localPath != null) {
                    AttachmentUtils.linkAttachment(repro, (second as Bug).id)
                    (third as MutableList<Any?>).add(first as Attachment)
                }
                if ((third as List<*>).size == ((second as Bug).getAttachments() as CopyOnWriteArrayList<*>).size) {
                    (fourth as RequestCallbacks).onSucceeded(true)
                }
            }
            // Message attachments are counted with no local-path check. onUploadError adds
            // failures to the same list, so successes and failures together reach the total.
            19 -> {
                SdkLogger.logDebug(
                    "IBG-BR",
                    CommonUtils.logResponseCodeAndReset(
                        response,
                        StringBuilder("uploadingMessageAttachmentRequest succeeded, Response code: "), "IBG-BR",
                        "uploadingMessageAttachmentRequest succeeded, Response body: "
                    ).append(response.responseBody).toString()
                )
                (first as MutableList<Any?>).add(second as MessageAttachment)
                // Whichever response completes the count decides the outcome. With two
                // attachments, a failure followed by a success gives onSucceeded(true), while a
                // success followed by a failure gives onFailed with the message.
                if ((first as List<*>).size == (third as ChatMessage).attachments.size) {
                    (fourth as RequestCallbacks).onSucceeded(true)
                }
            }
            // Crash attachments follow the same counting as kind 16, with the total read from the
            // crash's attachments.
            20 -> {
                SdkLogger.logDebug(
                    "IBG-CR",
                    CommonUtils.logResponseCodeAndReset(
                        response,
                        StringBuilder("uploadingCrashAttachmentRequest succeeded, Response code:"), "IBG-CR",
                        "uploadingCrashAttachmentRequest succeeded, Response body:"
                    ).append(response.responseBody).toString()
                )
                val repro = first as Attachment
                if (repro.localPath != null) {
                    InternalUtils.linkAttachment(repro, (second as Crash).id)
                    (third as MutableList<Any?>).add(first as Attachment)
                }
                if ((third as List<*>).size == (second as Crash).getAttachments().size) {
                    (fourth as RequestCallbacks).onSucceeded(true)
                }
            }
            else -> {
                // Other kinds bundle the uploader, crash id, response, execution mode and result
                // function into an UploadResultRunnable and enqueue it on the queue in first. The
                // response is then handled when the queue runs that task.
                val queue = first as TaskQueue
                val uploader = second as MultiTask
                val crashId = third as String?
                val execMode = fourth as ExecutionMode
                val onResult = fifth as Function1<*, *>
                queue.enqueue(UploadResultRunnable(uploader, crashId, response, execMode, onResult, 2))
            }
        }
    }

    /**
     * Reports a failed upload by kind. Kinds 16 and 20 report the whole Anr or Crash as failed at
     * once, without counting. Kind 18 deletes the file, passes the throwable on, and clears the
     * bug's attachments on IOException. Kind 19 counts the failure, and other kinds queue a
     * DispatchRunnable.
     */
    fun onUploadError(e: Throwable) {
        when (kind) {
            16 -> {
                SdkLogger.logError("IBG-CR", "uploading AnrAttachment Request got error: " + e.message)
                (fourth as RequestCallbacks).onFailed(second as Anr)
            }
            18 -> {
                SdkLogger.logErrorWithCause("IBG-BR", "uploadingBugAttachmentRequest got error: " + e.message, e)
                // The attachment file is deleted before the callback runs, so the callback already
                // sees it gone.
                AttachmentFiles.deleteAttachmentFile(first as Attachment)
                (fourth as RequestCallbacks).onFailed(e)
                // Only an IOException clears the bug's attachment list; any other error leaves it
                // in place.
                if (e is IOException) {
                    ((second as Bug).getAttachments() as CopyOnWriteArrayList<*>).clear()
                }
            }
            19 -> {
                SdkLogger.logDebug("IBG-BR", "uploadingMessageAttachmentRequest got error: " + e.message)
                (first as MutableList<Any?>).add(second as MessageAttachment)
                // When a failure is the response that reaches the total, the whole chat message is
                // reported as failed.
                if ((first as List<*>).size == (third as ChatMessage).attachments.size) {
                    (fourth as RequestCallbacks).onFailed(third as ChatMessage)
                }
            }
            20 -> {
                a_2.y(e, StringBuilder("uploadingCrashAttachmentRequest got error: "), "IBG-CR")
                (fourth as RequestCallbacks).onFailed(second as Crash)
            }
            else -> {
                val queue = first as TaskQueue
                val uploader = second as MultiTask
                val crashId = third as String?
                val execMode = fourth as ExecutionMode
                queue.enqueue(DispatchRunnable(uploader, crashId, e, execMode, 5))
            }
        }
    }

    /**
     * Looks up the cached crash by id through the cache handler in second. If it is found, the
     * uploader in third is asked to upload it, and any runnable it returns runs right away on this
     * thread. runCatching captures exceptions, and ResultLogging gets the result with the same
     * not-found message, so this method does not throw them.
     */
    fun fetchCrashReport(id: String) {
        val result = runCatching {
            val cacheHandler = this.second as CrashCacheHandler
            val execMode = ExecutionModes.defaultMode()
            val handlerImpl = cacheHandler as CrashCacheHandlerImpl
            // The lookup runs through the default execution mode. A null result takes the branch
            // that logs a failure and uploads nothing.
            val requestResponse = execMode.execute(CrashCacheQuery(handlerImpl, id, 1)) as JSONObject?
            if (requestResponse != null) {
                val runnable = (this.third as CrashUploader).upload(
                    id, requestResponse, ExecutionModes.defaultMode(), UploadCallback(15, this, requestResponse)
                ) as Runnable?
                if (runnable != null) runnable.run()
                requestResponse
            } else {
                val message = "Something went wrong retrieving crash with id $id"
                SdkLogger.logFailure("IBG-CR", message)
                Unit
            }
        }
        ResultLogging.logIfFailed(true, "Something went wrong retrieving crash with id $id", result)
    }

    // Turns one path command and its arguments into path nodes and appends them.
    fun parsePathCommand(c: Char, args: FloatArray) {
        // The list in first must exist, so this works only on an instance built by
        // constructor(kind) with a kind that reaches its else branch.
        val path = first as MutableList<PathNode>
        // Each command consumes arguments in fixed groups: 2 for m, l and t; 1 for h and v; 4 for
        // s and q; 6 for c; 7 for a. The range drops a trailing partial group, so five arguments
        // to 'l' give two LineTo nodes, from indices 0 and 2. Fewer arguments than one group give
        // no nodes.
        val nodes: List<PathNode> = when (c) {
            'z', 'Z' -> listOf(ClosePath)
            'm' -> (0..args.size - 2 step 2).map { index ->
                val values = args.copyOfRange(index, index + 2)
                val node: PathNode = RelativeMoveTo(values[0], values[1])
                // After the first pair, further pairs of a move become lines, as in SVG path data.
                // 'm 10 20 5 5' yields RelativeMoveTo(10,20) followed by RelativeLineTo(5,5).
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'M' -> (0..args.size - 2 step 2).map { index ->
                val values = args.copyOfRange(index, index + 2)
                val node: PathNode = MoveTo(values[0], values[1])
                // The absolute form works the same way: 'M 0 0 10 10' yields MoveTo(0,0) followed
                // by LineTo(10,10).
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'l' -> (0..args.size - 2 step 2).map { index ->
                val values = args.copyOfRange(index, index + 2)
                // For every command other than m and M, the node built here is never a MoveTo or
                // RelativeMoveTo, so both checks fall through and the node is kept as built.
                val node: PathNode = RelativeLineTo(values[0], values[1])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'L' -> (0..args.size - 2 step 2).map { index ->
                val values = args.copyOfRange(index, index + 2)
                val node: PathNode = LineTo(values[0], values[1])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'h' -> (0..args.size - 1 step 1).map { index ->
                val values = args.copyOfRange(index, index + 1)
                // Horizontal and vertical commands take one value each, so 'h 5 5' yields two
                // RelativeHorizontalTo(5) nodes.
                val node: PathNode = RelativeHorizontalTo(values[0])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'H' -> (0..args.size - 1 step 1).map { index ->
                val values = args.copyOfRange(index, index + 1)
                val node: PathNode = HorizontalTo(values[0])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'v' -> (0..args.size - 1 step 1).map { index ->
                val values = args.copyOfRange(index, index + 1)
                val node: PathNode = RelativeVerticalTo(values[0])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'V' -> (0..args.size - 1 step 1).map { index ->
                val values = args.copyOfRange(index, index + 1)
                val node: PathNode = VerticalTo(values[0])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'c' -> (0..args.size - 6 step 6).map { index ->
                val values = args.copyOfRange(index, index + 6)
                // The six values are the first control point, the second control point and the end
                // point. drawPath treats all three as offsets from the current point.
                val node: PathNode = RelativeCurveTo(values[0], values[1], values[2], values[3], values[4], values[5])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'C' -> (0..args.size - 6 step 6).map { index ->
                val values = args.copyOfRange(index, index + 6)
                val node: PathNode = CurveTo(values[0], values[1], values[2], values[3], values[4], values[5])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            's' -> (0..args.size - 4 step 4).map { index ->
                val values = args.copyOfRange(index, index + 4)
                // The four values are the second control point and the end point. drawPath derives
                // the first control point by reflecting the previous curve's control point.
                val node: PathNode = RelativeReflectiveCurveTo(values[0], values[1], values[2], values[3])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'S' -> (0..args.size - 4 step 4).map { index ->
                val values = args.copyOfRange(index, index + 4)
                val node: PathNode = ReflectiveCurveTo(values[0], values[1], values[2], values[3])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'q' -> (0..args.size - 4 step 4).map { index ->
                val values = args.copyOfRange(index, index + 4)
                val node: PathNode = RelativeQuadTo(values[0], values[1], values[2], values[3])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'Q' -> (0..args.size - 4 step 4).map { index ->
                val values = args.copyOfRange(index, index + 4)
                val node: PathNode = QuadTo(values[0], values[1], values[2], values[3])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            't' -> (0..args.size - 2 step 2).map { index ->
                val values = args.copyOfRange(index, index + 2)
                val node: PathNode = RelativeReflectiveQuadTo(values[0], values[1])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'T' -> (0..args.size - 2 step 2).map { index ->
                val values = args.copyOfRange(index, index + 2)
                val node: PathNode = ReflectiveQuadTo(values[0], values[1])
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'a' -> (0..args.size - 7 step 7).map { index ->
                val values = args.copyOfRange(index, index + 7)
                // The values are read as radius x, radius y, rotation in degrees, large-arc flag,
                // sweep flag and end point. Each flag is true for any float that does not compare
                // equal to 0, so both 1 and 2 set it.
                val node: PathNode = RelativeArcTo(
                    values[0], values[1], values[2], values[3].compareTo(0.0f) != 0,
                    values[4].compareTo(0.0f) != 0, values[5], values[6]
                )
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            'A' -> (0..args.size - 7 step 7).map { index ->
                val values = args.copyOfRange(index, index + 7)
                val node: PathNode = ArcTo(
                    values[0], values[1], values[2], values[3].compareTo(0.0f) != 0,
                    values[4].compareTo(0.0f) != 0, values[5], values[6]
                )
                if (node is MoveTo && index > 0) LineTo(values[0], values[1])
                else if (node is RelativeMoveTo && index > 0) RelativeLineTo(values[0], values[1])
                else node
            }
            else -> throw IllegalArgumentException("Unknown command for: $c")
        }
        // Nodes are appended, so repeated calls build one continuous list; nothing here clears it.
        // 'z' adds a single ClosePath whatever the arguments.
        path.addAll(nodes)
    }

    /**
     * Collects the names of all missing required fields into one message. A builder missing both
     * fields throws a single IllegalStateException: 'Missing required properties: identifier
     * version'. The display version and the installation id may be null. fourth only goes to
     * StringHelpers.v and is not part of the result.
     */
    fun buildIdentity(): ApplicationInfo {
        var missing = if (first as String? == null) " identifier" else ""
        if (second as String? == null) missing = missing + " version"
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        val identifier = first as String?
        val version = second as String?
        val displayVersion = third as String?
        StringHelpers.v(fourth)
        val installationId = fifth as String?
        return ApplicationInfo(identifier, version, displayVersion, installationId)
    }

    /**
     * timestamp, type, app and device are required; the log in fifth is optional. A builder with
     * only timestamp and type set throws, listing ' app device'.
     */
    fun buildEvent(): SessionEvent {
        var missing = if (first as Long? == null) " timestamp" else ""
        if (second as String? == null) missing = missing + " type"
        if (third as EventApplication? == null) missing = StringHelpers.n(missing, " app")
        if (fourth as EventDevice? == null) missing = StringHelpers.n(missing, " device")
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        return SessionEvent(
            first as Long?, second as String?, third as EventApplication?, fourth as EventDevice?, fifth as EventLog?
        )
    }

    /**
     * Sends one event through the runtime in fifth. It copies the context, name, transformer and
     * encoding into a kind 6 request, throwing NullPointerException if any is null. It then builds
     * a context carrying the event's priority, stamps the event from the runtime's clocks, and
     * encodes the payload. Finally it passes a DispatchRunnable to the scheduler's executor.
     */
    override fun transmit(event: TransportEvent, callback: ScheduleCallback) {
        val runtime = fifth as RuntimeFacade
        val request = ReportWorker(6)
        val context = first as DeliveryContext?
        if (context == null) throw NullPointerException("Null transportContext")
        // The request keeps the event in third and the encoding in fifth. That is the reverse of
        // this sender's own layout, where third holds the encoding.
        request.first = context
        request.third = event
        val transportName = second as String?
        if (transportName == null) throw NullPointerException("Null transportName")
        request.second = transportName
        val transformer = fourth as PayloadTransformer?
        if (transformer == null) throw NullPointerException("Null transformer")
        request.fourth = transformer
        val encoding = third as PayloadEncoding?
        if (encoding == null) throw NullPointerException("Null encoding")
        request.fifth = encoding
        val requestEncoding = request.fifth as PayloadEncoding?
        var missing = ""
        if (requestEncoding == null) missing = StringHelpers.n("", " encoding")
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        val requestContext = request.first as DeliveryContext
        val requestName = request.second as String?
        val requestEvent = request.third as TransportEvent
        val requestTransformer = request.fourth as PayloadTransformer
        val payloadEncoding = request.fifth as PayloadEncoding
        val runtimeImpl = runtime as RuntimeImpl
        val priority = requestEvent.priority
        // The new context keeps the backend name and extras of the sender's context but takes the
        // priority from each event, so one sender can deliver at different priorities.
        val contextBuilder = DeliveryContext.builder()
        contextBuilder.setBackendName(requestContext.backendName)
        contextBuilder.setPriority(priority)
        contextBuilder.extras = requestContext.extras
        val eventContext = contextBuilder.build()
        // Both timestamps are read from the runtime's eventClock and uptimeClock at the moment of
        // sending.
        val eventBuilder = MultiBuilder(5)
        eventBuilder.sixth = HashMap<String, String>()
        eventBuilder.fourth = (runtimeImpl.eventClock as Clock).time()
        eventBuilder.fifth = (runtimeImpl.uptimeClock as Clock).time()
        if (requestName == null) throw NullPointerException("Null transportName")
        eventBuilder.first = requestName
        // The transformer's result must be a ByteArray, or the cast throws ClassCastException.
        // Those bytes are wrapped together with the payload encoding.
        eventBuilder.setPayload(
            EncodedPayload(payloadEncoding, requestTransformer.apply(requestEvent.payload) as ByteArray)
        )
        eventBuilder.second = null
        val internalEvent = eventBuilder.buildEvent()
        val scheduler = runtimeImpl.scheduler as EventScheduler
        val dispatch = DispatchRunnable(scheduler, eventContext, callback, internalEvent, 1)
        // Delivery runs on the scheduler's executor, and this method returns without waiting for
        // it.
        scheduler.executor.execute(dispatch)
    }

    /**
     * type, frames and overflowCount are required. The value in second and the cause in fourth may
     * be null.
     */
    fun buildStackFrame(): ExceptionInfo {
        var missing = if (first as String? == null) " type" else ""
        if (third as ImmutableEntries? == null) missing = missing + " frames"
        if (fifth as Int? == null) missing = StringHelpers.n(missing, " overflowCount")
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        return ExceptionInfo(
            first as String?, second as String?, third as ImmutableEntries?, fourth as ExceptionCause?, fifth as Int?
        )
    }

    /**
     * pc, symbol, offset and importance are required, while third may be null. Missing names are
     * listed together in one IllegalStateException.
     */
    fun buildBinaryImage(): StackFrame {
        var missing = if (first as Long? == null) " pc" else ""
        if (second as String? == null) missing = missing + " symbol"
        if (fourth as Long? == null) missing = StringHelpers.n(missing, " offset")
        if (fifth as Int? == null) missing = StringHelpers.n(missing, " importance")
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        return StackFrame(first as Long?, second as String?, third as String?, fourth as Long?, fifth as Int?)
    }

    /**
     * Same as transmit, with a CallbackAdapter built with 5 in place of a caller-supplied
     * callback.
     */
    override fun transmitDefault(event: TransportEvent) = transmit(event, CallbackAdapter(5))

    /**
     * Every kind takes the same path: the argument is cast to Throwable and passed to
     * onUploadError, which does the kind-specific work. A non-Throwable argument throws
     * ClassCastException.
     */
    override fun onFailed(o: Any?) {
        when (kind) {
            16 -> onUploadError(o as Throwable)
            18 -> onUploadError(o as Throwable)
            19 -> onUploadError(o as Throwable)
            20 -> onUploadError(o as Throwable)
            else -> onUploadError(o as Throwable)
        }
    }

    /**
     * Builds the SELECT with one placeholder per id and binds the ids starting at index 1, since
     * SQLite bind indexes start at 1. For example, ids [4, 9] bind 1→4 and 2→9. QueryRunner then
     * runs the query on the database in first, with a new CancellationSignal and the given
     * continuation.
     */
    fun queryEventsByIds(ids: ArrayList<Long>, ct: EventQueryContinuation): Any? {
        val builder: StringBuilder = Strings.builderOf("SELECT * FROM events WHERE id IN (")
        val size = ids.size
        QueryBuilding.appendPlaceholders(builder, size)
        val statement: PreparedQuery = PreparedQuery.acquire(size, builder.append(")").toString())
        var index: Int = 1
        for (id in ids) { statement.bindLong(index, id); index += 1 }
        val cancellationSignal: CancellationSignal = CancellationSignal()
        val callable = EventQueryCallable(this, statement, 1)
        return QueryRunner.execute(this.first as BaseDatabase, cancellationSignal, callable, ct)
    }

    /**
     * Clears the animation from the view in first and ends the parent's view transition for it. It
     * then calls a() on the object in third. The message is logged only when the FragmentManager
     * tag is loggable at the level passed.
     */
    override fun onCancel() {
        val view: View = this.first as View
        view.clearAnimation()
        val parent: ViewGroup = this.second as ViewGroup
        parent.endViewTransition(this.first as View)
        (this.third as k_2).a()
        if (Log.isLoggable("FragmentManager", 2)) {
            val operation = this.fourth as b2_2?
            Log.v("FragmentManager", "Animation from operation ${operation} has been cancelled.")
        }
    }

    // Breadth-first search through the graph for a destination with the given id.
    fun findDestinationById(destinationId: Int): Destination? {
        // The search starts at the graph in third, and a null graph fails at the non-null
        // assertion. The root itself can match. Children are enqueued level by level, so an id
        // found both at top level and inside a nested graph returns the top-level destination.
        val queue = ArrayDeque<Destination>()
        val graph = this.third as DestinationGraph?
        queue.addLast(graph!!)
        while (!queue.isEmpty()) {
            val currentNode = queue.removeFirst()
            if (currentNode.id == destinationId) {
                return currentNode
            }
            // Only graphs are expanded; a plain destination ends its branch.
            if (currentNode is DestinationGraph) {
                val iterator = GraphIterator(currentNode)
                while (iterator.hasNext()) {
                    queue.addLast(iterator.next() as Destination)
                }
            }
        }
        return null
    }

    /**
     * These two getters read the components kept in first, so they need a kind 25 instance.
     */
    fun getHostDatabase(): ModuleReference = (first as ResolverComponents).module

    fun getHostScheduler(): StorageManagerRef = (first as ResolverComponents).storage

    /**
     * Runs one update on the manager in fifth, with first to fourth as update's four arguments in
     * order. It returns update's result, or -1 when the database is unavailable or the update
     * throws. Errors are reported and logged, never rethrown.
     */
    override fun runTask(): Any? {
        val task = fifth as DatabaseManager
        // The database is opened before the availability check and is not closed here.
        task.openDatabase()
        var result = -1

        try {
            if (task.isDatabaseAvailable()) {
                result = task.database!!.update(
                    this.first as String,
                    (this.second as ContentValuesWrapper).toContentValues(),
                    this.third as String?,
                    SelectionArgs.toArray(this.fourth as List<*>?)
                )
            } else {
                task.logFailure("DB update failed")
                result = -1
            }
        } catch (e: Exception) {
            InternalUtils.reportError(
                0,
                "DB update failed: " + e.message + Arrays.toString(e.stackTrace),
                e
            )
            task.logFailure("DB update failed due to: " + e.message + Arrays.toString(e.stackTrace))
            result = -1
        } catch (e: OutOfMemoryError) {
            InternalUtils.reportError(
                0,
                "DB update failed: " + e.message + Arrays.toString(e.stackTrace),
                e
            )
            task.logFailure("DB update failed due to: " + e.message + Arrays.toString(e.stackTrace))
            result = -1
        }
        return result
    }

    // Builds the event for a throwable, writes it into the session's folder and drops the oldest event files beyond the limit.
    fun persistEvent(
        ex: Throwable?,
        thread: Thread?,
        serializedEx: String?,
        eventType: String,
        activeSessionId: Long,
        crashed: Boolean
    ) {
        // The value passed as serializedEx is used as the session id: it names the folder under
        // sessionsDir that receives the event file.
        val sessionId = serializedEx
        // Only the exact type "crash" adds the '_' part to the event file name.
        val isCrash = eventType == "crash"
        val listeners = this.first as x_2
        val context = listeners.a
        val info = context.resources.configuration
        val appState = info.orientation
        val trimmingStrategy = listeners.d as TrimmingStrategy
        val trimmedThrowable = w_2(ex, trimmingStrategy)
        val eventBuilder = ReportWorker(11)
        eventBuilder.second = eventType
        eventBuilder.first = activeSessionId
        val appData = listeners.c as MultiBuilder
        val processInfo = f_2.f(context, appData.fourth as String?)
        // background is null when no process info is found. Otherwise it is true whenever the
        // importance differs from 100.
        val background: Boolean? = if (processInfo != null) processInfo.importance != 100 else null
        val appBuilder = CompositeBuilder(9)
        appBuilder.third = background
        appBuilder.fourth = appState
        val executionBuilder = w_2(9)
        val threads = ArrayList<Any?>()
        // The given thread comes first, with its trimmed frames. Only when crashed is true are the
        // other live threads added, each with its trimmed stack, so a non-crash event records just
        // the one thread.
        threads.add(x_2.c(thread, trimmedThrowable.c as Array<StackTraceElement>, 4))
        if (crashed) {
            for (entry in Thread.getAllStackTraces().entries) {
                val key = entry.key
                // A null thread equals no entry, so in that case every live thread is added.
                if (!key.equals(thread)) {
                    threads.add(x_2.c(key, trimmingStrategy.trim(entry.value), 0))
                }
            }
        }
        executionBuilder.a = ImmutableEntries(threads)
        executionBuilder.b = x_2.a(trimmedThrowable, 0)
        // The signal is always built with "0", "0" and 0L.
        val signalBuilder = SignalBuilder(4)
        signalBuilder.first = "0"
        signalBuilder.second = "0"
        signalBuilder.third = 0L
        executionBuilder.c = signalBuilder.build()
        // The single binary image uses 0 for its first two fields, the app's package name
        // (NullPointerException if it is null) and the app data's second field.
        val binaryImages = arrayOfNulls<BinaryImageEntry>(1)
        val imageBuilder = MultiTask(9)
        imageBuilder.first = 0L
        imageBuilder.second = 0L
        val packageName = appData.fourth as String?
        if (packageName == null) throw NullPointerException("Null name")
        imageBuilder.third = packageName
        imageBuilder.fourth = appData.second as String?
        val binaryImage = imageBuilder.buildBinaryImage()
        binaryImages[0] = binaryImage
        executionBuilder.d = ImmutableEntries(Arrays.asList(*binaryImages))
        appBuilder.first = executionBuilder.l()
        eventBuilder.third = appBuilder.build()
        val batteryState = BatteryState.fromContext(context)
        val level = batteryState.level as Float?
        val batteryLevel: Double? = if (level != null) level.toDouble() else null
        val batteryVelocity: Int
        var currentLevel: Float? = null
        // Velocity is 1 when power is not connected or the level is unknown. It is 2 when charging
        // below 0.99, and 3 otherwise. For example, plugged in at level 0.5 gives 2, and at 1.0
        // gives 3.
        if (batteryState.powerConnected && (batteryState.level as Float?).also { currentLevel = it } != null) {
            batteryVelocity = if (currentLevel!! < 0.99) 2 else 3
        } else {
            batteryVelocity = 1
        }
        // proximityOn is true only if f_2.m(context) is false and the sensor manager returns a
        // default sensor for type 8.
        val proximityOn = !f_2.m(context) &&
            (context.getSystemService("sensor") as SensorManager).getDefaultSensor(8) != null
        val totalRamInBytes: Long = f_2.k()
        val memoryInfo = ActivityManager.MemoryInfo()
        val third = "activity"
        val activityString: ActivityManager = context.getSystemService(third) as ActivityManager
        activityString.getMemoryInfo(memoryInfo)
        // internalDirectoryPath holds used RAM in bytes, total minus available: 4 GiB total with
        // 1.5 GiB available records 2.5 GiB.
        val internalDirectoryPath: Long = totalRamInBytes - memoryInfo.availMem
        val environmentDataDirectory: File = Environment.getDataDirectory()
        val absolutePath: String = environmentDataDirectory.getPath()
        val statFs: StatFs = StatFs(absolutePath)
        // Used space on the data partition is total blocks minus available blocks, each multiplied
        // by the block size. Counts are widened to Long first, so 1,000,000 blocks of 4096 bytes
        // with 250,000 free give 3,072,000,000 bytes without Int overflow.
        val blockSize: Long = statFs.getBlockSize().toLong()
        val blocksSum: Long = statFs.getBlockCount().toLong() * blockSize
        val availBlocks: Long = statFs.getAvailableBlocks().toLong() * blockSize
        val usedDiskSpace: Long = blocksSum - availBlocks
        val builder = MultiBuilder(7)
        builder.first = batteryLevel
        builder.second = batteryVelocity
        builder.third = proximityOn
        builder.fourth = appState
        builder.fifth = internalDirectoryPath
        builder.sixth = usedDiskSpace
        eventBuilder.fourth = builder.buildDevice()
        // The event is first built without a log or custom attributes, then copied into
        // finalBuilder so those two parts can be added before the final build.
        val event = eventBuilder.buildEvent()
        val finalBuilder = ReportWorker(event)
        val logContent = (this.fourth as LogStore).currentLog.getLogAsString()
        // A null log leaves fifth null, which buildEvent accepts as no log.
        if (logContent != null) {
            finalBuilder.fifth = EventLogImpl(logContent)
        } else if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "No log data to include with this event.", null)
        }
        // Attributes are read through an unmodifiable view of the map. Each key and value is cast
        // to String, and a null key or value throws NullPointerException.
        val attributes = Collections.unmodifiableMap((this.fifth as y_2).b as ConcurrentHashMap<*, *>)
        val customAttributes = ArrayList<CustomAttribute>()
        customAttributes.ensureCapacity(attributes.size)
        for (entry in attributes.entries) {
            val key = entry.key as String?
            if (key == null) throw NullPointerException("Null key")
            val value = entry.value as String?
            if (value == null) throw NullPointerException("Null value")
            customAttributes.add(CustomAttribute(key, value))
        }
        Collections.sort(customAttributes, j0_2.a)
        // The app part is rebuilt only when at least one attribute exists. Otherwise the event
        // keeps its original app, without attributes.
        if (!customAttributes.isEmpty()) {
            val application = event.app as EventApplicationImpl
            val applicationBuilder = CompositeBuilder(application)
            applicationBuilder.second = ImmutableEntries(customAttributes)
            finalBuilder.third = applicationBuilder.build()
        }
        val logger = this.second as ReportPersistence
        val finalEvent = finalBuilder.buildEvent()
        // maxEvents is read from the settings reference at this moment, so a settings change
        // affects the next event.
        val maxEvents = (((logger.settingsProvider as SettingsController).settingsRef as AtomicReference<*>).get()
            as Settings).sessionData.maxEvents
        val file: File = File(logger.sessionsDir, sessionId)
        val lowerCase = ReportJson.encoder
        val jsonStr: String = lowerCase.encode(finalEvent)
        // Each event takes the next value of a shared counter, formatted as ten zero-padded digits
        // with Locale.US, so 42 becomes "0000000042". That string, "event" and, for a crash, "_"
        // go to a_2.l to form the file name.
        val eventIdForFilename = logger.eventCounter
        val eventId = eventIdForFilename.getAndIncrement()
        val nq: String = "%010d"
        val none: Locale = Locale.US
        val select: Array<Any> = arrayOf(eventId)
        val it = String.format(none, nq, *select)
        val crashStub = "_"
        val append = ""
        val name = "event"
        val eventFileName: String = a_2.l(name, it, if (isCrash) crashStub else append)
        // A failed write is only logged; the pruning below still runs.
        try {
            ReportPersistence.writeText(File(file, eventFileName), jsonStr)
        } catch (e: IOException) {
            val message = Strings.concat("Could not persist event for session ", sessionId)
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, e)
            }
        }
        // Files are sorted with FileRecencyComparator and deleted from the front of that order
        // until maxEvents remain. For example, 70 files with maxEvents 64 lose the first 6.
        val eventFiles = ReportPersistence.listFiles(file, EventFileFilter.INSTANCE)
        Collections.sort(eventFiles, FileRecencyComparator.INSTANCE)
        var remaining = eventFiles.size
        for (eventFile in eventFiles as List<File>) {
            if (remaining <= maxEvents) break
            ReportPersistence.deleteFile(eventFile)
            remaining--
        }
    }

    // Loads stored reports and schedules them for sending, or deletes them when sending is disabled.
    fun sendReports(executor: Executor, state: a0_2): Task<*> {
        // When state equals a0_2.NONE, every stored report file is deleted and an already
        // completed task with a null result is returned.
        if (state == a0_2.NONE) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Send via DataTransport disabled. Removing DataTransport reports.", null)
            }
            for (file in (this.second as ReportPersistence).getReports() as ArrayList<File>) {
                file.delete()
            }
            return Tasks.forResult(null)
        }
        val persistence = this.second as ReportPersistence
        val reports = persistence.getReports()
        val loadedReports = ArrayList<b_2>()
        loadedReports.ensureCapacity(reports.size)
        for (file in persistence.getReports() as ArrayList<File>) {
            // A file that fails with IOException while reading or parsing is deleted and skipped.
            // Other exceptions propagate out of this method.
            try {
                val content = ReportPersistence.readText(file)
                val report = ReportJson.parseReport(content)
                val name = file.name
                loadedReports.add(b_2(report, name))
            } catch (e: IOException) {
                val message = "Could not load report file $file; deleting"
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, e)
                }
                file.delete()
            }
        }
        val sendTasks = ArrayList<Task<*>>()
        for (reportWithSession in loadedReports) {
            val report = reportWithSession.a
            val reportImpl = report as CrashReportImpl
            // A report with a Java session counts as JAVA even if it also has a native payload. A
            // report with neither counts as INCOMPLETE.
            val type = if (reportImpl.javaSession != null) ReportType.JAVA
            else if (reportImpl.nativePayload != null) ReportType.NATIVE
            else ReportType.INCOMPLETE
            // Native reports are sent only when state is a0_2.ALL; otherwise they are deleted by
            // name. JAVA and INCOMPLETE reports are sent under any state other than NONE.
            if (type == ReportType.NATIVE && state != a0_2.ALL) {
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d(
                        "FirebaseCrashlytics",
                        "Send native reports via DataTransport disabled. Removing DataTransport reports.", null
                    )
                }
                (this.second as ReportPersistence).deleteReport(reportWithSession.b)
                continue
            }
            val sender = this.third as ReportSender
            // Each report gets its own TaskCompletionSource, which goes with the report to the
            // callback adapter passed to transmit. Every report is sent at HIGHEST priority, and
            // its task is continued on the given executor with SendResultContinuation.
            val source = TaskCompletionSource<Any?>()
            val priority = TransportPriority.HIGHEST
            val event = TransportEvent(reportWithSession.a, priority)
            val callback = TaskCallbackAdapter(12, source, reportWithSession)
            sender.transport.transmit(event, callback)
            sendTasks.add(source.task.continueWith(executor, SendResultContinuation(this)))
        }
        // The returned task completes when all the continuation tasks have completed, and fails if
        // any of them fails. With no reports to send, it is complete immediately.
        return Tasks.whenAll(sendTasks)
    }

    /**
     * Sends a request through isSupportIabApi.d with second, third and fourth as strings and an
     * empty Bundle. The success task continues on isSupportIabApi.a with a MultiTask that takes
     * the strings in a different order (third, fourth, second). A TokenSuccessListener carrying
     * the pending request in fifth then runs on DirectExecutor.
     */
    fun fetchInstanceIdTask(): Task<*> {
        val isSupportIabApi = this.first as FirebaseInstanceId
        val flattenKey = this.second as String?
        val htmlHandler = this.third as String?
        val mMarginLeft = this.fourth as String?
        val pending = this.fifth as TokenRequest?
        val rpc = isSupportIabApi.d
        val other = Bundle()
        val task = rpc.extractResponse(rpc.sendRequest(flattenKey, htmlHandler, mMarginLeft, other))
        val continuation = MultiTask(isSupportIabApi, htmlHandler, mMarginLeft, flattenKey, 10)
        return task.onSuccessTask(isSupportIabApi.a, continuation)
            .addOnSuccessListener(DirectExecutor.INSTANCE, TokenSuccessListener(isSupportIabApi, pending))
    }

    /**
     * Every kind casts the argument to RequestResponse and calls onUploadResponse, which does the
     * per-kind work; a JSONException from it propagates.
     */
    @Throws(JSONException::class)
    override fun onSucceeded(t: Any?) {
        when (kind) {
            16 -> onUploadResponse(t as RequestResponse)
            18 -> onUploadResponse(t as RequestResponse)
            19 -> onUploadResponse(t as RequestResponse)
            20 -> onUploadResponse(t as RequestResponse)
            else -> onUploadResponse(t as RequestResponse)
        }
    }

    // Replays the collected path nodes onto the target path, tracking the current and control points.
    fun drawPath(verb: PathTarget) {
        // The target must be a PlatformPath. Its path is reset first, so each call redraws
        // everything from the node list in first.
        val target = verb as PlatformPath
        target.reset()
        val current = second as PathPoint
        val control = third as PathPoint
        val subpathStart = fourth as PathPoint
        val reflected = fifth as PathPoint
        // All four scratch points are reset at the start of every draw, so no state from an
        // earlier draw leaks in.
        current.reset()
        control.reset()
        subpathStart.reset()
        reflected.reset()
        val nodes = first as List<*>
        val size = nodes.size
        var previous: PathNode? = null
        var index = 0
        while (index < size) {
            val node = nodes[index] as PathNode
            // For the first node, previous is that node itself; afterwards it is the node drawn
            // just before, which the smooth commands check.
            if (previous == null) {
                previous = node
            }
            val path = target.path
            when (node) {
                is ClosePath -> {
                    // Closing returns both current and control to the subpath start. The moveTo
                    // after close() makes a following relative command start from that point.
                    current.x = subpathStart.x
                    current.y = subpathStart.y
                    control.x = subpathStart.x
                    control.y = subpathStart.y
                    path.close()
                    path.moveTo(current.x, current.y)
                }
                is RelativeMoveTo -> {
                    // A relative move shifts the current point and also marks a new subpath start
                    // for later ClosePath nodes.
                    current.x = current.x + node.dx
                    current.y = current.y + node.dy
                    path.rMoveTo(node.dx, node.dy)
                    subpathStart.x = current.x
                    subpathStart.y = current.y
                }
                is MoveTo -> {
                    current.x = node.x
                    current.y = node.y
                    path.moveTo(current.x, current.y)
                    subpathStart.x = current.x
                    subpathStart.y = current.y
                }
                is RelativeLineTo -> {
                    path.rLineTo(node.dx, node.dy)
                    current.x += node.dx
                    current.y += node.dy
                }
                is LineTo -> {
                    path.lineTo(node.x, node.y)
                    current.x = node.x
                    current.y = node.y
                }
                is RelativeHorizontalTo -> {
                    path.rLineTo(node.dx, 0.0f)
                    current.x += node.dx
                }
                is HorizontalTo -> {
                    path.lineTo(node.x, current.y)
                    current.x = node.x
                }
                is RelativeVerticalTo -> {
                    path.rLineTo(0.0f, node.dy)
                    current.y += node.dy
                }
                is VerticalTo -> {
                    path.lineTo(current.x, node.y)
                    current.y = node.y
                }
                is RelativeCurveTo -> {
                    target.path.rCubicTo(node.dx1, node.dy1, node.dx2, node.dy2, node.dx3, node.dy3)
                    // Only the second control point is kept, because a following S or s reflects
                    // it.
                    control.x = current.x + node.dx2
                    control.y = current.y + node.dy2
                    current.x += node.dx3
                    current.y += node.dy3
                }
                is CurveTo -> {
                    target.path.cubicTo(node.x1, node.y1, node.x2, node.y2, node.x3, node.y3)
                    control.x = node.x2
                    control.y = node.y2
                    current.x = node.x3
                    current.y = node.y3
                }
                is RelativeReflectiveCurveTo -> {
                    // The first control point is the previous control point mirrored through
                    // current, expressed as the offset current − control. For example, current
                    // (10,10) and control (8,6) give (2,4). After a non-curve the offset is reset.
                    if (previous!!.isCurve) {
                        reflected.x = current.x - control.x
                        reflected.y = current.y - control.y
                    } else {
                        reflected.reset()
                    }
                    target.path.rCubicTo(reflected.x, reflected.y, node.dx1, node.dy1, node.dx2, node.dy2)
                    control.x = current.x + node.dx1
                    control.y = current.y + node.dy1
                    current.x += node.dx2
                    current.y += node.dy2
                }
                is ReflectiveCurveTo -> {
                    // This is the absolute form, 2·current − control, so current (10,10) and
                    // control (8,6) give (12,14). Without a preceding curve, the control point is
                    // the current point itself.
                    if (previous!!.isCurve) {
                        reflected.x = current.x * 2f - control.x
                        reflected.y = 2f * current.y - control.y
                    } else {
                        reflected.x = current.x
                        reflected.y = current.y
                    }
                    target.path.cubicTo(reflected.x, reflected.y, node.x1, node.y1, node.x2, node.y2)
                    control.x = node.x1
                    control.y = node.y1
                    current.x = node.x2
                    current.y = node.y2
                }
                is RelativeQuadTo -> {
                    path.rQuadTo(node.dx1, node.dy1, node.dx2, node.dy2)
                    control.x = current.x + node.dx1
                    control.y = current.y + node.dy1
                    current.x += node.dx2
                    current.y += node.dy2
                }
                is QuadTo -> {
                    path.quadTo(node.x1, node.y1, node.x2, node.y2)
                    control.x = node.x1
                    control.y = node.y1
                    current.x = node.x2
                    current.y = node.y2
                }
                is RelativeReflectiveQuadTo -> {
                    // Quadratic reflection works the same way but checks isQuad. The mirrored
                    // point becomes the new control point, so a chain of t commands keeps
                    // reflecting.
                    if (previous!!.isQuad) {
                        reflected.x = current.x - control.x
                        reflected.y = current.y - control.y
                    } else {
                        reflected.reset()
                    }
                    path.rQuadTo(reflected.x, reflected.y, node.dx, node.dy)
                    control.x = current.x + reflected.x
                    control.y = current.y + reflected.y
                    current.x += node.dx
                    current.y += node.dy
                }
                is ReflectiveQuadTo -> {
                    if (previous!!.isQuad) {
                        reflected.x = current.x * 2f - control.x
                        reflected.y = 2f * current.y - control.y
                    } else {
                        reflected.x = current.x
                        reflected.y = current.y
                    }
                    path.quadTo(reflected.x, reflected.y, node.x, node.y)
                    control.x = reflected.x
                    control.y = reflected.y
                    current.x = node.x
                    current.y = node.y
                }
                is RelativeArcTo -> {
                    // The relative end point is made absolute because arcToCubics takes absolute
                    // coordinates. Afterwards the control point is set to the end point.
                    val startX = current.x
                    val endX = node.dx + startX
                    val startY = current.y
                    val endY = node.dy + startY
                    arcToCubics(
                        target, startX.toDouble(), startY.toDouble(), endX.toDouble(), endY.toDouble(),
                        node.horizontalRadius.toDouble(), node.verticalRadius.toDouble(), node.theta.toDouble(),
                        node.isMoreThanHalf, node.isPositiveArc
                    )
                    current.x = endX
                    current.y = endY
                    control.x = endX
                    control.y = endY
                }
                is ArcTo -> {
                    val endY = node.y
                    arcToCubics(
                        target, current.x.toDouble(), current.y.toDouble(), node.x.toDouble(), endY.toDouble(),
                        node.horizontalRadius.toDouble(), node.verticalRadius.toDouble(), node.theta.toDouble(),
                        node.isMoreThanHalf, node.isPositiveArc
                    )
                    current.x = node.x
                    current.y = endY
                    control.x = current.x
                    control.y = current.y
                }
            }
            index++
            previous = node
        }
    }

    /**
     * Checks each entry in fourth with findDestinationById and stops at the first id missing from
     * the graph in third. It throws IllegalArgumentException with the id's display name, resolved
     * through the context in first, and the graph appended.
     */
    fun validateNavigationGraph() {
        for (entry in fourth as List<DestinationEntry>) {
            val destinationId = entry.destinationId
            if (findDestinationById(destinationId) == null) {
                val name = ResourceNames.displayName(destinationId, first as Context)
                throw IllegalArgumentException(
                    StringHelpers.q("Navigation destination ", name, " cannot be found in the navigation graph ")
                        .append(third as DestinationGraph?).toString()
                )
            }
        }
    }

    companion object {
        // Approximates an elliptical arc from (x0, y0) to (x1, y1) with cubic Bézier segments.
        @JvmStatic
        fun arcToCubics(
            path: PathTarget,
            x0: Double,
            y0: Double,
            x1: Double,
            y1: Double,
            a: Double,
            b: Double,
            theta: Double,
            isMoreThanHalf: Boolean,
            isPositiveArc: Boolean
        ) {
            // theta is given in degrees. The end points are rotated by −theta and divided by the
            // radii, which turns the ellipse into a unit circle so the centre can be found with
            // circle geometry.
            val thetaD = theta / 180 * 3.141592653589793
            val cosTheta = cos(thetaD)
            val sinTheta = sin(thetaD)
            val x0p = (y0 * sinTheta + x0 * cosTheta) / a
            val y0p = (y0 * cosTheta + -x0 * sinTheta) / b
            val x1p = (y1 * sinTheta + x1 * cosTheta) / a
            val y1p = (y1 * cosTheta + -x1 * sinTheta) / b
            val dx = x0p - x1p
            val dy = y0p - y1p
            val xm = (x0p + x1p) / 2
            val ym = (y0p + y1p) / 2
            // dsq is the squared chord length between the mapped end points. Equal end points give
            // 0, and nothing is drawn.
            val dsq = dy * dy + dx * dx
            if (dsq == 0.0) return
            // disc = 1/d² − 1/4 is the squared distance from the chord midpoint to the centre,
            // divided by d². It is negative when the chord is longer than the diameter 2. Then the
            // radii are scaled by d/1.99999 and the call repeats; for d = 3 the scale is about
            // 1.500008, leaving a chord just under 2.
            val disc = 1.0 / dsq - 0.25
            if (disc < 0.0) {
                val scale = (sqrt(dsq) / 1.99999).toFloat().toDouble()
                arcToCubics(path, x0, y0, x1, y1, a * scale, b * scale, theta, isMoreThanHalf, isPositiveArc)
                return
            }
            val s = sqrt(disc)
            val sdx = dx * s
            val sdy = s * dy
            val cx: Double
            val cy: Double
            // The centre lies on one side of the chord or the other, offset perpendicular by s·d.
            // Equal flags pick one side and unequal flags the other.
            if (isMoreThanHalf == isPositiveArc) {
                cx = xm - sdy
                cy = ym + sdx
            } else {
                cx = xm + sdy
                cy = ym - sdx
            }
            var eta0 = atan2(y0p - cy, x0p - cx)
            var sweep = atan2(y1p - cy, x1p - cx) - eta0
            // The sweep's sign is made to match isPositiveArc by adding or subtracting 2π. For
            // example, a raw sweep of −π/2 with isPositiveArc true becomes 3π/2.
            if (isPositiveArc != (sweep >= 0.0)) {
                if (sweep > 0.0) {
                    sweep -= 6.283185307179586
                } else {
                    sweep += 6.283185307179586
                }
            }
            // The centre is scaled back by the radii and rotated by theta into the original
            // coordinates.
            val centerX = cx * a
            val centerY = cy * b
            val ellipseCx = centerX * cosTheta - centerY * sinTheta
            val ellipseCy = centerY * cosTheta + centerX * sinTheta
            // Each cubic covers at most π/4 of the sweep. A sweep of π gives ceil(4) = 4 segments,
            // and a sweep of 3π/2 gives 6.
            val segments = ceil(abs(sweep * 4 / 3.141592653589793)).toInt()
            val cosT = cos(thetaD)
            val sinT = sin(thetaD)
            val cosEta0 = cos(eta0)
            val sinEta0 = sin(eta0)
            val negA = -a
            val aCosT = negA * cosT
            val bSinT = b * sinT
            val aSinT = negA * sinT
            val bCosT = b * cosT
            val eta02 = sweep / segments
            // ep0 holds the segment's start point and its derivative on the ellipse. The first
            // start is the given (x0, y0) rather than a computed point.
            var ep0Dx = aCosT * sinEta0 - bSinT * cosEta0
            var ep0Dy = cosEta0 * bCosT + sinEta0 * aSinT
            var ep0x = x0
            var ep0y = y0
            for (i in 0 until segments) {
                val mEta1 = eta0 + eta02
                val sinMEta1 = sin(mEta1)
                val cosMEta1 = cos(mEta1)
                val ep1x = a * cosT * cosMEta1 + ellipseCx - bSinT * sinMEta1
                val ep1y = bCosT * sinMEta1 + (a * sinT * cosMEta1 + ellipseCy)
                val ep1Dx = aCosT * sinMEta1 - bSinT * cosMEta1
                val ep1Dy = cosMEta1 * bCosT + sinMEta1 * aSinT
                val delta = mEta1 - eta0
                val tanHalf = tan(delta / 2)
                // alpha = sin δ · (√(4 + 3·tan²(δ/2)) − 1) / 3 scales the tangents into the two
                // control points. For δ = π/4: tan(π/8) ≈ 0.4142, √4.5147 ≈ 2.1248, and 1.1248 ·
                // 0.7071 / 3 ≈ 0.2651.
                val alpha = (sqrt(3.0 * tanHalf * tanHalf + 4) - 1) * sin(delta) / 3
                (path as PlatformPath).path.cubicTo(
                    (ep0Dx * alpha + ep0x).toFloat(), (ep0Dy * alpha + ep0y).toFloat(),
                    (ep1x - alpha * ep1Dx).toFloat(), (ep1y - alpha * ep1Dy).toFloat(),
                    ep1x.toFloat(), ep1y.toFloat()
                )
                // Each segment's end point and derivative become the next segment's start, so the
                // cubics join with no gap.
                ep0x = ep1x
                ep0y = ep1y
                eta0 = mEta1
                ep0Dy = ep1Dy
                ep0Dx = ep1Dx
            }
        }

        /**
         * A null value goes straight to the setter. Otherwise spaces become hyphens, so "my value"
         * becomes "my-value". If l0_2.d returns a non-null message, that message is logged and the
         * setter is not called; otherwise the hyphenated value is set.
         */
        @JvmStatic
        fun setValidatedValue(widgetName: String, setter: ValueConsumer, value: String?, logger: ComponentLogger) {
            if (value == null) { setter.accept(null); return }
            val sepratorRegexp = value.replace(' ', '-')
            val error = l0_2.d(sepratorRegexp)
            if (error != null) {
                logger.warn("Issue setting {} value '{}'. {}", widgetName, sepratorRegexp, error)
                return
            }
            setter.accept(sepratorRegexp)
        }
    }
}
