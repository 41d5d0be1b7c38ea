package io.heap.core

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.brilaro.Logger2
import app.geo.CarouselFragment
import app.executor.Executors2
import app.tracking2.FrozenEventDbHelper
import io.heap.core.api.plugin.contract.Source
import org.json.JSONArray
import org.json.JSONObject
import report.ReportSource
import stubs.sdkserver.SdkServer
import java.util.Date
import java.util.UUID

/**
 * The analytics entry point. While recording, each tracked event is kept in the frozen_event
 * table (FrozenEventDbHelper) with the identity, user properties and session it was tracked under,
 * then sent on in batches to the collector (/api/capture/v2/track); a batch the collector takes
 * (200) or rejects (400) is deleted, any other answer keeps it for the next flush.
 */
object Heap {
    private const val TRACK_PATH = "/api/capture/v2/track"
    private const val BATCH_SIZE = 100

    private var dbHelper: FrozenEventDbHelper? = null
    private var dbContext: Context? = null
    private var environmentId: String? = null
    private var identity: String? = null
    private var userId: String = UUID.randomUUID().toString()
    private var sessionId: String = UUID.randomUUID().toString()
    private val userProperties = LinkedHashMap<String, Any?>()
    private val sources = LinkedHashMap<String, Source>()

    /** Sends a batch; returns the collector's status code. Replaced in tests to see error paths. */
    @JvmField
    var transport: (String, JSONObject) -> Int = { path, body -> SdkServer.receive("heap", path, "POST", emptyMap(), body).first }

    @JvmStatic
    @Synchronized
    fun startRecording(context: Context, envId: String) {
        val appContext = context.applicationContext ?: context
        if (dbContext !== appContext) {
            dbHelper = FrozenEventDbHelper(appContext)
            dbContext = appContext
        }
        environmentId = envId
        sessionId = UUID.randomUUID().toString()
    }

    /** Registers a source under its name; a later source of the same name replaces it. */
    @JvmStatic
    @Synchronized
    fun addSource(source: Source) {
        sources[source.name] = source
    }

    @JvmStatic
    @Synchronized
    fun stopRecording() {
        environmentId = null
    }

    @JvmStatic
    @Synchronized
    fun isRecording(): Boolean = environmentId != null && dbHelper != null

    @JvmStatic
    @Synchronized
    fun identify(identity: String) {
        // The anonymous user takes the identity; switching to another identity starts a new user
        // and session; the same identity changes nothing.
        if (identity == this.identity) return
        if (this.identity != null) {
            userId = UUID.randomUUID().toString()
            sessionId = UUID.randomUUID().toString()
            userProperties.clear()
        }
        this.identity = identity
    }

    @JvmStatic
    @Synchronized
    fun resetIdentity() {
        if (identity == null) return
        identity = null
        userId = UUID.randomUUID().toString()
        sessionId = UUID.randomUUID().toString()
        userProperties.clear()
    }

    @JvmStatic
    @Synchronized
    fun getIdentity(): String? = identity

    @JvmStatic
    @Synchronized
    fun addUserProperties(properties: Map<String, Any?>) {
        userProperties.putAll(properties)
    }

    /** Keeps the event when recording (nothing otherwise) and schedules a flush. */
    @JvmStatic
    @JvmOverloads
    fun track(event: String, properties: Map<String, Any?> = emptyMap()) {
        val db: SQLiteDatabase
        val message: JSONObject
        synchronized(this) {
            val env = environmentId ?: return
            db = (dbHelper ?: return).writableDatabase
            message = JSONObject()
                .put("type", "track")
                .put("event", event)
                .put("properties", JSONObject(properties))
                .put("user_properties", JSONObject(userProperties as Map<*, *>))
                .put("environment_id", env)
                .put("user_id", userId)
                .put("identity", identity ?: JSONObject.NULL)
                .put("session_id", sessionId)
                .put("time", System.currentTimeMillis())
        }
        synchronized(db) {
            db.insert("frozen_event", null, ContentValues().apply { put("data", message.toString().toByteArray()) })
        }
        Executors2.getExecutor("heap-upload").execute { flush() }
    }

    /**
     * Tracks a notification interaction that [source] reports, as of [timestamp], under the
     * source's name and version with the interaction's own properties.
     */
    @JvmStatic
    fun trackNotificationInteraction(interaction: CarouselFragment, timestamp: Date, source: ReportSource) {
        track(
            "notification_interaction",
            source.properties + interaction.properties + mapOf(
                "source" to source.name, "source_version" to source.version, "interaction_time" to timestamp.time
            )
        )
    }

    /** A new interaction event to be filled in by a capture, or null while not recording. */
    @JvmStatic
    fun uncommittedInteractionEvent(sourceInfo: SourceInfo): InteractionEvent? =
        if (isRecording()) InteractionEvent(sourceInfo) else null

    /**
     * Tracks a captured interaction as an "interaction" event: its input kind, when it happened,
     * the source it came from, and the touched view's name, text and resource id, followed by its
     * ancestors' names (outermost last).
     */
    @JvmStatic
    fun commitInteraction(event: InteractionEvent) {
        val components = event.components.orEmpty()
        val first = components.firstOrNull()
        track(
            "interaction",
            mapOf(
                "input_type" to event.inputType?.name,
                "interaction_time" to event.timestamp.time,
                "source" to event.sourceInfo.name,
                "source_version" to event.sourceInfo.version,
                "target" to first?.name,
                "target_text" to first?.text,
                "target_id" to first?.resourceId,
                "hierarchy" to components.joinToString(" > ") { it.name }
            )
        )
    }

    /** Sends the kept events, oldest first; returns false when the collector refused a batch. */
    @JvmStatic
    fun flush(): Boolean {
        val db = synchronized(this) { dbHelper ?: return true }.writableDatabase
        while (true) {
            val ids = ArrayList<Long>()
            val events = JSONArray()
            synchronized(db) {
                db.query("frozen_event", arrayOf("_id", "data"), null, null, null, null, "_id ASC", BATCH_SIZE.toString()).use { c ->
                    while (c.moveToNext()) {
                        ids.add(c.getLong(0))
                        events.put(JSONObject(String(c.getBlob(1))))
                    }
                }
            }
            if (ids.isEmpty()) return true
            val status = try {
                transport(TRACK_PATH, JSONObject().put("events", events))
            } catch (e: Exception) {
                Logger2.logError("Heap", "Upload failed", e)
                -1
            }
            if (status != 200 && status != 201 && status != 400) return false
            synchronized(db) {
                db.delete("frozen_event", "_id <= ?", arrayOf(ids.last().toString()))
            }
        }
    }
}
