/*
 * Gathers several unrelated database and file helpers behind one integer type, and each method
 * picks its branch from that type. Schema upgrades for types 12 and 13 rebuild a table through
 * createTable, copyTableColumns, dropTable and renameTable, in that order. File helpers resolve
 * crash or background trace locations under a base directory. Session helpers update session_table
 * rows through the shared DatabaseManager. The companion turns app state items into a key/value
 * map, and run forwards a core task when capture and the feature flag allow it.
 */
package app.zalvolio.api

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.gm.guardian.util.ActivityInjector
import com.launchdarkly.sdk.g_2
import com.launchdarkly.sdk.j_2
import app.brilaro.Logger2
import app.executor.Executors2
import app.support2.UiUtils
import app.util.CoreUtils
import anr.SessionFileFilter
import nr.ConnectivityUtils
import iw.AppState
import iw.StateItem
import kv.DatabaseManager
import lv.SchemaMigration
import org.json.JSONArray
import app.report3.CaptureState
import app.report3.CaptureStateHolder
import app.report3.CoreRunnable
import app.report3.FeatureFlags
import app.report3.FeatureState
import app.report3.InstabugSdk
import rs.Provider2
import java.io.File
import java.util.HashMap

/**
 * Multi-purpose helper whose behaviour depends on [type]: session and survey table
 * migrations, crash and ANR file lookup, session sync bookkeeping and attribute filtering.
 */
class DatabaseMigrator(var type: Int) : Provider2, SchemaMigration, g_2 {

    /**
     * Keeps [type] only if it is one of the known modes, otherwise falls back to 0;
     * [extra] is ignored.
     */
    constructor(type: Int, @Suppress("UNUSED_PARAMETER") extra: Int) : this(
        when (type) {
            // Example: DatabaseMigrator(9, 0) gets type 0, and DatabaseMigrator(5, 0) keeps 5; 10
            // to 14, 21, 24 and 29 are not listed, so those branches are reachable only through
            // the other constructors.
            1, 2, 3, 4, 5, 7, 16, 17, 20, 22, 23, 26, 27 -> type
            else -> 0
        }
    )

    /**
     * No shown when expression has a branch for 29, so this instance takes the else branch
     * everywhere.
     */
    constructor() : this(29)

    companion object {
        /**
         * Builds a key/value map from the items of [user]; [type] selects how the "ff" item is handled.
         */
        @JvmStatic
        fun toFlagMap(user: AppState?, type: Int, mode: Boolean): Map<String, Any?> {
            val items: ArrayList<StateItem>? = user?.getStateItems(mode)
            // The list from getStateItems is changed in place for types 1 and 2, so the caller's
            // state items lose their "ff" entry. With duplicate keys, associate keeps the last
            // value.
            return when (type) {
                // Drops the "ff" entry and null keys, so a state with only "ff" yields an empty
                // map; a null state or list yields an empty map.
                0 -> items
                    ?.filter { it.key != "ff" }
                    ?.filter { it.key != null }
                    ?.associate { it.key!! to it.value }
                    ?: emptyMap()
                // The "ff" value must be a JSONArray or the cast throws. Afterwards the item goes
                // back at the end of the list under the same key, holding the value returned by
                // ActivityInjector.toJsonObject.
                1 -> {
                    // Replace the "ff" array with its object form.
                    items?.let { list ->
                        list.firstOrNull { it.key == "ff" }
                            ?.let { ff ->
                                list.remove(ff)
                                val array = ff.value as JSONArray
                                list.add(StateItem("ff", ActivityInjector.toJsonObject(array)))
                            }
                    }
                    items?.associate { it.key!! to it.value } ?: emptyMap()
                }
                // Example: items ff=[{a},{b}] and experiments=[x] give experiments=[x, s(a), s(b)]
                // with no "ff" key, where s is UiUtils.featureFlagToString. An existing
                // experiments array is appended to in place.
                2 -> {
                    // Move the "ff" entries into the "experiments" array.
                    items?.let { list ->
                        list.firstOrNull { it.key == "ff" }
                            ?.let { ff ->
                                list.remove(ff)
                                var experimentsState = list.firstOrNull { it.key == "experiments" }
                                if (experimentsState != null) {
                                    val array = ff.value as JSONArray
                                    for (i in 0 until array.length()) {
                                        val flag = UiUtils.featureFlagToString(array.getJSONObject(i))
                                        (experimentsState.value as JSONArray).put(flag)
                                    }
                                } else {
                                    val array = ff.value as JSONArray
                                    val newExperiments = JSONArray()
                                    for (i in 0 until array.length()) {
                                        newExperiments.put(UiUtils.featureFlagToString(array.getJSONObject(i)))
                                    }
                                    experimentsState = StateItem("experiments", newExperiments)
                                    list.add(experimentsState)
                                }
                            }
                    }
                    // Any other type also filters null keys, but it leaves "ff" unchanged.
                    items?.filter { it.key != null }?.associate { it.key!! to it.value } ?: emptyMap()
                }
                else ->
                    items?.filter { it.key != null }?.associate { it.key!! to it.value } ?: emptyMap()
            }
        }
    }

    /**
     * The branch is chosen from type, not from the argument: the casts assume the argument matches
     * that mode and throw ClassCastException otherwise.
     */
    override fun apply(arg: Any?): Any? {
        when (type) {
            24 -> return (arg as j_2).b
            21 -> {
                // Copies the attributes that pass validation into a new map.
                val attrs = arg as HashMap<String, String>?
                val map = HashMap<String, String>()
                // A null map gives an empty result rather than null. A key is kept only when
                // getUserAttributeType does not return 1 and isValidAttribute accepts the pair.
                if (attrs != null) {
                    for ((key, value) in attrs) {
                        if (CoreUtils.getUserAttributeType(key) != 1
                            && ConnectivityUtils.isValidAttribute(key, value)
                        ) {
                            map[key] = value
                        }
                    }
                }
                return map
            }
            else -> {
                // For every type other than 24 and 21, this returns field i of the argument.
                return if (type == 24) (arg as j_2).b else (arg as j_2).i
            }
        }
    }

    /**
     * For type 1 this has side effects: it creates the bg_anr directory and an empty trace-bl.txt
     * inside it if either is missing. Example: base /data/x gives /data/x/bg_anr/trace-bl.txt.
     * Other types only build the path base/crashes and create nothing.
     */
    fun resolveStorageFile(file: File): File {
        return when (type) {
            1 -> {
                // For type 1, findFirstChild always returns a path, so the non-null assertion
                // cannot fail here.
                val bgAnrDir = findFirstChild(file)!!
                if (!bgAnrDir.exists()) {
                    bgAnrDir.mkdirs()
                }
                var traceFile = File(
                    bgAnrDir.absolutePath + File.separator + "trace-bl.txt"
                )
                if (!traceFile.exists()) {
                    traceFile.createNewFile()
                }
                traceFile
            }
            else -> {
                File(file.absolutePath + File.separator + "crashes")
            }
        }
    }

    /**
     * Example: for a type other than 1, base /data/x and id s1 give /data/x/crashes/s1. The
     * directory is not created.
     */
    fun sessionDirectory(baseDirectory: File, sessionId: String): File {
        val parent = resolveStorageFile(baseDirectory)
        return File(parent.absolutePath + File.separator + sessionId)
    }

    fun renameTable(database: SQLiteDatabase, oldName: String, newName: String) {
        when (type) {
            // Table names are spliced into the SQL text, so callers must pass plain identifiers.
            12 -> database.execSQL("ALTER TABLE $oldName RENAME TO $newName")
            else -> database.execSQL("ALTER TABLE $oldName RENAME TO ".plus(newName))
        }
    }

    fun copyTableColumns(
        database: SQLiteDatabase,
        sourceTable: String,
        targetTable: String,
        columns: String
    ) {
        when (type) {
            // Type 12 names no target columns, so the source column list must match the target
            // table's column order and count. The session column list used by upgradeSchema does
            // match the type 12 table.
            12 -> database.execSQL(
                "INSERT INTO $targetTable SELECT $columns FROM $sourceTable"
            )
            else -> database.execSQL(
                "INSERT INTO $targetTable($columns) SELECT $columns FROM $sourceTable"
            )
        }
    }

    /**
     * Each id gets its own openDatabase call and a parameterized delete. An empty list does
     * nothing, and an id with no matching row is not an error.
     */
    fun deleteSessions(sessions: List<String>) {
        for (str in sessions) {
            val db = DatabaseManager.getInstance().openDatabase()
            try {
                db.delete("session_table", "session_id = ? ", arrayOf(str))
            } finally {
                synchronized(db) {}
            }
        }
    }

    /**
     * IF NOT EXISTS means an existing temp table is reused as it is, along with any rows it
     * already holds.
     */
    fun createTable(database: SQLiteDatabase, tableName: String) {
        when (type) {
            // This session schema has 18 columns in the same order as the column list used by
            // upgradeSchema type 12.
            12 -> database.execSQL(
                "CREATE TABLE IF NOT EXISTS $tableName ( " +
                        "session_id TEXT," +
                        "started_at INTEGER," +
                        "duration INTEGER," +
                        "user_events TEXT," +
                        "user_attributes TEXT," +
                        "user_events_keys TEXT," +
                        "user_attributes_keys TEXT," +
                        "user_email TEXT," +
                        "uuid TEXT," +
                        "user_name TEXT," +
                        "os TEXT," +
                        "app_token TEXT," +
                        "device TEXT," +
                        "sdk_version TEXT," +
                        "app_version TEXT," +
                        "crash_reporting_enabled INTEGER," +
                        "users_page_enabled INTEGER," +
                        "sync_status INTEGER" +
                        " )"
            )
            else -> database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + tableName + " ( " +
                        "survey_id INTEGER PRIMARY KEY," +
                        "survey_type INTEGER," +
                        "in_app_rating INTEGER DEFAULT 0 ," +
                        "survey_title TEXT," +
                        "survey_token TEXT," +
                        "conditions_operator TEXT," +
                        "answered INTEGER," +
                        "dismissed_at INTEGER," +
                        "shown_at INTEGER," +
                        "isCancelled INTEGER," +
                        "attemptCount INTEGER," +
                        "eventIndex INTEGER," +
                        "shouldShowAgain INTEGER," +
                        "paused INTEGER," +
                        "sessionCounter INTEGER," +
                        "questions TEXT," +
                        "thanks_list TEXT," +
                        "targetAudiences TEXT," +
                        "customAttributes TEXT," +
                        "userEvents TEXT," +
                        "surveyState TEXT," +
                        "surveyTargeting TEXT," +
                        "surveyTriggerEvent TEXT," +
                        "isLocalized BOOLEAN," +
                        "currentLocale TEXT," +
                        "supportedLocales TEXT" +
                        ")"
            )
        }
    }

    /**
     * A null database is tolerated only by type 10 and the else branch; types 12, 13 and 14 assert
     * it non-null.
     */
    override fun upgradeSchema(database: SQLiteDatabase?) {
        when (type) {
            10 -> {
                if (database != null) {
                    // The ON DELETE CASCADE clauses link spans to apm_session_table and span
                    // events to spans, so deleting a session removes its spans and their events.
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS apm_fragment_spans ( " +
                                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "fragment_name TEXT," +
                                "session_id INTEGER," +
                                " CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE " +
                                ")"
                    )
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( " +
                                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "event_name TEXT," +
                                "start_time INTEGER," +
                                "duration INTEGER," +
                                "fragment_id INTEGER," +
                                " CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE " +
                                ")"
                    )
                    // ADD COLUMN has no IF NOT EXISTS guard, so running this branch twice on the
                    // same database fails on the existing column. DEFAULT 0 fills existing rows.
                    database.execSQL(
                        String.format(
                            "ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0",
                            "apm_session_meta_data",
                            "fragment_spans_total_count",
                            " INTEGER"
                        )
                    )
                    database.execSQL(
                        String.format(
                            "ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0",
                            "apm_session_meta_data",
                            "fragment_spans_dropped_count",
                            " INTEGER"
                        )
                    )
                }
            }
            11 -> {
            }
            // Rebuilds session_table: create the temp table, copy the rows, drop the old table,
            // then rename. Copying has to come before the drop or the rows are lost, and the drop
            // has to come before the rename because the name is still taken until then.
            12 -> {
                val tempTable = "session_table_temp"
                createTable(database!!, tempTable)
                val columns = "session_id," +
                        "started_at," +
                        "duration," +
                        "user_events," +
                        "user_attributes," +
                        "user_events_keys," +
                        "user_attributes_keys," +
                        "user_email," +
                        "uuid," +
                        "user_name," +
                        "os," +
                        "app_token," +
                        "device," +
                        "sdk_version," +
                        "app_version," +
                        "crash_reporting_enabled," +
                        "users_page_enabled," +
                        "sync_status"
                copyTableColumns(database, "session_table", tempTable, columns)
                dropTable(database, "session_table")
                renameTable(database, tempTable, "session_table")
            }
            // Same rebuild for surveys_table. It uses the survey schema from createTable's else
            // branch, because type 13 is not 12.
            13 -> {
                val tempTable = "surveys_table_temp"
                createTable(database!!, tempTable)
                val columns = "survey_id," +
                        "survey_type," +
                        "survey_title," +
                        "survey_token," +
                        "conditions_operator," +
                        "answered," +
                        "dismissed_at," +
                        "shown_at," +
                        "isCancelled," +
                        "attemptCount," +
                        "eventIndex," +
                        "shouldShowAgain," +
                        "paused," +
                        "sessionCounter," +
                        "questions," +
                        "thanks_list," +
                        "targetAudiences," +
                        "customAttributes," +
                        "userEvents," +
                        "surveyState," +
                        "surveyTargeting," +
                        "surveyTriggerEvent," +
                        "isLocalized," +
                        "supportedLocales," +
                        "currentLocale"
                copyTableColumns(database, "surveys_table", tempTable, columns)
                dropTable(database, "surveys_table")
                renameTable(database, tempTable, "surveys_table")
            }
            14 -> {
                // Creates two attribute tables with the same shape, one keyed to apm_network_log
                // and one to dangling_apm_network_log, each with cascading deletes.
                database!!.execSQL(
                    "CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( " +
                            "attribute_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "trace_id INTEGER," +
                            "attribute_key TEXT," +
                            "attribute_value TEXT," +
                            "CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE " +
                            ")"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( " +
                            "attribute_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "trace_id INTEGER," +
                            "attribute_key TEXT," +
                            "attribute_value TEXT," +
                            "CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE " +
                            ")"
                )
            }
            else -> {
                if (database != null) {
                    try {
                        database.query(
                            "bugs_table", null, null, null, null, null, null
                        ).use { cursor ->
                            // The table is only dropped when it holds no rows.
                            if (cursor == null || cursor.count <= 0) {
                                database.execSQL("DROP TABLE IF EXISTS bugs_table")
                            }
                        }
                    } catch (e: Exception) {
                        // If the query throws, for example because bugs_table does not exist, the
                        // drop still runs, and IF EXISTS keeps that harmless.
                        database.execSQL("DROP TABLE IF EXISTS bugs_table")
                    }
                }
            }
        }
    }

    /**
     * Returns null when listFiles returns null (the path is not a directory or cannot be read) or
     * when nothing matches. The entry treated as first depends on the order listFiles happens to
     * return.
     */
    fun findFirstChild(file: File): File? {
        return when (type) {
            1 -> {
                // For type 1 the path is built without checking that it exists.
                File(file.absolutePath + File.separator + "bg_anr")
            }
            else -> {
                val filter = SessionFileFilter(3)
                val field = file.listFiles(filter)
                if (field != null) {
                    field.firstOrNull() as File?
                } else {
                    null
                }
            }
        }
    }

    /**
     * IF EXISTS lets this run on a database where the table is already gone.
     */
    fun dropTable(database: SQLiteDatabase, tableName: String) {
        when (type) {
            12 -> database.execSQL("DROP TABLE IF EXISTS ".plus(tableName))
            else -> database.execSQL("DROP TABLE IF EXISTS ".plus(tableName))
        }
    }

    /**
     * Writes sync_status 2 to the row of each given id, one openDatabase call per id. Ids with no
     * row are skipped without error.
     */
    fun markSessionsAsSynced(sessions: List<String>) {
        for (str in sessions) {
            val db = DatabaseManager.getInstance().openDatabase()
            val values = ContentValues().also { it.put("sync_status", 2) }
            try {
                db.update(
                    "session_table",
                    values,
                    "session_id = ? ",
                    arrayOf(str)
                )
            } finally {
                synchronized(db) {}
            }
        }
    }

    /**
     * Only rows whose sync_status is 0 change, and they become 1, inside a single transaction.
     */
    fun markPendingSessions() {
        val manager = DatabaseManager.getInstance().openDatabase()
        val values = ContentValues()
        values.put("sync_status", 1)
        try {
            manager.beginTransaction()
            manager.update(
                "session_table",
                values,
                "sync_status = ? ",
                arrayOf(0.toString())
            )
            manager.setTransactionSuccessful()
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if update
            // throws, the change is rolled back.
            manager.endTransaction()
            synchronized(manager) {}
        }
    }

    /**
     * Looks two levels deep: the first match of filter 2 in sessionDir, then the first match of
     * filter 0 inside it. Returns null if either level has no match or cannot be listed.
     */
    fun findLatestSessionFile(sessionDir: File): File? {
        val filter1 = SessionFileFilter(2)
        val field1 = sessionDir.listFiles(filter1)
        val firstFile = if (field1 != null) {
            field1.firstOrNull() as File?
        } else {
            null
        }
        if (firstFile != null) {
            val filter2 = SessionFileFilter(0)
            val firstChild2 = firstFile.listFiles(filter2)
            if (firstChild2 != null) {
                return firstChild2.firstOrNull() as File?
            }
        }
        return null
    }

    /**
     * All three checks must pass before CoreRunnable(core, 4) is queued: the capture state must
     * not be NOT_BUILT, and the feature must be both available and enabled. The task is queued
     * while holding the lock on core.
     */
    override fun run() {
        if (InstabugSdk.getInstance() != null) {
            val core = InstabugSdk.getInstance().core
            if (CaptureStateHolder
                    .getInstance()
                    .state != CaptureState.NOT_BUILT
                && FeatureFlags.getInstance().isFeatureAvailable("INSTABUG")
                && FeatureFlags.getInstance().getFeatureState("INSTABUG") == FeatureState.ENABLED
            ) {
                synchronized(core) {
                    Executors2.execute(CoreRunnable(core, 4))
                }
            }
        }
        // Logged on every call, even when no task was queued.
        Logger2.logApiCall("IBG-Core", "disable")
    }
}
