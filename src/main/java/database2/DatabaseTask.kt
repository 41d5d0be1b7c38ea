/*
 * A single callable whose integer kind selects one of many unrelated actions, from SQL schema
 * steps and scheduler resets to lazy-value lookups, visibility broadcasts, reflection helpers and
 * a map hash. invoke is the entry point. Kinds 0, 1, 3 and 4 delegate to perform, kinds 18 and 21
 * delegate to describe, and the others compute their result inline. Each branch casts payload to a
 * different type, so a task only works when its payload matches the type its kind expects. A
 * mismatch throws ClassCastException.
 */
package database2

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat as AccessibilityAction
import android.content.Context
import android.net.ConnectivityManager
import capabilities.CapabilityKeys
import com.google.protobuf.MessageLite as l3_2
import com.instabug.survey.ui.custom.f_2
import app.diagnostics2.TaggedHolder
import helpers.Coroutines
import java.util.Date
import kotlin.coroutines.EmptyCoroutineContext
import lifecycle.VisibilityChangeTask
import limits.SessionRecord
import app.brilaro.Logger2 as SdkLogger
import migration.MigrationCallback
import modules.SettingsModule
import platform.ContextHolder
import providers.ValueProvider
import reflection.Property0
import reflection.Property0Getter
import reflection.Property1
import reflection.Property1Getter
import reflection.Property2
import reflection.Property2Getter
import reflection.PropertyReference
import reflection.ReflectionSupport
import reflection.TypeParameterRef
import reflection.TypeRef
import registry.TrackerRegistry
import runtime.DeviceInfoHolder
import runtime.DeviceInfoModule
import scheduling.TaskScheduler
import settings.SettingsStore
import storage.MapLoader
import storage.StorageEntry
import thresholds.LevelMappers
import thresholds.ThresholdSelector
import tracking.Tracker
import tracking.TrackingModule
import upload.UploadModule
import upload.Uploader
import visibility.AppVisibilityState
import visibility.AppVisibilityTracker
import w40.d0_2
import z40.a0_2

/**
 * Deferred action whose behaviour is selected by [kind]; [payload] is the object it acts on.
 */
class DatabaseTask(
    val payload: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Only kinds 0, 1 and 3 have their own branch. Kind 4 from invoke, like any other kind, falls
     * to the scheduler reset and needs a TaskScheduler payload.
     */
    fun perform() {
        when (kind) {
            0 -> {
                val migration = payload as DatabaseMigration
                // Both CREATE statements use IF NOT EXISTS, so running this on a database that
                // already has the tables leaves them and their rows untouched.
                migration.database.execSQL(
                    "CREATE TABLE IF NOT EXISTS non_fatal ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "exception_type TEXT," +
                            "declaring_class TEXT," +
                            "file_name TEXT," +
                            "method_name TEXT," +
                            "message TEXT," +
                            "stackTrace TEXT," +
                            "line_number INTEGER," +
                            "priority INTEGER DEFAULT 0)"
                )
                // The foreign key ties each occurrence to a non_fatal row, and ON DELETE CASCADE
                // removes occurrences along with their parent.
                migration.database.execSQL(
                    "CREATE TABLE IF NOT EXISTS non_fatal_occurrence ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "reported_at INTEGER," +
                            "state_file TEXT," +
                            "non_fatal_id INTEGER, CONSTRAINT non_fatal_id, " +
                            "FOREIGN KEY (non_fatal_id) " +
                            "REFERENCES non_fatal(id) ON DELETE CASCADE )"
                )
            }
            1 -> {
                val migration = payload as DatabaseMigration
                // A trace's duration defaults to -1 until it is set.
                migration.database.execSQL(
                    "CREATE TABLE IF NOT EXISTS diagnostics_custom_traces ( trace_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "name TEXT," +
                            "start_time INTEGER," +
                            "started_on_bg INTEGER," +
                            "ended_on_bg INTEGER," +
                            "duration INTEGER default -1 )"
                )
                // Attributes cascade-delete with their trace through trace_id.
                migration.database.execSQL(
                    "CREATE TABLE IF NOT EXISTS custom_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "trace_id INTEGER," +
                            "attribute_key TEXT," +
                            "attribute_value TEXT," +
                            "CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES diagnostics_custom_traces(trace_id) ON DELETE CASCADE )"
                )
            }
            // Recreates the non-fatal tables from scratch.
            3 -> {
                // Matching stored files are removed before any table is dropped.
                TaggedHolder.deleteFilesMatching("non_fatal_state")
                val migration = payload as DatabaseMigration
                migration.database.execSQL("DROP TABLE IF EXISTS non_fatal")
                val database = migration.database
                // Both drops use IF EXISTS, so this branch works whether or not the tables exist.
                database.execSQL("DROP TABLE IF EXISTS non_fatal_occurrence")

                // The rebuilt schema is identical to kind 0's, so both paths leave the same two
                // tables.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS non_fatal ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "exception_type TEXT," +
                            "declaring_class TEXT," +
                            "file_name TEXT," +
                            "method_name TEXT," +
                            "message TEXT," +
                            "stackTrace TEXT," +
                            "line_number INTEGER," +
                            "priority INTEGER DEFAULT 0)"
                )

                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS non_fatal_occurrence ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "reported_at INTEGER," +
                            "state_file TEXT," +
                            "non_fatal_id INTEGER, CONSTRAINT non_fatal_id, " +
                            "FOREIGN KEY (non_fatal_id) " +
                            "REFERENCES non_fatal(id) ON DELETE CASCADE )"
                )
            }
            else -> {
                // The pending task is cancelled with false and its reference cleared before
                // scheduleNext, so a fresh task can take its place.
                val scheduler = payload as TaskScheduler
                scheduler.pendingTask?.cancel(false)
                scheduler.pendingTask = null
                scheduler.scheduleNext()
            }
        }
    }

    /**
     * Kind 18 reports an oversized message. Any other kind, including 21 from invoke, formats
     * payload as a message and needs a MessageLite payload.
     */
    fun describe(): String {
        return when (kind) {
            // For example, a 300-byte payload with a maximum of 256 gives "The message size (300
            // bytes) exceeded the maximum allowed size (256 bytes)."
            18 ->
                "The message size" +
                        " (${(payload as ByteArray).size} bytes)" +
                        " exceeded the maximum allowed size " +
                        "(${(SessionRecord.maxMessageSize.value as Number).toLong()} bytes)."
            else -> "Attempting to upload message: ${payload as l3_2}"
        }
    }

    /**
     * The perform branches return Unit, and every other branch returns the value it builds or
     * reads.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                perform()
                Unit
            }
            1 -> {
                perform()
                Unit
            }
            // Kind 2 builds a new MigrationCallback with the payload's target.
            2 -> MigrationCallback((payload as MigrationCallback).target, 12)
            3 -> {
                perform()
                Unit
            }
            4 -> {
                perform()
                Unit
            }
            5 -> (payload as ValueProvider).provide()
            6 -> {
                // The label is read from the survey resources through the payload's view.
                val label = (payload as f_2).q.view.resources
                    .getString(com.instabug.survey.R.string.ib_action_select)
                AccessibilityAction(16, label)
            }
            7 -> {
                // Picks the last level whose minimum is reached by the measured value.
                val selector = payload as ThresholdSelector
                // lastOrNull scans every level and calls measure for each. It returns the last
                // match in list order, not necessarily the largest minimum. For example, minima 0,
                // 50, 80 with a measured 60 select the level at 50. When no minimum is reached,
                // the result is null.
                selector.provider.getSettings().getLevels().asSequence()
                    .map(LevelMappers.TO_LEVEL)
                    .lastOrNull { level ->
                        level.threshold.minimum <= (selector.measure(selector, level) as Number).toInt()
                    }
            }
            // Kinds 8, 9 and 10 give the same result: the module's tracker value cast to Tracker.
            8 -> (payload as TrackingModule).tracker.value as Tracker
            9 -> (payload as TrackingModule).tracker.value as Tracker
            10 -> (payload as TrackingModule).tracker.value as Tracker
            11 -> (payload as StorageEntry).value
            12 -> (payload as DeviceInfoModule).deviceInfoHolder.value as DeviceInfoHolder
            13 -> (payload as UploadModule).uploader.value as Uploader
            14 -> (payload as SettingsModule).settingsStore.value as SettingsStore
            15 -> {
                val state = payload as AppVisibilityState
                // Publishing the same state again does nothing, with no log and no listener calls.
                if (state != AppVisibilityTracker.currentState) {
                    AppVisibilityTracker.currentState = state
                    val listeners = AppVisibilityTracker.listeners
                    if (listeners.isNotEmpty()) {
                        // The debug line is logged only when there are listeners.
                        SdkLogger.debug("Publishing change in app visibility state: $state")
                    }
                    for (listener in listeners) {
                        val newState = AppVisibilityTracker.currentState
                        val date = Date()
                        val core = listener.core
                        // Sources and source keys are read from the listener's core at dispatch
                        // time.
                        val sources = core.currentState().sources.map { it.value }
                        val sourceKeys = core.currentState().sourceKeys
                        val dispatcher = core.dispatcher
                        // Ordinal 1 posts a change task with 0 and ordinal 2 posts one with 1.
                        // Every other ordinal only logs a warning.
                        when (newState.ordinal) {
                            1 -> dispatcher.post(VisibilityChangeTask(sources, sourceKeys, date, 0))
                            2 -> dispatcher.post(VisibilityChangeTask(sources, sourceKeys, date, 1))
                            else -> SdkLogger.warn("SDK encountered an unknown app state.")
                        }
                    }
                }
                Unit
            }
            16 -> DeviceInfoHolder((payload as DeviceInfoModule).context)
            17 -> {
                val module = payload as TrackingModule
                // The new tracker is registered before it is returned, so each kind-17 call
                // registers another instance.
                val tracker = Tracker(
                    module.context,
                    module.deviceInfoModule.deviceInfoHolder.value as DeviceInfoHolder
                )
                TrackerRegistry.register(tracker)
                tracker
            }
            18 -> describe()
            19 -> {
                // This blocks the calling thread until the loader finishes, and a null result
                // becomes an empty map.
                val map = Coroutines.blockOn(EmptyCoroutineContext, MapLoader(2, null)) as Map<*, *>?
                map ?: emptyMap<Any?, Any?>()
            }
            20 -> Uploader((payload as UploadModule).context)
            21 -> describe()
            // "connectivity" is the platform's connectivity service name.
            22 -> ((payload as ContextHolder).context as Context)
                .getSystemService("connectivity") as ConnectivityManager
            23 -> ReflectionSupport.resolve((payload as PropertyReference).computeDescriptor())
            24 -> Property0Getter(payload as Property0)
            25 -> Property1Getter(payload as Property1)
            26 -> Property2Getter(payload as Property2)
            27 -> (payload as TypeParameterRef).descriptor.upperBounds.map { TypeRef(it, null) }
            28 -> {
                // Content-aware hash of a map whose values may be arrays.
                var hash = 0
                // The payload is assumed to have String keys and non-null values; a null value
                // throws on hashCode.
                @Suppress("UNCHECKED_CAST")
                for ((key, value) in payload as Map<String, Any>) {
                    // Arrays hash by content, so maps holding equal array contents hash alike.
                    // Plain hashCode would hash arrays by identity.
                    val valueHash = when (value) {
                        is BooleanArray -> value.contentHashCode()
                        is CharArray -> value.contentHashCode()
                        is ByteArray -> value.contentHashCode()
                        is ShortArray -> value.contentHashCode()
                        is IntArray -> value.contentHashCode()
                        is FloatArray -> value.contentHashCode()
                        is LongArray -> value.contentHashCode()
                        is DoubleArray -> value.contentHashCode()
                        is Array<*> -> value.contentHashCode()
                        else -> value.hashCode()
                    }
                    // Addition makes the total independent of entry order, and Int overflow simply
                    // wraps. For {"a" to intArrayOf(1)}: the content hash is 32 and "a".hashCode()
                    // * 127 = 97 * 127 = 12319. 32 xor 12319 = 12351, so the result is 12351.
                    hash += valueHash xor (key.hashCode() * 127)
                }
                hash
            }
            else -> ((payload as d0_2).k0(CapabilityKeys.PRIMARY) as a0_2).g
        }
    }
}
