/*
 * Stores custom timing traces and their key/value attributes in two database tables, each reached
 * through a helper shared with other repositories. Starting a trace inserts a row with duration -1
 * and then trims the table to the newest configured number of rows. Reading returns every stored
 * trace with its attributes filled in from a second table. Traces can be removed by matching name,
 * start time and duration, or by name alone.
 */
package trace

import app.brilaro.Logger2
import app.brilaro.toDbInt
import app.util.AppUtils
import db.ContentValuesBuilder
import db.DbArgument
import java.lang.ref.WeakReference
import model.CustomTrace
import registry.DbHelperRegistry
import database.DatabaseManager
import database.InsertOperation

class TraceRepository {
    private val tracesDBHelper: TracesDBHelper
    private val attributesDBHelper: AttributesDBHelper

    init {
        // Shared helpers are reused while still referenced, otherwise created and registered weakly
        tracesDBHelper = synchronized(DbHelperRegistry) {
            // The safe cast yields null when the weak referent is gone or holds another type, so a
            // fresh helper replaces it.
            val helper = DbHelperRegistry.helpers["TracesDBHelper"]?.get() as? TracesDBHelper
            helper ?: TracesDBHelper().also {
                DbHelperRegistry.helpers["TracesDBHelper"] = WeakReference(it)
            }
        }
        attributesDBHelper = synchronized(DbHelperRegistry) {
            val helper = DbHelperRegistry.helpers["AttributesDBHelper"]?.get() as? AttributesDBHelper
            helper ?: AttributesDBHelper().also {
                DbHelperRegistry.helpers["AttributesDBHelper"] = WeakReference(it)
            }
        }
    }

    /**
     * Each trace's stored id is looked up by its name, start time and duration, and all matched
     * rows are then deleted in one statement.
     */
    fun removeTraces(traces: List<CustomTrace>) {
        val traceIds: MutableList<Long> = ArrayList()
        for (trace in traces) {
            val traceId = tracesDBHelper.databaseManager.query(
                "diagnostics_custom_traces",
                arrayOf<String>("trace_id"),
                "name = ? AND start_time = ? AND duration = ?",
                listOf(
                    DbArgument(
                        trace.name,
                        true
                    ), DbArgument(trace.startTime.toString(), true), DbArgument(
                        trace.duration.toString(), true
                    )
                )
            )?.use { query ->
                val cursor = query.cursor
                // Only the first matching row's id is taken, so exact duplicates leave the others
                // in place.
                if (cursor.moveToFirst()) {
                    query.getLong(cursor.getColumnIndex("trace_id"))
                } else {
                    -1L
                }
            } ?: -1L

            if (traceId != -1L) {
                traceIds.add(traceId)
            }
        }

        // When no trace matched, the delete is skipped; otherwise ids 3 and 7 give the clause
        // "trace_id in (3, 7)".
        if (!traceIds.isEmpty()) {
            tracesDBHelper.databaseManager.delete(
                "diagnostics_custom_traces",
                "trace_id in " + traceIds.joinToString(prefix = "(", postfix = ")")
            )
        }
    }

    fun removeTracesByName(tracesNames: Array<String>) {

        // Names are inlined into the SQL as quoted literals rather than passed as bound arguments.
        val names: MutableList<String> = ArrayList(tracesNames.size)

        for (name in tracesNames) {
            // Quotes are doubled so a name cannot end the SQL literal
            names.add("'${name.replace("'", "''")}'")
        }
        // For names "a" and "it's" the clause is "name in ('a', 'it''s')".
        tracesDBHelper.databaseManager.delete(
            "diagnostics_custom_traces",
            "name in " + names.joinToString(prefix = "(", postfix = ")")
        )
    }

    /**
     * Each access reads the whole table into a new list, then runs one attribute query per trace.
     */
    val traces: ArrayList<CustomTrace>
        get() {
            val customTraces = ArrayList<CustomTrace>()
            tracesDBHelper.databaseManager.query("diagnostics_custom_traces")?.use { query ->
                val cursor = query.cursor
                // Stored flags are integers, so only the value 1 maps to true.
                while (cursor.moveToNext()) {
                    val trace = CustomTrace(
                        id = query.getLong(cursor.getColumnIndex("trace_id")),
                        name = query.getString(cursor.getColumnIndex("name")),
                        duration = query.getLong(cursor.getColumnIndex("duration")),
                        startedOnBg = query.getInt(cursor.getColumnIndex("started_on_bg")) == 1,
                        endedOnBg = query.getInt(cursor.getColumnIndex("ended_on_bg")) == 1,
                        startTime = query.getLong(cursor.getColumnIndex("start_time"))
                    )
                    customTraces.add(trace)
                }
            }

            // A trace with no attribute rows gets an empty map.
            for (trace in customTraces) {
                val attributes = HashMap<String, String>()
                attributesDBHelper.databaseManager.query(
                    "custom_traces_attributes",
                    selection = "trace_id = ?",
                    selectionArgs = listOf(
                        DbArgument(trace.id.toString(), true)
                    )
                )?.use { attributesCursor ->
                    val cursor = attributesCursor.cursor

                    while (cursor.moveToNext()) {
                        val key =
                            attributesCursor.getString(cursor.getColumnIndex("attribute_key"))
                        val value =
                            attributesCursor.getString(cursor.getColumnIndex("attribute_value"))
                        // If a key repeats for one trace, the later row replaces the earlier
                        // value.
                        attributes.put(key, value)
                    }
                }
                trace.attributes = attributes
            }

            return customTraces
        }

    /**
     * Inserts a new trace row; duration -1 marks it as not yet ended, and the background end flag
     * starts equal to the start flag.
     */
    fun startTrace(
        startOnBackground: Boolean,
        traceName: String,
        startTime: Long,
        traceId: Long
    ) {
        val trace = CustomTrace(
            id = traceId,
            name = traceName,
            duration = -1L,
            startedOnBg = startOnBackground,
            endedOnBg = startOnBackground,
            startTime = startTime
        )

        // The id column is not written, so the stored id comes from the insert itself, not from
        // traceId.
        val builder = ContentValuesBuilder()
        builder.putString("name", trace.name, true)
        builder.putLong("start_time", trace.startTime, true)
        builder.putInt("started_on_bg", trace.startedOnBg.toDbInt(), true)
        builder.putInt("ended_on_bg", trace.endedOnBg.toDbInt(), true)
        builder.putLong("duration", trace.duration, true)

        val dbOperations: DatabaseManager = tracesDBHelper.databaseManager
        val result = dbOperations.executeAsync(
            "DB insertion failed",
            InsertOperation("diagnostics_custom_traces", builder)
        )

        // A null insert result becomes -1, which skips the trimming below.
        val traceId2: Long = (result as Long?) ?: -1L

        Logger2.logInfo("IBG-Core", "Started custom trace ${trace.name} with id: $traceId2")


        if (traceId2 != -1L) {
            val config = AppUtils.getCustomTraceConfig()
            val dbM: DatabaseManager = tracesDBHelper.databaseManager
            // Rows are ordered newest first by rowid; OFFSET skips the newest maxCustomTraces and
            // LIMIT -1 means no limit in SQLite, so everything older is deleted. With a limit of
            // 100 and 105 rows, the 5 lowest rowids go.
            dbM.delete(
                "diagnostics_custom_traces",
                "rowid IN (SELECT rowid FROM diagnostics_custom_traces ORDER BY rowid DESC LIMIT ? OFFSET ?)",
                arrayListOf(
                    DbArgument("-1", true),
                    DbArgument(config.maxCustomTraces.toString(), true)
                )
            )
        }
    }
}
