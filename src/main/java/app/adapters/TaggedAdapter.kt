/*
 * Defines one adapter class whose three untyped slots, subject, detail and sink, take their
 * meaning from an integer kind that the chosen constructor sets. Logging calls either go to a
 * LogChannel held in sink (kind 3, built by create) or become PendingCall records added to a queue
 * in sink, with the DelegateLogger from detail as their listener (kind 15). Other methods read the
 * slots directly: adapt wraps calls with the executor in detail, execute rewrites a uuid in the
 * database, and n builds application and device contexts from callables. Most methods cast the
 * slots without checking kind, so the matching constructor must have been used first.
 */
package app.adapters

import android.content.ContentValues
import app.attributes.AttributeCallable
import app.classfinder.KotlinClassFinder
import app.completion.Completion
import app.database.DatabaseManager
import app.descriptors.ClassifierDescriptor
import app.eventlog.DelegateLogger
import app.brilaro.Logger2
import app.logapi.TaggedMarker
import app.logging.ChatBubbleChannel
import app.logging.LogChannel
import app.logging.LogLevel
import app.network2.CallAdapter
import app.network2.ExecutorCall
import app.network2.FeatureFlag
import app.pending.EventLevel
import app.pending.PendingCall
import app.resolve.Resolver
import app.sessions.SessionAction
import app.tasks6.DispatchCallable
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.a0_2
import com.launchdarkly.sdk.android.g_2
import com.launchdarkly.sdk.android.h_2
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Queue
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference
import org.java_websocket.exceptions.InvalidDataException

/**
 * Shared adapter whose [subject], [detail] and [sink] slots are used according to [kind].
 */
class TaggedAdapter(val kind: Int, var sink: Any?, var subject: Any?, var detail: Any?) :
    SessionAction, a0_2, TaggedMarker, CallAdapter {

    /**
     * Takes the slots in subject, detail, sink, kind order. create uses it to build kind 3, with
     * the index as subject, the bubble as detail and the opened channel as sink.
     */
    constructor(subject: Any?, detail: Any?, sink: Any?, kind: Int) : this(kind, sink, subject, detail)

    /** As the environment context modifier: the persistent store that keeps the device's key ([detail]). */
    val value: Any?
        get() = detail

    /**
     * Kind 1 starts sink as an empty AtomicReference and puts the scheduler in subject. Detail
     * stays null, so adapt returns calls unwrapped.
     */
    constructor(scheduler: ScheduledThreadPoolExecutor) : this(
        1,
        AtomicReference<Any?>(null),
        scheduler,
        null
    )

    /**
     * All slots start null and the body then fills them by kind. Kind 8 keeps all three null, and
     * unlisted kinds set only subject to false.
     */
    constructor(kind: Int) : this(kind, null, null, null) {
        when (kind) {
            8 -> {}
            9 -> {
                subject = 31
                detail = 4.0
                sink = 3
            }

            10 -> subject = false
            11 -> sink = 15.toShort()
            else -> subject = false
        }
    }

    /**
     * Kind 15 is the layout that enqueue expects: sink is the queue that receives PendingCall
     * records, detail is their listener, and subject is the logger name that getName returns.
     */
    constructor(logger: DelegateLogger, queue: Queue<PendingCall>) : this(
        15,
        queue,
        logger.name,
        logger
    )

    constructor(
        resolver: Resolver,
        kotlinClassFinder: KotlinClassFinder
    ) : this(14, ConcurrentHashMap<Any, Any>(), resolver, kotlinClassFinder)

    constructor(
        argumentRange: IntRange,
        unbox: Array<Method>,
        box: Method?
    ) : this(12, box, argumentRange, unbox)

    constructor(
        classifierDescriptor: ClassifierDescriptor,
        arguments: List<*>,
        outer: TaggedAdapter?
    ) : this(13, outer, classifierDescriptor, arguments)

    companion object {
        @JvmStatic
        fun create(bubble: ChatBubbleChannel, index: String): TaggedAdapter {
            return TaggedAdapter(
                index,
                bubble,
                bubble.openChannel(index),
                3
            )
        }
    }

    /**
     * Like the other non-format log methods here, it drops the message and queues a PendingCall
     * with null args. It therefore needs the kind 15 layout, and any other layout fails the casts
     * in enqueue.
     */
    override fun trace(p0: String) {
        val level = EventLevel.ERROR
        enqueue(null)
    }

    override fun debug(p0: String) {
        val level = EventLevel.ERROR
        enqueue(null)
    }

    /**
     * Only p0 and format are kept as queued args, in that order; message is not stored.
     */
    override fun debugFormat(p0: Int?, message: String, format: Any?) {
        val level = EventLevel.ERROR
        enqueue(arrayOf(p0, format))
    }

    override fun error(p0: String, p1: Throwable) {
        val level = EventLevel.ERROR
        enqueue(null)
    }

    override fun traceFormat(p0: Any?, p1: String) {
        val level = EventLevel.ERROR
        enqueue(arrayOf(p0))
    }

    /**
     * Kind 3 writes a WARN line through the channel in sink, using tag as the pattern. Every other
     * kind falls back to queueing p0.
     */
    override fun warnFormat(p0: Any?, tag: String) {
        when (kind) {
            3 -> (sink as LogChannel).logOneArg(LogLevel.WARN, tag, p0)
            else -> {
                val level = EventLevel.ERROR
                enqueue(arrayOf(p0))
            }
        }
    }

    override fun errorInvalidData(p0: String, p1: InvalidDataException) {
        val level = EventLevel.ERROR
        enqueue(null)
    }

    /**
     * Returns the channel index for kind 3 and the logger name for kind 15.
     */
    override fun getName(): String = subject as String

    /**
     * For kind 3 the varargs are spread back into the channel call; otherwise the whole array
     * becomes the queued args.
     */
    override fun warnFormatArgs(pattern: String, vararg args: Any?) {
        when (kind) {
            3 -> (sink as LogChannel).logArgs(LogLevel.WARN, pattern, *args)
            else -> {
                val level = EventLevel.ERROR
                enqueue(args)
            }
        }
    }

    override fun responseType(): Type = subject as Type

    /**
     * A null detail returns the call itself. Otherwise detail must be an Executor, and the call is
     * wrapped in an ExecutorCall bound to it.
     */
    override fun adapt(call: FeatureFlag): Any {
        return (detail as Executor?)?.let { executor ->
            ExecutorCall(executor, call)
        } ?: call
    }

    override fun isEnabled(): Boolean = true

    override fun info(severity: String) {
        val level = EventLevel.ERROR
        enqueue(null)
    }

    /**
     * Rows of session_table whose uuid equals detail get subject as their new uuid.
     */
    override fun execute(store: Completion) {
        val writableDatabase = DatabaseManager.getInstance().getDatabase()
        val values = ContentValues().apply { put("uuid", subject as String) }
        val whereArgs = arrayOf(detail as String)
        with(writableDatabase) {
            try {
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached. A failing update is therefore rolled back, and its exception also skips
                // store.complete.
                beginTransaction()
                update("session_table", values, "uuid = ? ", whereArgs)
                setTransactionSuccessful()
            } finally {
                endTransaction()
                synchronized(this) {}
            }
        }
        store.complete()
    }

    // Adds the application and device contexts unless the given context already contains that kind.
    override fun n(digest: LDContext): LDContext {
        val envContextBuilder = com.launchdarkly.sdk.d_2().apply { a(digest) }
        val applicationKind = com.launchdarkly.sdk.c_2.a("ld_application")
        val validate = HashMap<Any?, Any?>()
        validate["envAttributesVersion"] = AttributeCallable(3)
        validate["id"] = g_2(1, this)
        validate["name"] = g_2(2, this)
        validate["version"] = g_2(3, this)
        validate["versionName"] = g_2(4, this)
        validate["locale"] = g_2(5, this)
        val deviceKind = com.launchdarkly.sdk.c_2.a("ld_device")
        val conditions = HashMap<Any?, Any?>()
        conditions["envAttributesVersion"] = AttributeCallable(4)
        conditions["manufacturer"] = g_2(6, this)
        conditions["model"] = g_2(7, this)
        conditions["os"] = g_2(8, this)
        // Recipes are handled in order, application before device. Their key and attribute
        // callables run only when that kind is missing, so nothing is computed for kinds the
        // caller already supplied.
        val recipes = listOf(
            h_2(applicationKind, g_2(0, this), validate),
            h_2(deviceKind, DispatchCallable(13, this, deviceKind), conditions)
        )
        for (lookupPut in recipes) {
            val existing = digest.f(lookupPut.a)
            val recipeKind = lookupPut.a
            if (existing == null) {
                val recipeContext: LDContext
                try {
                    // The key result must be a String and each attribute result an LDValue. Any
                    // exception, a failed cast included, is rethrown wrapped in RuntimeException
                    // and ends the method without a result.
                    val key = lookupPut.b.call() as String
                    val contextBuilder = com.launchdarkly.sdk.b_2()
                    contextBuilder.a = recipeKind
                    contextBuilder.b = key
                    for ((attributeName, attributeValue) in lookupPut.c.entries) {
                        contextBuilder.d(
                            attributeName as String,
                            (attributeValue as Callable<*>).call() as LDValue
                        )
                    }
                    recipeContext = contextBuilder.a()
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
                envContextBuilder.a(recipeContext)
                // continue skips the warning below. That warning reads the channel from sink's own
                // sink, so sink must be a TaggedAdapter holding a LogChannel there, and the kind
                // fills both placeholders.
                continue
            }
            ((sink as TaggedAdapter).sink as LogChannel).logTwoArgs(
                LogLevel.WARN,
                "Unable to automatically add environment attributes for kind:{}. {} already exists.",
                recipeKind,
                recipeKind
            )
        }
        return envContextBuilder.b()
    }

    /**
     * Uses the static logger with a fixed tag and message prefix, so it works with any slot
     * layout.
     */
    fun logSurveyValidation(message: String) {
        val tagWithPrefix = "IBG-Surveys"
        Logger2.info(tagWithPrefix, "SurveysValidator: $message")
    }

    /**
     * This and the other plain debug, info, warn and error helpers below ignore kind and need a
     * LogChannel in sink, as in kind 3.
     */
    fun debugObject(p0: Any?) {
        (sink as LogChannel).logMessage(LogLevel.DEBUG, p0)
    }

    fun debugOneArg(p0: Any?, p1: String) {
        (sink as LogChannel).logOneArg(LogLevel.DEBUG, p1, p0)
    }

    fun debugTwoArgs(p0: Any?, p1: String, p2: Any?) {
        (sink as LogChannel).logTwoArgs(LogLevel.DEBUG, p1, p0, p2)
    }

    fun errorOneArg(p0: Serializable, message: String) {
        (sink as LogChannel).logOneArg(LogLevel.ERROR, message, p0)
    }

    fun infoMessage(p0: String) {
        (sink as LogChannel).logMessage(LogLevel.INFO, p0)
    }

    /**
     * Builds a PendingCall with detail as its listener and args as given, possibly null, then
     * appends it to the queue in sink.
     */
    fun enqueue(args: Array<out Any?>?) {
        val pending = PendingCall()
        System.currentTimeMillis()
        pending.listener = detail as DelegateLogger
        pending.args = args
        Thread.currentThread().name
        (sink as Queue<PendingCall>).add(pending)
    }

    fun warnMessage(p0: String) {
        (sink as LogChannel).logMessage(LogLevel.WARN, p0)
    }
}
