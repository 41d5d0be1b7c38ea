/*
 * Keeps local storage for a messaging and analytics SDK: SQL schema creation and upgrades, a
 * read-message queue held in a registered cache, pause and resume state for automatic trip
 * tracking, and batching of sessions for upload. Instance behaviour is chosen by the integer
 * `kind` given at construction, and removeKey, apply and upgradeSchema each branch on it. The
 * companion holds the static helpers. The read-queue helpers only work once a `LocalDataStore`
 * built with caching enabled has registered the memory cache under "read_queue_memory_cache_key".
 * Before that they return an empty list or do nothing. pauseAutoTripTracking calls
 * checkAndResumeAutoTrip, so both read and write the same three pause preferences.
 */
package io

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import annotations.SerializedField

import app.background2.BackgroundActionTask

import binding.TextBindingAdapter

import chats.ReadMessage

import collections.CollectionUtils2

import com.instabug.library.model.session.CoreSession
import com.instabug.library.model.session.SessionMapper
import com.instabug.library.model.session.SessionRemoteEntity
import com.instabug.library.model.session.SessionsBatchDTO
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SchedulingMode as id_2
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.ZdThreads
import com.gallevo.sdk.database.SdkPreferences

import drive.data.PauseStatus

import executor.KeyRegistry
import executor.KeyRemover

import factories.FocusStateManager

import app.brilaro.Logger2

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

import app.apm.SessionDbTask

import app.mapping.ValueSummaryMapper

import app.zalvolio.api.DatabaseMigrator

import model.BaseTitleBinding

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import persistence.KeyCountContract

import rs.Provider2

import app.report3.ReflectionUtils

import app.report2.CacheWriter

import reporting.DataPolicyList
import reporting.PolicyStore

import sdk.SdkEvent

import app.session.SessionStateProvider
import app.session.SessionStateResolver

import storage.DbCursor

import app.support.Utils
import app.support.splitIntoChunks

import conditions.VersionCondition

import tasks.UserEventsTracker

import lv.SchemaMigration

import app.tasks3.BackgroundTask

import upload.UploadManager

import userdata.SessionDeviceInfo

import app.util.CoreUtils

import app.uuid.Controller

import app.widget.CommonUtils

/**
 * `kind` selects the branch taken by removeKey, apply and upgradeSchema. The private constructor's
 * `initialize` flag only controls whether a memory cache is registered in init.
 */
class LocalDataStore private constructor(@JvmField val kind: Int, initialize: Boolean) :
    Provider2, SchemaMigration, KeyRemover, com.launchdarkly.sdk.g_2 {
    init {
        // Kind 8 never registers the cache, even when `initialize` is true. Any other kind built
        // with `initialize` true adds a fresh PolicyStore under the memory-cache key each time one
        // is constructed.
        if (initialize && kind != 8) {
            val cache = PolicyStore("read_queue_memory_cache_key")
            DataPolicyList.getInstance().addCache(cache)
        }
    }

    /**
     * Uses the caching path: for any kind other than 8, construction registers the read-queue
     * memory cache.
     */
    constructor(idx: Int) : this(idx, true)

    /**
     * The second argument is never read. It only picks this overload, which skips cache
     * registration.
     */
    constructor(idx: Int, o: Any?) : this(idx, false)

    /**
     * Kind 3 removes the key from the read-queue memory cache and does nothing if no cache is
     * registered. A null key is passed to the cache unchanged. Every other kind removes from
     * KeyRegistry.keys, and a null key is ignored there.
     */
    override fun removeKey(key: String?) {
        when (kind) {
            3 -> {
                val cache = DataPolicyList.getInstance().getCache("read_queue_memory_cache_key")
                if (cache != null) cache.remove(key)
            }

            else -> {
                if (key != null) KeyRegistry.keys.remove(key)
            }
        }
    }

    /**
     * Kind 22 filters a list of VersionCondition, kind 23 returns the source's `a`, and every
     * other kind returns its `g`. Each branch casts `obj` without checking, so a wrong type throws
     * ClassCastException.
     */
    override fun apply(obj: Any?): Any? = when (kind) {
        22 -> {
            val list = obj as ArrayList<VersionCondition>
            val filtered = ArrayList<VersionCondition>()
            for (condition in list) {
                // Conditions with a null attribute are dropped. The others are kept in input
                // order, and duplicates survive. For example, attributes ["email", "foo", null,
                // "email"] yield the two "email" conditions.
                val attr = condition.attribute ?: continue
                when (attr) {
                    "days_since_signup", "app_version", "android_version", "date", "email",
                    "country", "days_since_dismiss", "app_version_v2", "sessions_count",
                    "last_seen" -> filtered.add(condition)
                }
            }
            filtered
        }

        23 -> {
            val source = obj as com.launchdarkly.sdk.j_2
            source.a
        }

        else -> {
            val source = obj as com.launchdarkly.sdk.j_2
            source.g
        }
    }

    /**
     * Each branch applies one schema step. The ALTER TABLE ADD COLUMN steps fail in SQLite if the
     * column already exists, so a branch must run only against a database that lacks those
     * columns. createTables already includes every column added here.
     */
    override fun upgradeSchema(db: SQLiteDatabase?) {
        when (kind) {
            // Needs a non-null db; the !! throws otherwise. createTables declares threads_details
            // directly, so new databases never need this step.
            13 -> db!!.execSQL("ALTER TABLE crashes_table ADD COLUMN threads_details TEXT")

            12 -> {
                if (db != null) {
                    // Both columns are also declared in createTables' anrs_table. Existing rows
                    // get "v1" and 0 from the defaults.
                    db.execSQL("ALTER TABLE anrs_table ADD COLUMN anr_version  TEXT  DEFAULT  \"v1\"")
                }
                if (db != null) {
                    db.execSQL("ALTER TABLE anrs_table ADD COLUMN early_anr  BOOLEAN  DEFAULT  0")
                }
            }

            11 -> {
                if (db != null) {
                    // IF EXISTS makes these drops harmless when the tables were never created.
                    db.execSQL("DROP TABLE IF EXISTS network_logs")
                    db.execSQL("DROP TABLE IF EXISTS instabug_logs")
                }
            }

            10 -> {
                if (db != null) {
                    // This CREATE is idempotent, but the two ALTERs after it are not. The
                    // statement text is repeated in createTables, so the two copies must be kept
                    // identical.
                    db.execSQL("CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )")
                    db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_total_count  INTEGER  DEFAULT  0")
                    db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_dropped_count  INTEGER  DEFAULT  0")
                }
            }

            9 -> {
                // Resets the whole database. Every table that createTables makes is dropped, plus
                // two older log tables, and then the schema is rebuilt empty, so all stored data
                // is lost.
                CommonUtils.execAll(
                    db,
                    "DROP TABLE IF EXISTS instabug_logs",
                    "DROP TABLE IF EXISTS network_logs",
                    "DROP TABLE IF EXISTS announcement_assets_table",
                    "DROP TABLE IF EXISTS feature_requests_table"
                )
                CommonUtils.execAll(
                    db,
                    "DROP TABLE IF EXISTS user_attributes_table",
                    "DROP TABLE IF EXISTS announcement_table",
                    "DROP TABLE IF EXISTS user_interaction",
                    "DROP TABLE IF EXISTS attachments"
                )
                CommonUtils.execAll(
                    db,
                    "DROP TABLE IF EXISTS user_events_logs",
                    "DROP TABLE IF EXISTS session_table",
                    "DROP TABLE IF EXISTS surveys_table",
                    "DROP TABLE IF EXISTS user"
                )
                CommonUtils.execAll(
                    db,
                    "DROP TABLE IF EXISTS crashes_table",
                    "DROP TABLE IF EXISTS anrs_table",
                    "DROP TABLE IF EXISTS execution_traces",
                    "DROP TABLE IF EXISTS execution_traces_attributes"
                )
                CommonUtils.execAll(
                    db,
                    "DROP TABLE IF EXISTS app_launch",
                    "DROP TABLE IF EXISTS app_launch_attributes",
                    "DROP TABLE IF EXISTS apm_network_log",
                    "DROP TABLE IF EXISTS apm_network_traces_attributes"
                )
                CommonUtils.execAll(
                    db,
                    "DROP TABLE IF EXISTS dangling_apm_network_traces_attributes",
                    "DROP TABLE IF EXISTS apm_session_table",
                    "DROP TABLE IF EXISTS apm_session_meta_data",
                    "DROP TABLE IF EXISTS apm_ui_loading"
                )
                CommonUtils.execAll(
                    db,
                    "DROP TABLE IF EXISTS apm_ui_loading_stages",
                    "DROP TABLE IF EXISTS apm_ui_traces",
                    "DROP TABLE IF EXISTS dangling_apm_network_log",
                    "DROP TABLE IF EXISTS dangling_execution_traces"
                )
                CommonUtils.execAll(
                    db,
                    "DROP TABLE IF EXISTS dangling_execution_traces_attributes",
                    "DROP TABLE IF EXISTS experiments_table",
                    "DROP TABLE IF EXISTS ndk_crashes_table",
                    "DROP TABLE IF EXISTS apm_experiment"
                )
                // The direct execSQL calls from here on need a non-null db; the !! throws
                // otherwise.
                db!!.execSQL("DROP TABLE IF EXISTS apm_fragment_spans")
                db.execSQL("DROP TABLE IF EXISTS apm_fragment_spans_events")
                db.execSQL("DROP TABLE IF EXISTS apm_compose_spans")
                db.execSQL("DROP TABLE IF EXISTS apm_web_view_trace")
                val items = arrayOf(
                    "DROP TABLE IF EXISTS apm_flow",
                    "DROP TABLE IF EXISTS apm_flow_attribute"
                )
                for (x in 0..1) {
                    db.execSQL(items[x])
                }
                // Recreates every table with its newest columns, so no ALTER branch applies to the
                // rebuilt schema.
                createTables(db)
            }

            else -> CommonUtils.execAll(
                db,
                "ALTER TABLE apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                "ALTER TABLE apm_network_log ADD COLUMN grpc_method_name TEXT",
                "ALTER TABLE dangling_apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                "ALTER TABLE dangling_apm_network_log ADD COLUMN grpc_method_name TEXT"
            )
        }
    }

    /**
     * Never returns null in practice: a missing cache yields a new empty list rather than null.
     */
    fun getReadQueueItems(): List<*>? {
        val cache = DataPolicyList.getInstance().getCache("read_queue_memory_cache_key")
        return if (cache != null) cache.getValues() else ArrayList<Any>()
    }

    /**
     * Reads (key, count) rows into SdkEvent objects. It returns null, not an empty list, when the
     * cursor has no rows. The cursor must be a DbCursor, or the casts throw.
     */
    fun readKeyCounts(cursor: Cursor): List<SdkEvent>? {
        try {
            val result = ArrayList<SdkEvent>()
            while ((cursor as DbCursor).delegate.moveToNext()) {
                val str = KeyCountContract.COLUMN_KEY
                // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks a "key"
                // or "count" column; the finally block still closes the cursor.
                val keyIdx = (cursor as DbCursor)
                    .delegate.getColumnIndexOrThrow("key")
                val keyVal = (cursor as DbCursor).getString(keyIdx)
                val countIdx = (cursor as DbCursor)
                    .delegate.getColumnIndexOrThrow("count")
                val count = (cursor as DbCursor).getInt(countIdx)
                result.add(SdkEvent(keyVal, count))
            }
            return if (result.isEmpty()) null else result
        } finally {
            (cursor as DbCursor).close()
        }
    }

    /**
     * Serialises each cached ReadMessage as {"chat_number", "message_id", "read_at"}. Two cached
     * messages give a two-element array, and an empty cache gives [].
     */
    fun toReadMessagesJson(): JSONArray {
        val json = JSONArray()
        val list = getReadQueueItems()
        // The !! cannot fail, because getReadQueueItems falls back to an empty list. Each item
        // must be a ReadMessage, or the cast throws.
        for (item in list!!) {
            val msg = item as ReadMessage
            try {
                val entry = JSONObject()
                entry.put("chat_number", msg.chatNumber)
                entry.put("message_id", msg.messageId)
                entry.put("read_at", msg.readAt)
                // The entry is appended only after all three puts succeed. An entry whose puts
                // throw JSONException is logged and left out, and the loop continues with the next
                // message.
                json.put(entry)
            } catch (e: JSONException) {
                Logger2.logError(
                    "IBG-BR",
                    "Error: " + e.message + " occurred while getting read messages"
                )
            }
        }
        return json
    }

    /**
     * Does nothing when no current state is set. Otherwise it notifies the listener, if one is
     * still referenced, with a null result, then gives the manager a fresh empty result holder.
     */
    override fun run() {
        val current = FocusStateManager.current
        if (current != null) {
            // The current state must be an UploadManager, or the cast throws.
            val manager = current as UploadManager
            manager.listenerRef?.get()?.onResult(null)
            manager.resultRef = AtomicReference(null)
        }
    }

    companion object {
        @JvmField
        var primaryInstance: LocalDataStore? = null

        /**
         * Holds the kind-3 instance created lazily by getInstance4.
         */
        @JvmField
        var instance: LocalDataStore? = null

        /**
         * The first call constructs kind 3 through the caching constructor, which also registers
         * the read-queue memory cache. Later calls return the same object.
         */
        @JvmStatic
        fun getInstance4(): LocalDataStore {
            if (instance == null) {
                instance = LocalDataStore(3)
            }
            return instance!!
        }

        /**
         * Saves in-memory cache data to disk
         */
        @JvmStatic
        fun saveMemoryCacheToDisk() {
            // Does nothing unless both the memory cache and the disk cache are registered.
            val memoryCache = DataPolicyList.getInstance().getCache("read_queue_memory_cache_key")
            val diskCache = DataPolicyList.getInstance().getCache("read_queue_disk_cache_key")
            if (memoryCache != null && diskCache != null) {
                Logger2.logDebug(
                    "IBG-BR",
                    "Saving In-memory cache to disk, no. of items to save is " + memoryCache.getValues()
                )
                DataPolicyList.getInstance()
                // Copies the memory cache's contents into the disk cache, converting entries with
                // ValueSummaryMapper(0).
                DataPolicyList.copyCache(memoryCache, diskCache, ValueSummaryMapper(0))
            }
        }

        /**
         * Resume auto trip tracking and check resumption status
         * @param context  valid [Context]
         * @return True if SDK has auto tracking paused otherwise false
         */
        @JvmStatic
        fun checkAndResumeAutoTrip(context: Context): Boolean {
            // Returns true when setup is invalid, so callers treat an unusable SDK as paused.
            if (!GallevoImpl.isSetupValid(context)) {
                return true
            }

            val currentTimeStamp = SystemClockHolder.now()
            val sdkPreferences = SdkPreferences.getInstance(context)

            val pausedTillTimestamp = sdkPreferences.pausedTillTimestamp
            val pausedAtTimestamp = sdkPreferences.pausedAtTimestamp

            // Either timestamp at -1 means no pause is recorded, so tracking counts as active.
            if (pausedTillTimestamp == -1L || pausedAtTimestamp == -1L) {
                return false
            }

            val pauseReason = sdkPreferences.pauseReason
            // A pause expires when its end time is at or before now. For example, a pause at 1000
            // until 5000 resumes when checked at 6000, but checking at 4000 returns true (still
            // paused).
            if (pausedTillTimestamp <= currentTimeStamp) {
                // The task gets the pause start, end and reason read before the preferences are
                // cleared below, so clearing does not affect what it receives.
                ZdThreads.postMessage(
                    BackgroundTask(
                        9,
                        pausedAtTimestamp,
                        pausedTillTimestamp,
                        pauseReason
                    )
                )
                // Reset all three values together, so the next call sees the -1 sentinel and
                // reports not paused.
                sdkPreferences.setPausedAtTimestamp(-1L)
                sdkPreferences.setPausedTillTimestamp(-1L)
                sdkPreferences.setPauseReason(null as id_2?)
                SdkUtils.logDebug(
                    "PauseManager\$Companion",
                    "isAutoTripTrackingPaused",
                    "Gallevo: Auto tracking resumed automatically"
                )
                return false
            }
            return true
        }

        /**
         * Adds a message to the in-memory cache.
         * @param readMessage the read message to be added to cache
         */
        @JvmStatic
        fun cacheReadQueueMessage(readMessage: ReadMessage) {
            // Messages are stored under their chat number. A message with a null chat number, or
            // any message arriving when no memory cache is registered, is silently dropped.
            Logger2.logVerbose("IBG-BR", "Adding message to read queue in-memory cache")
            val cache = DataPolicyList.getInstance().getCache("read_queue_memory_cache_key")
            if (cache != null && readMessage.chatNumber != null) {
                // The !! is needed because chatNumber is read again after the null check and
                // Kotlin cannot smart-cast that property.
                cache.put(readMessage.chatNumber!!, readMessage)
                Logger2.logVerbose(
                    "IBG-BR",
                    "Added message to read queue in-memory cache " + cache.size()
                )
            }
        }

        /**
         * Pause GallevoAPI until [resumptionTimestamp]
         * @param context valid [Context]
         * @param resumptionTimestamp epoch timestamp when Gallevo SDK should resume tracking
         * automatically
         * @param pauseReason reason for pausing Gallevo SDK
         */
        @JvmStatic
        fun pauseAutoTripTracking(
            context: Context,
            resumptionTimestamp: Long,
            pauseReason: id_2
        ): PauseStatus {
            if (!GallevoImpl.isSetupValid(context)) return PauseStatus.SDK_NOT_SETUP

            // A resumption time equal to now is accepted; only a strictly earlier one is rejected.
            if (resumptionTimestamp < SystemClockHolder.now()) return PauseStatus.EXPIRED_RESUMPTION_TIME_STAMP

            val sdkPreferences = SdkPreferences.getInstance(context)

            // A business-hours request never replaces a stored user pause, and it reports SUCCESS
            // without changing anything. The stored reason is read here, before
            // checkAndResumeAutoTrip has a chance to clear an expired pause.
            if (sdkPreferences.pauseReason == id_2.User && pauseReason == id_2.BusinessHours) {
                return PauseStatus.SUCCESS
            }

            // Because && binds tighter than ||, this reads: not currently paused, or (a user
            // request while a business-hours pause is stored). checkAndResumeAutoTrip may itself
            // clear an expired pause here first.
            if (!checkAndResumeAutoTrip(context) || pauseReason == id_2.User &&
                sdkPreferences.pauseReason == id_2.BusinessHours
            ) {
                // Start pausing when it is not paused already or user's pause wants to override business
                // hour pause
                sdkPreferences.setPausedAtTimestamp(SystemClockHolder.now())
            }
            // The end time and reason are always overwritten by the latest accepted request, even
            // when pausedAt is kept.
            sdkPreferences.setPausedTillTimestamp(resumptionTimestamp)
            // Store the most recent pause reason
            sdkPreferences.setPauseReason(pauseReason)
            // Posted after the preferences are written, so the task sees the new pause state.
            ZdThreads.post(context, BackgroundActionTask(28))
            return PauseStatus.SUCCESS
        }

        /**
         * Groups sessions into batch DTOs. Within a batch of two or more, fields with equal values
         * across all sessions are sent once as shared attributes, and each session carries only
         * its remaining fields.
         */
        @JvmStatic
        fun buildSessionDtos(listSize: Int, list: List<CoreSession>?): ArrayList<SessionsBatchDTO> {
            var listSize = listSize
            // A size below 1 is raised to 1, so zero or negative sizes still produce batches.
            if (listSize < 1) {
                listSize = 1
            }
            val partitioned: List<List<CoreSession>> =
                if (list != null && list.isNotEmpty()) {
                    splitIntoChunks(listSize, list, ArrayList())
                } else {
                    Collections.emptyList()
                }

            val arrayList = ArrayList<SessionsBatchDTO>()
            for (coreSessionsList in partitioned) {
                var sessionDTO: SessionsBatchDTO

                // An empty chunk still yields a DTO, with no shared attributes and no sessions.
                if (coreSessionsList.isEmpty()) {
                    sessionDTO = SessionMapper.toDTO(
                        Collections.emptyMap(),
                        Collections.emptyList()
                    )
                } else if (coreSessionsList.size == 1) {
                    // A single session is mapped whole; there is nothing to compare it against.
                    sessionDTO =
                        SessionMapper.toDTO(SessionMapper.toRemoteEntity(coreSessionsList[0]))
                } else {
                    val firstSession = coreSessionsList[0]
                    val restOfSessions = coreSessionsList.subList(1, coreSessionsList.size)

                    val attributes = HashMap<String, Any>()
                    // declaredFields covers only the session class's own fields, not inherited
                    // ones. Only fields annotated with SerializedField are considered.
                    for (field in firstSession.javaClass.declaredFields) {
                        field.isAccessible = true
                        if (field.getAnnotation(SerializedField::class.java) != null) {
                            // A field is shared only if every other session holds an equal non-null value
                            var areEqual = true
                            for (otherSession in restOfSessions) {
                                // The field is looked up by name on each other session's class. If
                                // it is missing there, the field cannot be shared.
                                val otherField = ReflectionUtils.executor.executeOrNull(
                                    SessionDbTask(otherSession.javaClass, field.name, 2)
                                ) as Field?
                                if (otherField == null) {
                                    areEqual = false
                                    break
                                }
                                val value = ReflectionUtils.getFieldValue(field, firstSession)
                                val otherValue = ReflectionUtils.getFieldValue(otherField, otherSession)
                                // A null value in the first session is never shared, and neither
                                // is a value that differs in any other session. For example, three
                                // sessions that all have os "android" but different durations
                                // share os only.
                                if (value == null || value != otherValue) {
                                    areEqual = false
                                    break
                                }
                            }
                            if (areEqual) {
                                // The key comes from the first session's isUsersPageEnabled flag.
                                // Each session's own flag is used for its per-session keys below.
                                val key = Utils.getFieldSerializedName(
                                    field,
                                    firstSession.isUsersPageEnabled
                                )
                                val value = ReflectionUtils.getFieldValue(field, firstSession)
                                if (value != null) {
                                    attributes[key] = value
                                }
                            }
                        }
                    }

                    val sessions = ArrayList<SessionRemoteEntity>()
                    // Each session keeps only its non-null annotated fields whose key is not
                    // already shared, so no value is sent twice within a batch.
                    for (session in coreSessionsList) {
                        val commonKeys = attributes.keys
                        val map = HashMap<String, Any>()
                        for (field in session.javaClass.declaredFields) {
                            field.isAccessible = true
                            if (field.getAnnotation(SerializedField::class.java) != null) {
                                val key = Utils.getFieldSerializedName(
                                    field,
                                    session.isUsersPageEnabled
                                )
                                if (!commonKeys.contains(key)) {
                                    val value = ReflectionUtils.getFieldValue(field, session)
                                    if (value != null) {
                                        map[key] = value
                                    }
                                }
                            }
                        }
                        // Each entry carries the session's id together with its remaining field
                        // values.
                        sessions.add(SessionMapper.toRemoteEntity(session.id, map))
                    }
                    sessionDTO = SessionMapper.toDTO(attributes, sessions)
                }

                // For non-empty chunks, the DTO's productionUsage is copied from the CoreSession
                // returned by that helper for the chunk. Empty chunks keep the DTO's own value.
                if (!coreSessionsList.isEmpty()) {
                    sessionDTO.productionUsage =
                        (com.microsoft.identity.common.internal.commands.a_2.g(coreSessionsList, 1) as CoreSession)
                            .productionUsage
                }

                arrayList.add(sessionDTO)
            }
            return arrayList
        }

        @JvmStatic
        fun buildUserDataPayload(userDataProvider: SessionStateProvider): SessionDeviceInfo {
            // Throws ClassCastException if the provider is not a SessionStateResolver.
            userDataProvider as SessionStateResolver
            val uuid = Controller.getUuid()
            val email = Controller.getEmail()
            val name = Controller.getName()
            val isOptedIn = TextBindingAdapter.isOptedIn()
            val events = UserEventsTracker.getInstance().userEvents
            val mostRecentEvents = CollectionUtils2.toList(events)
            // runCatching captures any exception thrown while building the user-events JSON, so a
            // failure there does not stop the rest of the payload.
            val userEvents = runCatching { com.instabug.survey.UserEventsJson.b(mostRecentEvents).toString() }
            val userEventsError = userEvents.exceptionOrNull()
            if (userEventsError != null) {
                val errorMessage = "parsing user events got error: $userEventsError"
                // The failure is both reported and logged, and the payload then falls back to an
                // empty JSON array.
                CacheWriter.reportError(0, errorMessage, userEventsError)
                Logger2.logException("IBG-Core", errorMessage, userEventsError)
            }

            // getOrThrow is reached only on success, so it cannot throw here.
            val finalUserEvents = if (userEventsError != null) "[]" else userEvents.getOrThrow()

            val userDataHolder = object { var a: Any? = CoreUtils.getUserAttributes() }
            // User attributes pass through DatabaseMigrator(21).apply before use. Its result must
            // be a HashMap or null, or the cast on the next line throws.
            userDataHolder.a = DatabaseMigrator(21).apply(userDataHolder.a)
            val userData = userDataHolder.a as HashMap<String, Any?>?

            val finalUserData: String =
                if (userData == null || userData.isEmpty()) {
                    "{}"
                } else {
                    BaseTitleBinding().also {
                        it.values = userData
                    }.toString()
                }

            return SessionDeviceInfo(
                uuid,
                email,
                name,
                isOptedIn,
                finalUserData,
                finalUserEvents
            )
        }

        /**
         * This api creates schemes for a database
         */
        @JvmStatic
        fun createTables(database: SQLiteDatabase) {
            // CREATE TABLE IF NOT EXISTS leaves existing tables untouched and never adds new
            // columns to them, which is why upgradeSchema has separate ALTER steps. SQLite allows
            // a foreign key to name a table created later, so these groups need not follow
            // reference order.
            CommonUtils.execAll(
                database,
                "CREATE TABLE IF NOT EXISTS crashes_table ( crash_id TEXT, temporary_server_token TEXT, crash_message TEXT, crash_state TEXT, state TEXT, handled INTEGER, retry_count INTEGER," +
                    "threads_details TEXT" +
                    "," +
                    "fingerprint TEXT DEFAULT NULL,level INTEGER DEFAULT NULL,uuid TEXT DEFAULT NULL)",
                "CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)",
                "CREATE TABLE IF NOT EXISTS user ( uuid TEXT PRIMARY KEY,last_seen INTEGER,session_count INTEGER )",
                "CREATE TABLE IF NOT EXISTS surveys_table ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,in_app_rating INTEGER,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT,isDismissible BOOLEAN,session_id TEXT)",
            )
            // user_events_logs and user_interaction reference user(uuid) with ON DELETE CASCADE.
            // Their composite primary keys allow one row per uuid and event, or per survey, uuid
            // and action type.
            CommonUtils.execAll(
                database,
                "CREATE TABLE IF NOT EXISTS session_table ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER,production_usage TEXT,stitched_session_lead INTEGER,v2_session_sent BOOLEAN )",
                "CREATE TABLE IF NOT EXISTS user_events_logs ( uuid TEXT,is_anonymous BOOLEAN,event_identifier TEXT,event_logging_count INTEGER, " +
                        "CONSTRAINT uuid " +
                        "    FOREIGN KEY (uuid) " +
                        "    REFERENCES user (uuid) " +
                        "    ON DELETE CASCADE, PRIMARY KEY (uuid,event_identifier))",
                "CREATE TABLE IF NOT EXISTS attachments ( _id INTEGER PRIMARY KEY, name TEXT UNIQUE, local_path TEXT, url TEXT, type TEXT, attachment_state TEXT, video_encoded INTEGER, duration TEXT, encrypted INTEGER, report_id TEXT )",
                "CREATE TABLE IF NOT EXISTS user_interaction ( survey_id INTEGER,uuid TEXT,surveyTargeting TEXT,action_on_type INTEGER,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,sessionCounter INTEGER,is_already_shown INTEGER," +
                    "CONSTRAINT uuid " +
                    "    FOREIGN KEY (uuid) " +
                    "    REFERENCES user (uuid) " +
                    "    ON DELETE CASCADE,  PRIMARY KEY (survey_id,uuid,action_on_type))"
            )
            // user_attributes_table also cascades from user(uuid). Its (uuid, key) primary key
            // allows one value per attribute per user.
            CommonUtils.execAll(
                database,
                "CREATE TABLE IF NOT EXISTS announcement_table ( announcement_id INTEGER PRIMARY KEY,announcement_title TEXT,announcement_type INTEGER,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,announcement TEXT,isAlreadyShown INTEGER,targetAudiences TEXT,surveyEvents TEXT,announceAssetsStatus INTEGER,surveyState TEXT,isLocalized BOOLEAN,supportedLocales TEXT,currentLocale TEXT)",
                "CREATE TABLE IF NOT EXISTS user_attributes_table ( uuid TEXT,key TEXT,value TEXT,type INTEGER,is_anonymous BOOLEAN," +
                    "CONSTRAINT uuid " +
                    "    FOREIGN KEY (uuid) " +
                    "    REFERENCES user (uuid) " +
                    "    ON DELETE CASCADE, PRIMARY KEY (uuid,key ))",
                "CREATE TABLE IF NOT EXISTS feature_requests_table ( _id INTEGER PRIMARY KEY,title TEXT,description TEXT,status TEXT,likes_count INTEGER,comments_count INTEGER,liked INTEGER,date INTEGER,color_code TEXT,creator_name TEXT,ib_user_vote_status TEXT )",
                "CREATE TABLE IF NOT EXISTS announcement_assets_table ( asset_id INTEGER PRIMARY KEY,announcement_item_id INTEGER,asset_path TEXT)",
            )
            // The execution-trace and app-launch tables cascade from apm_session_table, and their
            // attribute tables cascade from the parent row.
            CommonUtils.execAll(
                database,
                "CREATE TABLE IF NOT EXISTS execution_traces ( trace_id INTEGER PRIMARY KEY,name TEXT,session_id INTEGER,start_time INTEGER,started_on_background INTEGER,ended_on_background INTEGER,duration INTEGER default -1, CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS execution_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES execution_traces(trace_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS app_launch ( app_launch_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER,name TEXT,screen_name TEXT,start_time INTEGER,duration INTEGER default -1, CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS app_launch_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,app_launch_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT app_launch_id FOREIGN KEY (app_launch_id) REFERENCES app_launch (app_launch_id) ON DELETE CASCADE )",
            )
            CommonUtils.execAll(
                database,
                "CREATE TABLE IF NOT EXISTS apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER,start_time INTEGER,executed_on_background INTEGER,url TEXT,method TEXT,request_headers TEXT,response_headers TEXT,request_content_type TEXT,response_content_type TEXT,duration INTEGER,response_code INTEGER,request_body_size INTEGER,response_body_size INTEGER,radio TEXT,error_message TEXT,carrier TEXT,graph_ql_query_name TEXT,server_side_error_message TEXT,client_side_error_code INTEGER,grpc_method_name TEXT,user_modified BOOLEAN DEFAULT 0,network_latency_spans TEXT,external_trace_id INTEGER DEFAULT  NULL ,external_trace_start_time_millis INTEGER DEFAULT  NULL , CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_ui_traces (id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER,trace_name TEXT,screen_title TEXT,duration INTEGER,small_drops_duration INTEGER,large_drop_duration INTEGER,batter_level INTEGER,power_save_more_enabled BOOLEAN,display_refresh_rate INTEGER,container_name TEXT,module_name TEXT,orientation TEXT,user_defined BOOLEAN,start_time INTEGER, CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )"
            )
            CommonUtils.execAll(
                database,
                "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_session_table ( session_id INTEGER PRIMARY KEY AUTOINCREMENT,core_session_id TEXT,core_session_version TEXT,os TEXT,uuid TEXT,app_version TEXT,started_at INTEGER,duration INTEGER,termination_code INTEGER,sync_status INTEGER default -1 )",
                "CREATE TABLE IF NOT EXISTS apm_session_meta_data ( session_id INTEGER NOT NULL UNIQUE,traces_total_count INTEGER default 0,app_launch_total_count INTEGER default 0,network_logs_total_count INTEGER default 0,ui_traces_total_count INTEGER default 0,traces_dropped_count INTEGER default 0,app_launch_dropped_count INTEGER default 0,network_logs_dropped_count INTEGER default 0,ui_traces_dropped_count INTEGER default 0,experiments_total_count INTEGER default 0,fragment_spans_total_count INTEGER default 0,fragment_spans_dropped_count INTEGER default 0,compose_spans_total_count INTEGER DEFAULT 0,compose_spans_dropped_count INTEGER DEFAULT 0,web_view_traces_total_count INTEGER DEFAULT 0,web_view_traces_dropped_count INTEGER DEFAULT 0,apm_flow_total_count INTEGER DEFAULT 0,apm_flow_dropped_count INTEGER DEFAULT 0, CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
            )
            CommonUtils.execAll(
                database,
                "CREATE TABLE IF NOT EXISTS dangling_apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT,start_time INTEGER,executed_on_background INTEGER,url TEXT,method TEXT,request_headers TEXT,response_headers TEXT,request_content_type TEXT,response_content_type TEXT,duration INTEGER,response_code INTEGER,request_body_size INTEGER,response_body_size INTEGER,radio TEXT,error_message TEXT,carrier TEXT,graph_ql_query_name TEXT,server_side_error_message TEXT,client_side_error_code INTEGER,grpc_method_name TEXT,user_modified BOOLEAN DEFAULT 0,network_latency_spans TEXT,external_trace_id INTEGER DEFAULT  NULL ,external_trace_start_time_millis INTEGER DEFAULT  NULL  )",
                "CREATE TABLE IF NOT EXISTS dangling_execution_traces ( trace_id INTEGER PRIMARY KEY,name TEXT,start_time INTEGER,started_on_background INTEGER,ended_on_background INTEGER,duration INTEGER default -1 )",
                "CREATE TABLE IF NOT EXISTS dangling_execution_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_execution_traces(trace_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS experiments_table ( experiment_id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT)",
            )
            CommonUtils.execAll(
                database,
                "CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT,uuid TEXT DEFAULT NULL)",
                "CREATE TABLE IF NOT EXISTS apm_experiment ( id INTEGER PRIMARY KEY AUTOINCREMENT,experiment_array BLOB,session_id INTEGER UNIQUE , CONSTRAINT session_id_foreign_key FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY AUTOINCREMENT,fragment_name TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT,event_name TEXT,start_time INTEGER,duration INTEGER,fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )",
            )
            // Must stay identical to the statement in upgradeSchema's kind 10 branch.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )")
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_web_view_trace ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,url TEXT,start_timestamp_micro INTEGER,duration_micro INTEGER,vitals_json TEXT DEFAULT  NULL ,is_full_screen BOOLEAN,ui_trace_id INTEGER, CONSTRAINT ui_trace_id, FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE );")
            val items = arrayOf<String>(
                "CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )",
                "CREATE TABLE IF NOT EXISTS apm_flow_attribute ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,flow_id INTEGER,key TEXT,value TEXT, CONSTRAINT flow_id FOREIGN KEY (flow_id) REFERENCES apm_flow(id)  ON DELETE CASCADE  )"
            )
            // Creates apm_flow before apm_flow_attribute, which references it.
            for (x in 0..1) {
                database.execSQL(items[x])
            }
        }
    }
}
