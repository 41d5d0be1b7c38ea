package app.pipeline

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.BaseBundle
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.util.Pair

import app.feedback.d0_2
import app.feedback.i0_2
import app.feedback.u_2
import app.feedback.z_2

import com.gm.guardian.util.ActivityInjector
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.zzl
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.location.zzcs
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.a0_2
import com.google.firebase.crashlytics.internal.common.o_2
import com.google.protobuf.GeneratedMessageLite.Builder as u0_2
import com.heapanalytics.android.internal.EventProtos
import com.instabug.bug.BugPlugin
import com.instabug.bug.internal.video.ScreenRecordingService
import com.instabug.bug.view.reporting.ReportingContainerActivity

import app.dispatch.ReportModifier
import com.google.crypto.tink.subtle.EllipticCurves

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.Future

import n4.v_2

import r4.b1_2
import r4.d1_2
import r4.w0_2
import r4.x0_2
import r4.y0_2
import r4.z0_2

import com.heapanalytics.android.internal.EventProtos.PageInfo.Builder as n0_2

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil

/**
 * Holds two slots whose meaning depends on the constructor that created the instance.
 */
public class PipelineHandler : i0_2, w4.m_2, com.google.android.gms.auth.b_2, zzcs,
    SuccessContinuation<ek.a_2?, Void?>, to.WorkListener, f30.ValueConsumer<Any?>, qv.RecordingErrorListener {

    /**
     * Its type depends on the constructor or method that filled it. It can be a PackageManager, a
     * FileChannel, the queue head, a RoomDatabase, a b1_2, a ListenerHolder, a crash report, a
     * List or a RecordingStopMode, and the method in use must find the type it casts to. process
     * overwrites it with the state.
     */
    @JvmField
    var primary: Any? = null

    /**
     * It pairs with primary: the ApplicationInfo, the FileLock, the queue tail, a d1_2, an o_2, a
     * TaskCompletionSource, a Context, a ScreenRecordingService or a mutable List, depending on
     * the constructor or method that filled it. A method that casts it to the wrong type throws
     * ClassCastException.
     */
    @JvmField
    var secondary: Any? = null

    public constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The first argument goes to secondary and the second to primary, the reverse of the
     * two-argument constructor. forCurve uses this overload, so there the HMAC object lands in
     * secondary and the curve type in primary.
     */
    public constructor(secondary: Any?, primary: Any?, variant: Int) {
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * primary always receives the PackageManager. If the package lookup throws
     * NameNotFoundException, secondary stays null, and getAppLabel then returns "(unknown)"
     * instead of failing.
     */
    public constructor(context: Context) {
        val packageManager = context.packageManager
        primary = packageManager
        val packageName = context.packageName
        try {
            secondary = packageManager.getApplicationInfo(packageName, 128)
        } catch (e: PackageManager.NameNotFoundException) {
            e.message
            // The failure is only logged, so construction still completes with a half-filled pair.
            ff.p_2.G("IBG-Core", "Error while getting application info", e)
        }
    }

    /**
     * The variant chooses both slots. 10 gives a RowStore and a zero-filled ten-element long
     * array. 13 gives the j_2/k_2 pair, and 14 gives the two zm.f_2 values. Any other number,
     * including 0, gives the mr/y1 pair.
     */
    public constructor(variant: Int) {
        if (variant != 10) {
            if (variant != 13) {
                if (variant != 14) {
                    primary = mr.a_2()
                    secondary = y1.b_2()
                    return
                }
                primary = zm.f_2.m()
                secondary = zm.f_2.V()
                return
            }
            primary = com.google.crypto.tink.shaded.protobuf.j_2(21)
            secondary = com.google.android.gms.internal.icing.k_2(14)
            return
        }
        primary = ei.RowStore(2)
        secondary = LongArray(10)
    }

    public constructor() {
        // Both default slots must already hold a RowStore and a LongArray, or the casts below
        // throw.
        val defaults = cj.PipelineDefaults.slots
        primary = ei.RowStore(defaults.primary as ei.RowStore)
        // Arrays.copyOf makes a separate array, so writes through this instance do not change the
        // shared defaults. Its length is fixed at ten: a shorter default is padded with zeros, and
        // a longer one is cut.
        secondary = Arrays.copyOf(defaults.secondary as LongArray, 10)
    }

    /**
     * No body runs, so both slots stay null.
     */
    public constructor(first: Int, second: Int)

    /** The plug-ins a state is handed to, and those of them still running it ([process] to [complete]). */
    var plugins: List<app.dispatch.Plugin> = emptyList()
    /**
     * It is filled by process and emptied by complete, so the two calls are meant to bracket one
     * state.
     */
    var pending: MutableList<app.dispatch.Plugin> = ArrayList()

    /** Hands [state] to the running plug-ins; [finder] finds the state's files by its identifier. */
    fun process(state: models.AppState, finder: app.analytics.NamedFileFinder) {
        // Both slots are overwritten. Any values placed here by the constructor are lost.
        primary = state
        secondary = finder
        // Only plug-ins whose state is 1 are added. A second process call without complete in
        // between appends the same plug-ins again, so duplicates can build up.
        pending.addAll(plugins.filter { it.state == 1 })
    }

    fun complete() {
        pending.clear()
    }

    companion object {
        @JvmStatic
        fun readStageDurations(cursor: Cursor): HashMap<String?, Long>? {
            // It reads from the cursor's current position to its end and does not close the
            // cursor.
            val map = HashMap<String?, Long>()
            while (cursor.moveToNext()) {
                // A later row with the same stage replaces the earlier duration. For example, rows
                // (draw, 5) and (draw, 7) leave draw mapped to 7.
                map.put(cursor.getString(cursor.getColumnIndex("stage")), cursor.getLong(cursor.getColumnIndex("duration")))
            }
            if (map.isEmpty()) {
                // Callers get null, not an empty map, when the cursor had no rows.
                return null
            }
            return map
        }

        @JvmStatic
        fun insertLoadingStages(database: ei.RowStore, stages: Map<*, *>, metricId: Long) {
            for (entry in stages.entries) {
                val key = entry.key as String?
                val value = entry.value as Long?
                val values = ContentValues()
                // Every row written for this map carries the same metricId, which links the stages
                // to one loading metric. An empty map writes nothing.
                values.put("ui_loading_metric_id", metricId)
                values.put("stage", key)
                values.put("duration", value)
                // Each entry becomes its own insert. A non-String key or a non-Long value fails on
                // the casts above before anything for that entry is written.
                database.insert("apm_ui_loading_stages", values)
            }
        }

        /**
         * Opens and locks a file shared between processes; returns null if that fails.
         */
        @JvmStatic
        fun acquire(context: Context): PipelineHandler? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                // The lock file sits in the app's files directory, so all processes of the app
                // contend for the same file.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // lock() blocks until no other process holds the file lock. The caller's thread
                // can wait here.
                lock = channel.lock()
                // The channel goes to primary and the lock to secondary, the pair that release()
                // later undoes.
                return PipelineHandler(channel, lock)
            } catch (e: Throwable) {
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    // Only IOException, Error and OverlappingFileLockException are swallowed. Any
                    // other exception, such as a RuntimeException, reaches the caller.
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                // Whatever was obtained before the failure is given back. Errors while doing so
                // are ignored, so the method still returns null.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                // null means the lock is not held, and callers must go on without it.
                return null
            }
        }

        @JvmStatic
        fun readSpanRecord(cursor: Cursor): rm.SpanRecord? {
            val record: rm.SpanRecord?
            if (cursor.moveToFirst()) {
                record = rm.SpanRecord()
                record.b = cursor.getLong(cursor.getColumnIndex("id"))
                record.c = cursor.getLong(cursor.getColumnIndex("duration_micro"))
                record.d = cursor.getLong(cursor.getColumnIndex("start_timestamp"))
                record.f = cursor.getString(cursor.getColumnIndex("type"))
            } else {
                // An empty cursor gives null, not an empty record.
                record = null
            }
            return record
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun forCurve(curveType: EllipticCurves.CurveType): PipelineHandler {
            // Each NIST curve gets the HMAC named for the matching hash size, so P384 gives
            // HmacSha384. Through the reversed constructor, the HMAC object goes to secondary and
            // the curve to primary.
            return when (curveType) {
                EllipticCurves.CurveType.NIST_P256 -> PipelineHandler(nk.e_2("HmacSha256", 0), EllipticCurves.CurveType.NIST_P256, 0)
                EllipticCurves.CurveType.NIST_P384 -> PipelineHandler(nk.e_2("HmacSha384", 0), EllipticCurves.CurveType.NIST_P384, 0)
                EllipticCurves.CurveType.NIST_P521 -> PipelineHandler(nk.e_2("HmacSha512", 0), EllipticCurves.CurveType.NIST_P521, 0)
                else -> throw GeneralSecurityException("invalid curve type: $curveType")
            }
        }
    }

    /**
     * Every media callback below works the same way. resolvePair maps the ids into the parent's
     * terms, and a null result drops the event. Otherwise a task built from this handler and the
     * pair is posted to the handler taken from d1_2.i. A, K, m and s differ only in the last
     * integer given to y0_2: 2, 3, 1 and 0.
     */
    override fun A(windowIndex: Int, mediaPeriodId: d0_2?) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = y0_2(this, pair, 2)
            (handler as v_2).c(task)
        }
    }

    /**
     * The error is carried into the posted task unchanged.
     */
    override fun D(windowIndex: Int, mediaPeriodId: d0_2?, error: Exception) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = androidx.emoji2.text.m_2(2, this, pair, error)
            (handler as v_2).c(task)
        }
    }

    /**
     * This callback and J and c all build a w0_2 and differ only in its last integer: 2 here, 0 in
     * J, 1 in c.
     */
    override fun F(windowIndex: Int, mediaPeriodId: d0_2?, loadEventInfo: u_2, mediaLoadData: z_2) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = w0_2(this, pair, loadEventInfo, mediaLoadData, 2)
            (handler as v_2).c(task)
        }
    }

    override fun J(windowIndex: Int, mediaPeriodId: d0_2?, loadEventInfo: u_2, mediaLoadData: z_2) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = w0_2(this, pair, loadEventInfo, mediaLoadData, 0)
            (handler as v_2).c(task)
        }
    }

    override fun K(windowIndex: Int, mediaPeriodId: d0_2?) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = y0_2(this, pair, 3)
            (handler as v_2).c(task)
        }
    }

    /**
     * N and p both build an x0_2 and differ only in its last integer: 1 here, 0 in p.
     */
    override fun N(windowIndex: Int, mediaPeriodId: d0_2?, mediaLoadData: z_2) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = x0_2(this, pair, mediaLoadData, 1)
            (handler as v_2).c(task)
        }
    }

    override fun a(value: Long) {}

    override fun accept(o: Any?) {
        // Only DISABLED acts. Any other state, including null, leaves everything unchanged.
        if (o as qs.FeatureState? == qs.FeatureState.DISABLED) {
            val plugin: com.instabug.library.core.plugin.Plugin? =
                com.instabug.library.core.plugin.PluginRegistry.getPlugin(BugPlugin::class.java) as BugPlugin?
            if (plugin != null) {
                // Setting the state is skipped when no BugPlugin is registered. The event and the
                // call on the activity in primary still happen.
                plugin.setState(0)
            }
            xs.ScreenEventBus.E().y(xv.ScreenEvent(null, 3))
            (primary as ReportingContainerActivity).B()
        }
    }

    override fun c(windowIndex: Int, mediaPeriodId: d0_2?, loadEventInfo: u_2, mediaLoadData: z_2) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = w0_2(this, pair, loadEventInfo, mediaLoadData, 1)
            (handler as v_2).c(task)
        }
    }

    /**
     * Links the available providers into a chain and returns its first element.
     */
    fun buildHandlerChain(): c00.SettingsSource {
        // The order matters. The config source comes first, then the application source, and the
        // empty source is always added last. The list is therefore never empty, and handlers[0]
        // cannot fail.
        val handlers = ArrayList<c00.SettingsSource>()
        val config = secondary as ww.c_2?
        if (config != null) {
            handlers.add(c00.ConfigSettingsSource(config, 1))
        }
        val application = primary as Application?
        if (application != null) {
            handlers.add(c00.ConfigSettingsSource(application, 0))
        }
        // With both slots null, the chain is just this EmptySettingsSource.
        handlers.add(c00.EmptySettingsSource())
        var i = 0
        // Each source is linked to the next one. The last source's next is left as it is. With all
        // three present, the chain is config → application → empty.
        while (i < handlers.size - 1) {
            val handler = handlers[i]
            i++
            handler.next = handlers[i]
        }
        return handlers[0]
    }

    fun enrichPageInfo(pageInfo: EventProtos.PageInfo, map: Map<*, *>): EventProtos.PageInfo {
        // toBuilder gives an editable copy, so the pageInfo passed in is not changed.
        val builder: n0_2 = pageInfo.toBuilder()
        // The type is matched by enum name. Types other than VIEW and FRAGMENT are rebuilt without
        // changes.
        when (builder.type.name) {
            "VIEW" -> {
                // The view branch needs a k_2 in secondary. The fragment branch uses no instance
                // state.
                val viewInfo = (secondary as com.google.android.gms.internal.icing.k_2)
                    .h(builder.viewInfo, map)
                builder.setViewInfo(viewInfo)
            }
            "FRAGMENT" -> {
                val fragmentInfo = builder.fragmentInfo
                val enrichedFragmentInfo = com.google.crypto.tink.shaded.protobuf.j_2.j(fragmentInfo, map)
                builder.setFragmentInfo(enrichedFragmentInfo)
            }
            else -> {}
        }
        return builder.build()
    }

    @Synchronized
    fun enqueue(node: QueueNode?) {
        // The queue is singly linked, with primary as the head and secondary as the tail.
        val tail = secondary as QueueNode?
        if (tail != null) {
            tail.next = node
            secondary = node
        } else {
            if (primary != null) {
                // A head without a tail breaks the rule that both are set or both are null, which
                // poll keeps when it empties the queue.
                throw IllegalStateException("Head present, but no tail")
            }
            secondary = node
            // On an empty queue, the first node is both head and tail.
            primary = node
        }
        (this as Object).notifyAll()
    }

    override fun j(
        windowIndex: Int,
        mediaPeriodId: d0_2?,
        loadEventInfo: u_2,
        mediaLoadData: z_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // The error and the cancel flag are passed into the task unchanged.
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = z0_2(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, 0)
            (handler as v_2).c(task)
        }
    }

    fun awaitFutures() {
        synchronized(this) {
            val result = runCatching {
                // Each Future is awaited in list order while this instance stays locked. During
                // that time, prepareModifiers, enqueue, poll and take on this instance have to
                // wait.
                for (future in secondary as List<*>) {
                    (future as Future<*>).get()
                }
            }
            // The first failure ends the loop, so later futures are not awaited. The failure is
            // handed over with this message instead of being thrown.
            uy.c_2.m(result, "Error while finalizing ReportModifier.", null, 6)
        }
    }

    override fun m(windowIndex: Int, mediaPeriodId: d0_2?) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = y0_2(this, pair, 1)
            (handler as v_2).c(task)
        }
    }

    fun getAppLabel(): String {
        // A null value here means the lookup in the Context constructor failed.
        val applicationInfo = secondary as ApplicationInfo?
        return (if (applicationInfo != null) (primary as PackageManager).getApplicationLabel(applicationInfo) else "(unknown)") as String
    }

    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        // The acquired statement comes from Room's shared pool and must be released, which the
        // finally block below does.
        val statement = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (id == null) {
            // In SQL, "= NULL" matches no row, so a null id always gives an empty list.
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        (primary as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = DBUtil.query(primary as RoomDatabase, statement, false, null)
        val ids: ArrayList<String?>
        try {
            // The list is sized to the row count so that it does not have to grow.
            ids = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0))
            }
        } finally {
            // This runs even when reading throws, so the cursor and the pooled statement are never
            // left open.
            cursor.close()
            statement.release()
        }
        return ids
    }

    override fun onFailure(t: Throwable) {
        ff.p_2.F("IBG-CR", "Error " + t.message + " while deleting crash state file")
    }

    override fun onStart() {}

    override fun onSuccess(o: Any?) {
        // It needs a kr.CrashReport in primary and a Context in secondary.
        ff.p_2.A0("IBG-CR", "deleting crash:" + (primary as kr.CrashReport).id)
        fp.a_2.R(primary as kr.CrashReport, secondary as Context)
        val crashId = (primary as kr.CrashReport).id
        // The id-based step is skipped when the report has no id. The step before it still runs.
        if (crashId != null) {
            fr.b_2.p(crashId)
        }
    }

    override fun p(windowIndex: Int, mediaPeriodId: d0_2?, mediaLoadData: z_2) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = x0_2(this, pair, mediaLoadData, 0)
            (handler as v_2).c(task)
        }
    }

    /**
     * Maps a child window index and period id to the parent's; null if the period is not part of this holder.
     */
    fun resolvePair(windowIndex: Int, mediaPeriodId: d0_2?): Pair<Int, d0_2?>? {
        // A null mediaPeriodId is allowed. It skips the search and yields a pair with only the
        // offset window index.
        var resolvedId: d0_2? = null
        if (mediaPeriodId != null) {
            val holder = primary as b1_2
            var i = 0
            while (i < holder.c.size) {
                // An entry matches when its d equals the incoming id's d. Only the first match is
                // used.
                if ((holder.c[i] as d0_2).d == mediaPeriodId.d) {
                    // The new id is built from a Pair of holder.b and the incoming id's a.
                    resolvedId = mediaPeriodId.a(Pair.create(holder.b, mediaPeriodId.a))
                    break
                }
                i++
            }
            if (resolvedId == null) {
                // A period that matches no entry makes the caller drop the event.
                return null
            }
        }
        // The window index is shifted by holder.d. For example, 2 with an offset of 3 gives 5.
        return Pair.create(windowIndex + (primary as b1_2).d, resolvedId)
    }

    fun hasNoUnfinishedPrerequisites(id: String?): Boolean {
        // COUNT(*)=0 yields 1 when no dependency of this work points to a prerequisite whose state
        // is not 2, and 0 otherwise.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)",
            1
        )
        // A null id matches no dependency row, so the count is 0 and the result is true.
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        (primary as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = DBUtil.query(primary as RoomDatabase, statement, false, null)
        try {
            // An empty cursor counts as false.
            return if (cursor.moveToFirst()) cursor.getInt(0) != 0 else false
        } finally {
            cursor.close()
            statement.release()
        }
    }

    override fun s(windowIndex: Int, mediaPeriodId: d0_2?) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            val task = y0_2(this, pair, 0)
            (handler as v_2).c(task)
        }
    }

    @Synchronized
    fun poll(): QueueNode? {
        val head = primary as QueueNode?
        if (head != null) {
            // The head advances by one node. An empty queue returns null and changes nothing.
            primary = head.next
            if (primary == null) {
                // Clearing the tail when the last node leaves keeps head and tail both null, which
                // enqueue relies on.
                secondary = null
            }
        }
        return head
    }

    @Throws(IOException::class)
    override fun then(settings: ek.a_2?): Task<Void?> {
        val task: Task<Void?>
        // With no settings, nothing is sent. An already completed task lets the chain go on.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult<Void?>(null)
        } else {
            // It needs an o_2 in secondary and an Executor in primary.
            val controller = (secondary as o_2).e
            val settingsTask = controller.k.k(settings)
            // For every file from controller.j(), a report is built and a send task that depends
            // on settingsTask is handed to controller.f.
            for (file in controller.j()) {
                com.google.firebase.crashlytics.internal.common.u_2.c(file, settings.e)
                val report = ak.d_2(file, com.google.firebase.crashlytics.internal.common.u_2.C)
                val sendTask = com.google.firebase.crashlytics.internal.common.t_2(controller.b, report, settingsTask)
                val worker = controller.f
                worker.a(androidx.loader.content.g_2(2, worker, sendTask))
            }
            // The returned task completes only when both inner tasks have completed.
            task = Tasks.whenAll(
                com.google.firebase.crashlytics.internal.common.u_2.b((secondary as o_2).e),
                (secondary as o_2).e.s.t(primary as Executor, a0_2.getState(settings))
            )
        }
        return task
    }

    override fun u(windowIndex: Int, mediaPeriodId: d0_2?, state: Int) {
        val pair = resolvePair(windowIndex, mediaPeriodId)
        if (pair != null) {
            val handler: n4.g_2 = (secondary as d1_2).i
            // The state value is carried into the posted n4.i_2 task.
            val task = n4.i_2(this, pair, state, 1)
            (handler as v_2).c(task)
        }
    }

    /**
     * Waits up to one second for an element if the queue is empty, then polls.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun take(): QueueNode? {
        // There is one timed wait, not a loop. A notify, a timeout or a spurious wake-up all lead
        // straight to poll, which can still return null. wait gives up the lock, so enqueue can
        // run meanwhile.
        if (primary == null) {
            (this as Object).wait(1000)
        }
        return poll()
    }

    /**
     * Both slots must already hold lists. A failure is reported, not thrown, and results appended
     * before the failure stay in secondary.
     */
    fun prepareModifiers(state: iw.ReportFinalizeState, spanSelector: bv.SpanSelector) {
        synchronized(this) {
            val result = runCatching {
                val modifiers = ArrayList<ReportModifier>()
                // Only elements of type ReportModifier are used. Their results are appended to
                // secondary, which awaitFutures later reads as Futures, and both methods lock this
                // instance.
                for (candidate in primary as List<*>) {
                    if (candidate is ReportModifier) {
                        modifiers.add(candidate)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val pending = secondary as MutableList<Any?>
                for (modifier in modifiers) {
                    // One result is appended per modifier, in the order the modifiers appear in
                    // primary.
                    pending.add(modifier.b(state, spanSelector))
                }
            }
            uy.c_2.m(result, "Error while preparing ReportModifier.", null, 6)
        }
    }

    fun release() {
        // It undoes acquire, releasing the lock before closing the channel. An IOException is only
        // logged.
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    override fun zza(): ListenerHolder<*> {
        // The listener holder must have been placed in primary.
        return primary as ListenerHolder<*>
    }

    override fun zzb() {
        // trySetResult does not throw if the source is already complete; later calls have no
        // effect.
        @Suppress("UNCHECKED_CAST")
        (secondary as TaskCompletionSource<Any?>).trySetResult(null)
    }

    override fun zzc(holder: ListenerHolder<*>) {
        // Every call throws, whatever holder is passed.
        throw IllegalStateException()
    }

    override fun a(throwable: Throwable) {
        val service = secondary as ScreenRecordingService
        // When the service has no recorder in c, the service is stopped and the mode is not looked
        // at. The throwable is not read on any path.
        if (service.c == null) {
            service.stopForeground(true)
            (secondary as ScreenRecordingService).stopSelf()
            return
        }
        when (primary as xv.RecordingStopMode) {
            xv.RecordingStopMode.STOP_DELETE -> {
                val recorder = (secondary as ScreenRecordingService).c
                // STOP_DELETE hands the work to SdkExecutors.h, so it runs off the calling thread.
                iy.SdkExecutors.h(gl.f_2(11, recorder, recorder.c))
            }
            // STOP_KEEP calls the recorder directly on the calling thread.
            xv.RecordingStopMode.STOP_KEEP -> (secondary as ScreenRecordingService).c.c()
            xv.RecordingStopMode.STOP_TRIM_KEEP -> {
                val recorder = (secondary as ScreenRecordingService).c
                // STOP_TRIM_KEEP first calls the audio and frame capture, then submits the switch
                // runnable while holding the recorder's lock.
                vx.AudioCapture.p()
                vx.FrameCapture.a()
                synchronized(recorder) {
                    iy.SdkExecutors.h(z2.SdkSwitchRunnable(30000, 3, recorder))
                }
            }
            else -> {}
        }
    }

    @Throws(RemoteException::class, GoogleAuthException::class)
    override fun zza(binder: IBinder): Any? {
        // primary must hold a String and secondary a Bundle, both passed to the remote call.
        val bundle: BaseBundle = zze.zzb(binder).zzd(primary as String?, secondary as Bundle?)
        val error = bundle.getString("Error")
        // getBoolean gives false when the key is missing, so a reply without booleanResult also
        // throws, carrying the "Error" string, which may be null.
        if (!bundle.getBoolean("booleanResult")) {
            throw GoogleAuthException(error)
        }
        // Success is shown only by the absence of an exception; the value returned is always null.
        return null
    }
}
