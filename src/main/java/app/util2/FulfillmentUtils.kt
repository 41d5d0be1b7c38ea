/*
 * Gathers unrelated helpers behind one class whose Int kind picks the behaviour of several
 * methods: kind 26 makes toJsonArray encode NamedStages lists while other kinds encode NetworkLog
 * lists, kind 19 maps enum numbers to FlowAction, and kind 23 makes provide delegate to
 * CacheWriter. transform funnels any list into toJsonArray, which builds compact JSON arrays with
 * short keys. fromCursor folds joined database rows into TimedEvent objects with their attribute
 * maps. Companion functions compute tab indicator bounds, report an action status through the
 * indexing API, and check a byte range for well-formed UTF-8. The default branch of provide and
 * the UserActions lookup in reportActionStatus keep a lazily created instance behind a
 * WeakReference, created under a class-level lock.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.e_2
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.datastore.preferences.protobuf.h_2
import app.anim.AnimationInterpolators
import app.indexing.ActionMetadata
import app.indexing.UserAction
import app.indexing.UserActions
import app.indexing.UserActionsApi
import app.indexing.WriteActionsCall
import app.locator.ServiceLocator
import networklog.NetworkLog
import app.perf.metrics.EnumType
import app.flow3.FlowAction
import app.report2.CacheWriter
import app.screen.ActivityCallback
import app.stages.NamedStages
import app.tracing.AppStateMonitor
import app.tracing.AppStateProvider
import app.telemetry2.TimedEvent
import app.widget.BaseFragment
import com.gm.guardian.util.ActivityInjector
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.auth.s1_2
import com.google.android.gms.internal.gcm.zzl
import com.google.android.gms.internal.gcm.zzo
import com.google.android.gms.internal.icing.zzf
import com.google.android.material.tabs.TabLayout
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.protobuf.Internal
import app.support.g_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.sync2.ActionSwitchMap
import mappers.UrlRepository
import transforms.Transformer
import java.lang.ref.WeakReference
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Locale

/**
 * Multi-purpose implementation whose behaviour depends on [kind].
 */
class FulfillmentUtils(val kind: Int = 11) : zzl, EngineWrapper<Any>, ActionSwitchMap, Internal.EnumLiteMap<Internal.EnumLite>, AppStateProvider, UrlRepository, Transformer, ActivityCallback {
    /**
     * Removes every square bracket wherever it occurs, so "[text/html, gzip]" becomes "text/html,
     * gzip"; the network log encoding below uses it for header and content-type text.
     */
    fun stripBrackets(str: String): String {
        return str.replace("\\[".toRegex(), "").replace("]".toRegex(), "")
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(str: String?, provider: Provider?): Any {
        return if (provider == null) KeyFactory.getInstance(str) else KeyFactory.getInstance(str, provider)
    }

    /**
     * The cast means a non-list argument fails with ClassCastException, and the output format
     * depends on kind.
     */
    override fun transform(obj: Any?): Any? {
        return toJsonArray(obj as List<*>?)
    }

    fun toJsonArray(list: List<*>?): JSONArray? {
        // Kind 26 encodes NamedStages items; every other kind encodes NetworkLog items.
        when (this.kind) {
            26 -> {
                // Any exception inside, such as an element that is not a NamedStages, is swallowed
                // and gives null rather than a partial array.
                return runCatching {
                    // A null or empty list gives null, not an empty array.
                    if (list == null || list.isEmpty()) {
                        null
                    } else {
                        val objects = ArrayList<JSONObject>()
                        for (element in list) {
                            val item = element as NamedStages
                            val stages = item.stages
                            // Items whose stages are null or empty are dropped, so three items
                            // where one has no stages give a two-element array of {"n", "stgs"}
                            // objects.
                            val stagesObject = if (stages != null && stages.isNotEmpty()) JSONObject().apply {
                                put("n", item.name)
                                put("stgs", JSONArray(item.stages))
                            } else null
                            if (stagesObject != null) {
                                objects.add(stagesObject)
                            }
                        }
                        JSONArray(objects)
                    }
                }.getOrNull()
            }
            else -> {
                val logsArray = JSONArray()
                // Unlike the kind 26 branch, nothing catches errors here: a null list throws, and
                // so does an element that is not a NetworkLog.
                for (element in list!!) {
                    val networkLog = element as NetworkLog
                    val logObject = JSONObject()
                    if (networkLog.getMethod() != null) {
                        // The method is lowercased with the default locale, so "GET" is written as
                        // "get".
                        logObject.put("m", networkLog.getMethod().lowercase(Locale.getDefault()))
                    }
                    if (networkLog.getUrl() != null) {
                        logObject.put("u", networkLog.getUrl())
                    }
                    // Radio and carrier are written only when non-empty, whereas method and URL
                    // are written whenever they are non-null.
                    if (!TextUtils.isEmpty(networkLog.getRadio())) {
                        logObject.put("ra", networkLog.getRadio())
                    }
                    if (!TextUtils.isEmpty(networkLog.getCarrier())) {
                        logObject.put("ca", networkLog.getCarrier())
                    }
                    val responseCode = networkLog.getResponseCode()
                    val grpcMethod = networkLog.getGrpcMethod()
                    // A non-null gRPC method is wrapped as {"m": method}; whether it exists also
                    // decides below whether a zero status code is written.
                    val grpcObject = grpcMethod?.let { JSONObject().apply { put("m", it) } }

                    val hasGrpc = grpcObject != null
                    if (grpcObject != null) {
                        logObject.put("grpc", grpcObject)
                    }
                    val clientErrorMessage = networkLog.getClientErrorMessage()
                    val clientErrorCode = networkLog.getClientErrorCode()
                    // The client error object exists only when there is a message or a positive
                    // code; a code of zero or less is never written.
                    val clientErrorObject = if (clientErrorMessage == null && clientErrorCode <= 0) null else JSONObject().apply {
                        if (clientErrorMessage != null) {
                            put("e", clientErrorMessage)
                        }
                        if (clientErrorCode > 0) {
                            put("c", clientErrorCode)
                        }
                    }

                    // A client error replaces the status code entirely; otherwise "sc" is written
                    // when the code is positive, or when it is zero and a gRPC method exists. For
                    // example, code 0 without gRPC is omitted, code 0 with gRPC writes 0, and code
                    // -1 is never written.
                    if (clientErrorObject != null) {
                        logObject.put("cse", clientErrorObject)
                    } else if (responseCode >= 0 && (hasGrpc || responseCode > 0)) {
                        logObject.put("sc", responseCode)
                    }

                    // Request details go under "rq" only if there is a positive body size, a
                    // content type or headers; the header and content-type text pass through
                    // stripBrackets.
                    val requestObject = if (networkLog.getRequestBodySize() <= 0L && networkLog.getRequestContentType() == null && networkLog.getRequestHeaders() == null) null else JSONObject().apply {
                        if (networkLog.getRequestBodySize() > 0L) {
                            put("ps", networkLog.getRequestBodySize())
                        }
                        networkLog.getRequestHeaders()?.let { put("h", stripBrackets(it)) }
                        networkLog.getRequestContentType()?.let { put("ct", stripBrackets(it)) }
                    }

                    if (requestObject != null) {
                        logObject.put("rq", requestObject)
                    }

                    // Applies the same rule as the request object to the response size, headers
                    // and content type, under "rs".
                    val responseObject = if (networkLog.getResponseBodySize() <= 0L && networkLog.getResponseContentType() == null && networkLog.getResponseHeaders() == null) null else JSONObject().apply {
                        if (networkLog.getResponseBodySize() > 0L) {
                            put("ps", networkLog.getResponseBodySize())
                        }
                        networkLog.getResponseHeaders()?.let { put("h", stripBrackets(it)) }
                        networkLog.getResponseContentType()?.let { put("ct", stripBrackets(it)) }
                    }

                    if (responseObject != null) {
                        logObject.put("rs", responseObject)
                    }

                    if (networkLog.getResponseTime() > 0L) {
                        logObject.put("rt", networkLog.getResponseTime())
                    }
                    // The background flag, like the user-modified flag further down, is written
                    // for every entry, unlike the optional fields around it.
                    logObject.put("bg", networkLog.isBackground())
                    if (networkLog.getStartTime() != null) {
                        logObject.put("st", networkLog.getStartTime())
                    }
                    if (networkLog.getAttributes() != null) {
                        // The attributes are copied into a nested JSON object under "att".
                        logObject.put("att", JSONObject(networkLog.getAttributes()))
                    }
                    val queryName = networkLog.getGraphQlQueryName()
                    if (queryName != null) {
                        val graphQlObject = JSONObject()
                        graphQlObject.put("qn", queryName)
                        logObject.put("gql", graphQlObject)
                    }
                    networkLog.getServerSideError()?.let {
                        val serverErrorObject = JSONObject()
                        serverErrorObject.put("e", it)
                        logObject.put("sse", serverErrorObject)
                    }
                    logObject.put("um", networkLog.getUserModified())
                    // The object is appended before the latency spans and trace fields are added;
                    // JSONArray keeps the reference, so those later puts still appear in the
                    // result.
                    logsArray.put(logObject)
                    val latencySpans = networkLog.getLatencySpans()
                    // The spans are parsed as JSON array text; a parse error is logged through
                    // CacheWriter and only the "stgs" key is left out, so the whole list does not
                    // fail.
                    val spansArray = latencySpans?.let {
                        try {
                            JSONArray(it)
                        } catch (exception: JSONException) {
                            CacheWriter.logError(0, "Exception while parsing NetworkLogs latency spans", exception)
                            null
                        }
                    }
                    if (spansArray != null) {
                        logObject.put("stgs", spansArray)
                    }
                    networkLog.getExternalTraceId()?.let { logObject.put("eti", it) }
                    networkLog.getExternalTraceStartTime()?.let { logObject.put("etst", it) }
                }
                return logsArray
            }
        }
    }

    /**
     * Builds TimedEvent objects from a joined result in which one event spans one or more
     * consecutive rows, each carrying one attribute key and value.
     */
    override fun fromCursor(cursor: Cursor?): ArrayList<TimedEvent>? {
        // A null cursor or one with no rows gives null rather than an empty list; this method
        // moves the cursor but does not close it.
        if (cursor == null || !cursor.moveToFirst()) return null
        val events = ArrayList<TimedEvent>()
        // getColumnIndexOrThrow makes a missing column fail with IllegalArgumentException before
        // any row is read.
        val idIndex = cursor.getColumnIndexOrThrow("id")
        val nameIndex = cursor.getColumnIndexOrThrow("name")
        val startTimeStampIndex = cursor.getColumnIndexOrThrow("start_time_stamp_mu")
        val startTimeIndex = cursor.getColumnIndexOrThrow("start_time_mu")
        val endTimeIndex = cursor.getColumnIndexOrThrow("end_time_mu")
        val endReasonIndex = cursor.getColumnIndexOrThrow("end_reason")
        val backgroundIndex = cursor.getColumnIndexOrThrow("is_background")
        val coreSessionIdIndex = cursor.getColumnIndexOrThrow("first_core_session_id")
        val keyIndex = cursor.getColumnIndexOrThrow("key")
        val valueIndex = cursor.getColumnIndexOrThrow("value")
        // -1 stands for "no event yet", so the first row starts an event unless its own id is -1.
        var lastId = -1L
        var attributes: HashMap<String, String?>? = null
        do {
            // Rows of one event follow each other; a new id starts a new event.
            val id = cursor.getLong(idIndex)
            // Rows must be grouped by id; if an id appears again after a different id, a second
            // TimedEvent is created for it.
            if (lastId != id) {
                // Each event gets a new map, which is passed to its constructor; later rows with
                // the same id put into this same map.
                attributes = HashMap()
                val name = cursor.getString(nameIndex)
                val startTimeStamp = cursor.getLong(startTimeStampIndex)
                val startTime = cursor.getLong(startTimeIndex)

                val endTimeValue = cursor.getLong(endTimeIndex)
                // The raw long is read first, but a SQL NULL end time becomes null rather than 0.
                val endTime = if (cursor.isNull(endTimeIndex)) null else endTimeValue

                val endReason = cursor.getInt(endReasonIndex)
                val background = cursor.getInt(backgroundIndex)
                // is_background counts as true only when the column holds exactly 1.
                events.add(TimedEvent(name, startTimeStamp, startTime, endTime, endReason, background == 1, cursor.getString(coreSessionIdIndex), attributes))
                lastId = id
            }
            val key = cursor.getString(keyIndex)
            // Rows with a null key or null value add nothing, so an event with no attributes can
            // come from a single row whose key is NULL.
            if (key != null) {
                val value = cursor.getString(valueIndex)
                if (value != null) {
                    attributes?.put(key, value)
                }
            }
        } while (cursor.moveToNext())
        return events
    }

    /**
     * Kind 19 resolves FlowAction numbers and every other kind resolves EnumType numbers; what an
     * unknown number gives is up to those forNumber methods.
     */
    override fun findValueByNumber(number: Int): Internal.EnumLite? {
        return when (kind) {
            19 -> FlowAction.forNumber(number)
            else -> EnumType.forNumber(number)
        }
    }

    override fun onActivity(activity: Activity) {
    }

    /**
     * Kind 23 delegates to CacheWriter.resolveDependency; other kinds return a shared
     * ServiceLocator that CacheWriter holds by weak reference.
     */
    override fun provide(): Any? {
        when (kind) {
            23 -> return CacheWriter.resolveDependency()
            else -> {
                // The reference is read once without the lock and again inside it, so callers that
                // find it empty at the same time create only one locator between them.
                var locator: Any? = CacheWriter.serviceLocatorRef?.get()
                if (locator == null) {
                    // The lock is the AppStateMonitor class object, so this block waits on any
                    // other code that synchronizes on that class.
                    synchronized(AppStateMonitor::class.java) {
                        locator = CacheWriter.serviceLocatorRef?.get()
                        if (locator == null) {
                            val created = CacheWriter.createServiceLocator()
                            // If creation gives null, the stored reference is left unchanged and
                            // null is returned, so the next call tries again.
                            if (created != null) {
                                // The weak reference lets the locator be collected once nothing
                                // else holds it, after which the next call creates a new one.
                                CacheWriter.serviceLocatorRef = WeakReference(created)
                            }
                            locator = created
                        }
                    }
                }
                return locator as ServiceLocator?
            }
        }
    }

    override fun zzd(str: String?, i: Int): zzo? {
        return null
    }

    override fun zzl(str: String?): zzo? {
        return null
    }

    /**
     * Interpolates the left and right edges linearly between the two tabs' bounds and keeps the
     * drawable's top and bottom. For example, start 100..180, end 300..420 and fraction 0.25 give
     * left 150 and right round(0.25 * 240) + 180 = 240.
     */
    fun updateIndicatorBounds(tabLayout: TabLayout, startTab: View, endTab: View, fraction: Float, drawable: Drawable) {
        val startBounds = getTabBounds(tabLayout, startTab)
        val endBounds = getTabBounds(tabLayout, endTab)
        val startLeft = startBounds.left.toInt()
        val endLeft = endBounds.left.toInt()
        val linearInterpolator: LinearInterpolator = AnimationInterpolators.LINEAR
        val left = Math.round((endLeft - startLeft) * fraction) + startLeft
        val top = drawable.bounds.top
        val startRight = startBounds.right.toInt()
        drawable.setBounds(left, top, Math.round(fraction * (endBounds.right.toInt() - startRight)) + startRight, drawable.bounds.bottom)
    }

    companion object {
        /**
         * A null view gives an empty RectF at the origin; a full-width indicator or a view that is
         * not a BaseFragment gives the view's own frame.
         */
        fun getTabBounds(tabLayout: TabLayout, view: View?): RectF {
            if (view == null) {
                return RectF()
            }
            if (tabLayout.isTabIndicatorFullWidth || view !is BaseFragment) {
                return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
            }

            // Centres a rectangle of the content size on the view, at least 24dp wide. A view
            // spanning 100..300 with contentWidth 40 and a minimum of 72px gives centre 200, half
            // width 36 and edges 164..236; integer division rounds odd sizes down.
            val contentWidth = view.contentWidth
            val contentHeight = view.contentHeight
            val minWidth = ActivityInjector.dpToPx(24, view.context).toInt()
            val width = if (contentWidth < minWidth) minWidth else contentWidth
            val centerX = (view.left + view.right) / 2
            val centerY = (view.top + view.bottom) / 2
            val halfWidth = width / 2
            val top = centerY - contentHeight / 2
            val bottom = contentHeight / 2 + centerY
            return RectF((centerX - halfWidth).toFloat(), top.toFloat(), (halfWidth + centerX).toFloat(), bottom.toFloat())
        }

        /**
         * Builds a UserAction for the token taken from the intent and writes it through the
         * UserActions API, with a schema.org completed or failed status.
         */
        fun reportActionStatus(intent: Intent, completed: Boolean) {
            val status: String = if (completed) {
                "http://schema.org/CompletedActionStatus"
            } else {
                "http://schema.org/FailedActionStatus"
            }
            // If the extra is missing, the actionToken!! below throws NullPointerException before
            // anything is written.
            val actionToken = intent.getStringExtra("actions.fulfillment.extra.ACTION_TOKEN")
            val tokens = arrayOfNulls<String>(1)
            val builder = e_2(5)
            Preconditions.checkNotNull(actionToken!!)
            builder.g = actionToken
            Preconditions.checkNotNull(status)
            builder.f = status
            Preconditions.checkNotNull(builder.g as String, "setActionToken is required before calling build().")
            Preconditions.checkNotNull(builder.f as String, "setActionStatus is required before calling build().")
            tokens[0] = builder.g as String?
            builder.o("actionToken", tokens)
            // If b has no value, "AssistAction" is stored in it and also passed to o under "name".
            if (builder.b == null) {
                Preconditions.checkNotNull("AssistAction")
                builder.b = "AssistAction"
                builder.o("name", "AssistAction")
            }
            if (builder.c == null) {
                // The token is appended to the URL as it stands, so token "abc" gives a URL ending
                // in invocation=abc.
                val url = "https://developers.google.com/actions?invocation=" + (builder.g as String?)
                Preconditions.checkNotNull(url)
                builder.c = url
                builder.o("url", url)
            }
            Preconditions.checkNotNull(builder.b as String, "setObject is required before calling build().")
            Preconditions.checkNotNull(builder.c as String, "setObject is required before calling build().")
            // When e holds no metadata, a new ActionMetadata(true) is used.
            val action = UserAction(
                builder.a as String?,
                builder.b as String?,
                builder.c as String?,
                builder.d as String?,
                builder.e as ActionMetadata? ?: ActionMetadata(true),
                builder.f as String?,
                builder.h as Bundle?
            )
            // The UserActions holder is created lazily under a lock on its class and kept by weak
            // reference, so it is built again if it has been collected.
            val userActions: UserActions = synchronized(UserActions::class.java) {
                UserActions.instanceRef?.get() as UserActions? ?: run {
                    val app = g_2.c()
                    app.a()
                    val context = app.a
                    val created = UserActions()
                    created.api = UserActionsApi(context, zzf.zzg, null, h_2(16))
                    UserActions.instanceRef = WeakReference(created)
                    created
                }
            }
            val actions = arrayOf(action)
            // The metadata status is set on the action after it is built and before the write
            // call, so the written action carries it.
            action.metadata.status = 2
            userActions.api.doWrite(WriteActionsCall(actions))
        }

        /**
         * Checks whether bytes in [start, limit) form well-formed UTF-8. It first skips the ASCII
         * prefix, where signed bytes are non-negative, and then walks multi-byte sequences.
         */
        fun isUtf8(start: Int, limit: Int, bytes: ByteArray): Boolean {
            var index = start
            while (index < limit && bytes[index] >= 0) {
                index++
            }
            if (index < limit) {
                while (index < limit) {
                    val next = index + 1
                    var lead = bytes[index].toInt()
                    if (lead < 0) {
                        // Signed leads below -32 are two-byte leads (0xC0 to 0xDF). The -62 bound
                        // rejects the overlong 0xC0 and 0xC1 leads, and a continuation byte must
                        // be at most -65 (0xBF).
                        if (lead < -32) {
                            // A two-byte lead in the last position leaves lead negative, so the
                            // check after the branches returns false.
                            if (next < limit) {
                                if (lead >= -62) {
                                    index += 2
                                    if (bytes[next] > -65) {
                                        return false
                                    }
                                    continue
                                }
                                return false
                            }
                        } else if (lead < -16) {
                            // Three-byte leads: after lead -32 (0xE0) the second byte must be at
                            // least -96 (0xA0), which rejects overlong forms, and after lead -19
                            // (0xED) it must be below -96, which rejects surrogates.
                            if (next < limit - 1) {
                                val third = index + 2
                                val second = bytes[next].toInt()
                                if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
                                    index += 3
                                    if (bytes[third] > -65) {
                                        return false
                                    }
                                    continue
                                }
                                return false
                            }
                            // Too few bytes remain for a whole three-byte sequence, so the tail is
                            // passed to s1_2.a and its result is tested after the branches.
                            lead = s1_2.a(next, limit, bytes)
                        } else {
                            // Four-byte leads: the shift test below combines the lead and second
                            // byte to reject overlong forms and code points above U+10FFFF, as
                            // UTF-8 requires for leads from 0xF0 to 0xF4 and above.
                            if (next < limit - 2) {
                                val third = index + 2
                                var second = bytes[next].toInt()
                                if (second <= -65) {
                                    second += 112
                                    if (((second + (lead shl 28)) shr 30) == 0) {
                                        val fourth = index + 3
                                        if (bytes[third] <= -65) {
                                            index += 4
                                            if (bytes[fourth] > -65) {
                                                return false
                                            }
                                            continue
                                        }
                                        return false
                                    }
                                }
                                return false
                            }
                            // As in the three-byte case, a truncated four-byte tail is handed to
                            // s1_2.a and its result decides the outcome.
                            lead = s1_2.a(next, limit, bytes)
                        }
                        // Incomplete trailing sequence: valid only if no state remains.
                        if (lead == 0) {
                            break
                        }
                        return false
                    }
                    // A non-negative byte between multi-byte sequences is a single ASCII character
                    // and advances the index by one.
                    index = next
                }
            }
            return true
        }
    }
}
