/*
 * ActionHandler bundles many unrelated callbacks in one class, using the integer kind plus three
 * untyped slots (first, second, third) to say which job an instance performs. Its jobs are:
 * drawing a captured window into a bitmap, pushing a map snapshot into home-screen widgets,
 * deciding whether to persist a fetched config snapshot, writing, reading and cleaning events in
 * an SQLite event store, building drop metrics, guarded API calls, and encrypted preference reads
 * and writes. Instances create other instances. execute builds a kind-2 instance to run inside a
 * store transaction, and kind 9 builds a kind-10 instance for subscribe and a kind-11 instance for
 * the final mapping step.
 */
package app.background

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.RemoteViews
import apicheck.ApiCheck
import bitmaps.BitmapFunction
import builders.DropBuilder
import callables.ReturnableCall
import calls.StoreCall
import capturing.CaptureFunction
import clock.TimeSource
import com.gm.guardian.service.UpdateMapWidgetService
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.DispatchingCallback
import com.gm.guardian.util.TimestampCallback
import com.gm.guardian.widget.BrilaRoListViewService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.onstar.guardian.R
import configstore.ConfigSnapshot
import configstore.SaveContinuation
import crypto.CryptoUtils
import encoding.PayloadEncoding
import events.EventBuilder
import eventstore.EventStore
import eventstore.StoreCallback
import eventstore.StoreConfig
import eventstore.StoreFunction
import eventstore.StoredEvent
import grouping.GroupBuilder
import guard.GuardedSection
import holders.ObjectHolder
import imaging.ScreenshotUtils
import logging.Logging
import metrics.DropReason
import metrics.DroppedEvent
import metrics.MetricsReport
import metrics.MetricsWindow
import metrics.SourceDropMetrics
import metrics.StorageUsage
import metrics.StoreMetrics
import database.DatabaseManager
import prefs.EncryptedEditor
import prefs.EncryptedPreferences
import priorities.PriorityMapping
import reactive.CreatedValue
import reactive.Emitter
import reactive.EmitterSource
import reactive.IoSchedulers
import reactive.MainThreadSchedulers
import reactive.MappedValue
import reactive.ValueMapper
import scheduling.EventScheduler
import screenshot.WindowCapture
import app.report3.FeatureState
import settings.SettingsManager
import sync.ConfigSync
import sync.SyncContinuation
import transactions.TransactionTask
import transport.Destination
import transport.PayloadBytes
import transportruntime.InternalEvent as TransportEvent
import app.support.showDebugTimestamp
import work.WorkDispatcher
import java.util.Arrays
import java.util.Collections

/**
 * Each interface method casts the slots to the types it expects, so an instance only works for the
 * methods matching the arguments it was built with; any other call fails with ClassCastException.
 */
class ActionHandler : GoogleMap.SnapshotReadyCallback, GuardedSection<Any?>, StoreFunction<Any?, Any?>,
    Continuation<Any?, Any?>, ReturnableCall<Any?>, EmitterSource<Any?>, ValueMapper<Any?, Any?> {
    /**
     * Read only by apply and run to pick a branch; subscribe, onSnapshotReady, then and execute
     * ignore it.
     */
    @JvmField
    val kind: Int
    /**
     * Meaning depends on kind or on the interface method called; each branch casts these back to
     * its own types.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind to 10 for the subscribe path; the view ids go into second and the bitmap into
     * third, which is not the parameter order.
     */
    constructor(capture: WindowCapture?, bitmap: Bitmap?, viewIds: IntArray?) {
        kind = 10
        first = capture
        third = bitmap
        second = viewIds
    }

    // Draws the captured window onto the bitmap and records the visibility of the given views
    override fun subscribe(emitter: Emitter<Any?>) {
        val first = first as WindowCapture
        val third = third as Bitmap
        val second = second as IntArray?
        val region = first.layoutParams.flags and 2
        if (region == 2) {
            Canvas(third).drawARGB((first.layoutParams.dimAmount * 255.0f).toInt(), 0, 0, 0)
        }
        // A second, translated canvas places the window at its left/top offset inside the bitmap;
        // the tint above was drawn untranslated over the full bitmap.
        val canvas = Canvas(third)
        canvas.translate(first.left.toFloat(), first.top.toFloat())
        // Records each found view's current visibility keyed by the view; ids with no matching
        // view under rootView are skipped.
        val views: HashMap<View, Int> = HashMap()
        if (second != null) {
            for (i in second.indices) {
                val alkaline = second[i]
                val decoration = first.rootView.findViewById<View>(alkaline)
                decoration?.let {
                    views[it] = it.visibility
                }
            }
        }
        // The canvas and the visibility map travel on together; the else branch of apply draws on
        // the canvas and returns the map.
        emitter.onSuccess(Pair(canvas, views))
    }

    /**
     * Builds one RemoteViews holding the snapshot and the list adapter, applies it to every widget
     * id in second, then destroys the MapView and stops the service, so this callback ends that
     * service's work.
     */
    override fun onSnapshotReady(snapshot: Bitmap?) {
        val first = first as UpdateMapWidgetService
        val second = second as IntArray
        val third = third as MapView
        val views = RemoteViews(first.packageName, R.layout.widget_map)
        val intent = Intent(
            first.createPackageContext(first.packageName, 0),
            BrilaRoListViewService::class.java
        )
        // Sets the intent's data to the intent's own URI string; data takes part in intent
        // equality, which decides how the remote adapter intent is matched.
        intent.data = Uri.parse(intent.toUri(1))
        views.setRemoteAdapter(R.id.family_list_view, intent)
        views.setImageViewBitmap(R.id.map_image_view, snapshot)
        views.showDebugTimestamp(first.configuration.areWidgetTimestampsEnabled())
        val manager = AppWidgetManager.getInstance(first)
        // With an empty id array nothing is updated, but the notify, MapView teardown and stopSelf
        // below still run.
        for (widgetId in second) {
            manager.updateAppWidget(widgetId, views)
        }
        // Tells the list adapter to reload its data so family_list_view refreshes along with the
        // new image.
        AppWidgetManager.getInstance(first).notifyAppWidgetViewDataChanged(second, R.id.family_list_view)
        // The MapView is only needed for this one snapshot, so it is paused and then destroyed
        // here.
        third.onPause()
        third.onDestroy()
        first.stopSelf()
    }

    /**
     * The task argument is unused; second is the fetched-snapshot task and third the
     * current-snapshot task. The result is a Task that completes with false when the fetch failed,
     * returned null, or matches the current version; otherwise it is the chained store/save/sync
     * task.
     */
    override fun then(task: Task<Any?>): Any? {
        val first = first as ConfigSync
        val second = second as Task<*>
        val third = third as Task<*>
        return if (second.isSuccessful && second.result != null) {
            val startContent = second.result as ConfigSnapshot
            // If reading the current snapshot failed, the fetched one is stored without a version
            // check.
            if (third.isSuccessful) {
                val currentContent = third.result as ConfigSnapshot?
                // Nothing to store when the fetched snapshot matches the current one
                if (currentContent != null && startContent.version.equals(currentContent.version)) {
                    return Tasks.forResult(false)
                }
            }
            val storage = first.storage
            // The StoreCall runs on the storage executor. SaveContinuation follows on the same
            // executor only if that succeeds, and SyncContinuation then runs on the ConfigSync
            // executor whatever the outcome.
            val storeCall = StoreCall(3, storage, startContent)
            val executor = storage.executor
            Tasks.call(executor, storeCall)
                .onSuccessTask(executor, SaveContinuation(storage, startContent))
                .continueWith(first.executor, SyncContinuation(first))
        } else Tasks.forResult(false)
    }

    /**
     * Branches on kind. Kinds 2 and 3 get a database as p0, kinds 4 and 5 get a cursor, kind 9
     * gets a WindowCapture, and any other kind gets the pair emitted by subscribe.
     */
    override fun apply(p0: Any?): Any? {
        return when (kind) {
            2 -> {
                val first = first as EventStore
                val second = second as TransportEvent
                val third = third as Destination
                val cursor = p0 as SQLiteDatabase
                // Database size is page_size × page_count, e.g. 1000 pages of 4096 bytes is
                // 4,096,000 bytes; despite the names, numBytes holds the page count and pageSize
                // holds that product.
                val numBytes = first.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = first.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * numBytes
                val d = first.config
                val maxStorageSize = d.maxStorageSizeInBytes
                // At or over the limit nothing is written: a CACHE_FULL drop is recorded for the
                // transport name in a separate transaction and -1 is returned instead of a row id.
                if (pageSize >= maxStorageSize) {
                    first.inTransaction(TransactionTask(2, 1L, second.transportName, DropReason.CACHE_FULL))
                    -1L
                } else {
                    // Reuses the destination's transport_contexts row if one exists; otherwise
                    // inserts one with next_request_ms 0 and any extras Base64-encoded with flag 0
                    // (DEFAULT).
                    var contextId = EventStore.getTransportContextId(cursor, third)
                    if (contextId == null) {
                        val values = ContentValues()
                        values.put("backend_name", third.backendName)
                        values.put("priority", Integer.valueOf(PriorityMapping.toValue(third.priority)))
                        values.put("next_request_ms", 0)
                        val extras = third.extras
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = cursor.insert("transport_contexts", null, values)
                    }
                    // The !! throws NullPointerException when the event has no payload, before any
                    // event row is written.
                    val payload = second.payload!!.bytes
                    val maxBlobByteSizePerRow = d.maxBlobByteSizePerRow
                    // A payload exactly at the row limit is still stored inline.
                    val inlineEvent = payload.size <= maxBlobByteSizePerRow
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", second.transportName)
                    values.put("timestamp_ms", second.eventMillis)
                    values.put("uptime_ms", second.uptimeMillis)
                    values.put("payload_encoding", second.payload!!.encoding.name)
                    values.put("code", second.code)
                    values.put("num_attempts", 0)
                    values.put("inline", java.lang.Boolean.valueOf(inlineEvent))
                    // Chunked events keep an empty blob in payload, so the column is never null.
                    values.put("payload", if (inlineEvent) payload else ByteArray(0))
                    val eventId = cursor.insert("events", null, values)
                    // Payloads above the row limit are split across event_payloads rows
                    if (!inlineEvent) {
                        // Example: a 2500-byte payload with a 1000-byte limit gives 3 chunks,
                        // [0,1000), [1000,2000) and [2000,2500), stored with sequence_num 1 to 3;
                        // kind 4 reads them back in that order.
                        val numChunks = Math.ceil(payload.size.toDouble() / maxBlobByteSizePerRow).toInt()
                        for (chunkNumber in 1..numChunks) {
                            val start = (chunkNumber - 1) * maxBlobByteSizePerRow
                            val end = Math.min(chunkNumber * maxBlobByteSizePerRow, payload.size)
                            val buffer = Arrays.copyOfRange(payload, start, end)
                            val values1 = ContentValues()
                            values1.put("event_id", eventId)
                            values1.put("sequence_num", Integer.valueOf(chunkNumber))
                            values1.put("bytes", buffer)
                            cursor.insert("event_payloads", null, values1)
                        }
                    }
                    // Writes one event_metadata row per entry; a key or value that is not a String
                    // fails the cast.
                    val metadataEntries = Collections.unmodifiableMap(second.metadata).entries.iterator()
                    while (metadataEntries.hasNext()) {
                        val entry = metadataEntries.next() as Map.Entry<*, *>
                        val values1 = ContentValues()
                        values1.put("event_id", eventId)
                        values1.put("name", entry.key as String?)
                        values1.put("value", entry.value as String?)
                        cursor.insert("event_metadata", null, values1)
                    }
                    // The new event row id is the result; execute casts it to Long.
                    eventId
                }
            }
            // Runs the given statement, passes the query's cursor to StoreCallback(store, 2), and
            // only then deletes events with 16 or more attempts, so the statement and query still
            // see those rows.
            3 -> {
                val store = first as EventStore
                val statement = second as String?
                val query = third as String
                val database = p0 as SQLiteDatabase
                database.compileStatement(statement).execute()
                EventStore.tryWithCursor(database.rawQuery(query, null), StoreCallback(store, 2))
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                null
            }
            // Turns each cursor row into a StoredEvent appended to second. Expected columns: 0 id,
            // 1 transport name, 2 event millis, 3 uptime millis, 4 encoding, 5 inline payload, 6
            // code, 7 inline flag.
            4 -> {
                val store = first as EventStore
                val storedEvents = second as MutableList<Any?>
                val destination = third as Destination?
                val cursor = p0 as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventBuilder(5)
                    builder.metadata = HashMap()
                    // A null transport name aborts the loop with NullPointerException; events
                    // already added stay in the list.
                    val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        builder.setPayload(
                            PayloadBytes(
                                if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName),
                                cursor.getBlob(5)
                            )
                        )
                    } else {
                        // Non-inline payloads are reassembled from their stored chunks
                        val encodingName = cursor.getString(4)
                        builder.setPayload(
                            PayloadBytes(
                                if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName),
                                EventStore.tryWithCursor(
                                    store.getDatabase().query(
                                        "event_payloads", arrayOf("bytes"), "event_id = ?",
                                        arrayOf(id.toString()), null, null, "sequence_num"
                                    ),
                                    DispatchingCallback(14)
                                ) as ByteArray
                            )
                        )
                    }
                    // code is left unset when the column is null.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    storedEvents.add(StoredEvent(id, destination, event))
                }
                null
            }
            // Builds a MetricsReport. Cursor rows of (log source, reason number, count) are
            // grouped per source, then a metrics window, the storage usage and the package name
            // are added.
            5 -> {
                val store = first as EventStore
                val droppedByLogSource = second as MutableMap<Any?, Any?>
                val metricsBuilder = third as com.google.firebase.messaging.w_2
                val cursor = p0 as Cursor
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonNumber = cursor.getInt(1)
                    // Unrecognised reason numbers are logged and counted as REASON_UNKNOWN, so a
                    // single bad row does not fail the report.
                    val reason = when (reasonNumber) {
                        DropReason.REASON_UNKNOWN.number -> DropReason.REASON_UNKNOWN
                        DropReason.MESSAGE_TOO_OLD.number -> DropReason.MESSAGE_TOO_OLD
                        DropReason.CACHE_FULL.number -> DropReason.CACHE_FULL
                        DropReason.PAYLOAD_TOO_BIG.number -> DropReason.PAYLOAD_TOO_BIG
                        DropReason.MAX_RETRIES_REACHED.number -> DropReason.MAX_RETRIES_REACHED
                        DropReason.INVALID_PAYLOD.number -> DropReason.INVALID_PAYLOD
                        DropReason.SERVER_ERROR.number -> DropReason.SERVER_ERROR
                        else -> {
                            Logging.warn(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonNumber
                            )
                            DropReason.REASON_UNKNOWN
                        }
                    }
                    val count = cursor.getLong(2)
                    // Rows for the same source share one list, e.g. (A, CACHE_FULL, 3) and (A,
                    // SERVER_ERROR, 1) give source A two DroppedEvent entries.
                    if (!droppedByLogSource.containsKey(logSource)) {
                        droppedByLogSource[logSource] = ArrayList<Any?>()
                    }
                    val dropped = droppedByLogSource[logSource] as MutableList<Any?>
                    val dropBuilder = DropBuilder(2)
                    dropBuilder.reason = reason
                    dropBuilder.count = count
                    dropped.add(DroppedEvent(dropBuilder.count, dropBuilder.reason as DropReason))
                }
                // Adds one SourceDropMetrics per source after all rows are read; the order follows
                // the iteration of the map passed in second.
                for (entry in droppedByLogSource.entries) {
                    val groupBuilder = GroupBuilder(7)
                    groupBuilder.key = entry.key as String?
                    groupBuilder.values = entry.value as List<*>?
                    val sourceMetrics = SourceDropMetrics(
                        groupBuilder.key as String?,
                        Collections.unmodifiableList(groupBuilder.values as List<DroppedEvent>)
                    )
                    (metricsBuilder.c as MutableList<Any?>).add(sourceMetrics)
                }
                // The window is obtained in its own transaction, using the store's wall clock
                // reading taken here.
                val now = (store.wallClock as TimeSource).now()
                metricsBuilder.b = store.inTransaction(TimestampCallback(now, 1)) as MetricsWindow?
                val holder = ObjectHolder(11)
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Size is computed as in kind 2, but the reported maximum comes from
                // StoreConfig.DEFAULT rather than the store's config that kind 2 enforces.
                val usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxBytes = StoreConfig.DEFAULT.maxStorageSizeInBytes
                holder.value = StorageUsage(usedBytes, maxBytes)
                metricsBuilder.d = StoreMetrics(holder.value as StorageUsage?)
                metricsBuilder.a = store.packageNameProvider.get() as String?
                MetricsReport(
                    metricsBuilder.b as MetricsWindow?,
                    Collections.unmodifiableList(metricsBuilder.c as List<SourceDropMetrics>),
                    metricsBuilder.d as StoreMetrics?,
                    metricsBuilder.a as String?
                )
            }
            // Chains four steps in order: the kind-10 subscribe, CaptureFunction, a kind-11
            // instance of this class, then BitmapFunction. observeOn switches between the
            // main-thread and io schedulers between steps, and subscribeOn(io) applies to the
            // whole chain.
            9 -> {
                val bitmap = first as Bitmap?
                val viewIds = second as IntArray?
                val activity = third as Activity?
                val capture = p0 as WindowCapture?
                val source = ActionHandler(capture, bitmap, viewIds)
                val drawn = CreatedValue(source, 0).observeOn(MainThreadSchedulers.mainThread())
                val captured = MappedValue(drawn, CaptureFunction(capture, 21), 1)
                val io = IoSchedulers.io
                val capturedOnIo = captured.observeOn(io)
                // Kind 11 lands in the else branch below; it takes (capture, activity, bitmap), a
                // different order from this branch's slots.
                val restore = ActionHandler(11, capture, activity, bitmap)
                val restored = MappedValue(capturedOnIo, restore, 1).observeOn(MainThreadSchedulers.mainThread())
                MappedValue(restored, BitmapFunction(bitmap, 29), 1).subscribeOn(io)
            }
            else -> {
                // Receives the (canvas, visibility map) pair from subscribe, draws the root view
                // onto that canvas, finishes the capture with the activity and bitmap, and returns
                // the visibility map.
                val capture = first as WindowCapture
                val activity = second as Activity?
                val bitmap = third as Bitmap?
                val pair = p0 as Pair<*, *>
                ActivityInjector.drawViewOnto(capture.rootView, pair.first as Canvas?)
                ScreenshotUtils.finishCapture(activity, bitmap)
                pair.second as HashMap<*, *>?
            }
        }
    }

    /**
     * Logs at level 3 (Log.DEBUG) when that level is enabled, stores the event through a kind-2
     * instance inside a transaction, then schedules work for the destination. The returned id, -1
     * when the cache was full, is discarded, so scheduling happens either way.
     */
    override fun execute(): Any? {
        val first = first as EventScheduler
        val second = second as Destination
        val third = third as TransportEvent
        val store = first.eventStore as EventStore
        val args = arrayOf<Any?>(second.priority, third.transportName, second.backendName)
        val tag = Logging.tagFor("SQLiteEventStore")
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", *args))
        }
        store.inTransaction(ActionHandler(2, store, third, second)) as Long
        (first.workScheduler as WorkDispatcher).schedule(second, 1, false)
        return null
    }

    /**
     * Branches on kind: 7 is a guarded call, 8 a database action, 12 and 13 are encrypted writes,
     * 14 and the default are encrypted reads.
     */
    override fun run(): Any? {
        return when (kind) {
            // The wrapped call runs only if both API checks pass. A not-built SDK, a disabled SDK
            // or any other exception is logged with the API name, and third is returned as the
            // fallback result.
            7 -> {
                val call = first as ReturnableCall<*>
                val apiName = second as String?
                var result = third
                try {
                    ApiCheck.ensureBuilt()
                    ApiCheck.ensureEnabled()
                    result = call.run()
                } catch (notBuilt: com.instabug.library.apichecker.SdkNotBuiltException) {
                    ApiCheck.logNotBuilt(apiName)
                } catch (disabled: com.instabug.library.apichecker.SdkDisabledException) {
                    ApiCheck.logDisabled(apiName)
                } catch (nv: Exception) {
                    ApiCheck.logFailure(apiName, nv)
                }
                result
            }
            // Opens the database before handing the action to executeOnDatabase under the name in
            // second; the result is whatever that call returns.
            8 -> {
                val presenter = first as DatabaseManager
                val str = second as String
                val action = third as (SQLiteDatabase) -> Any?
                presenter.openDatabase()
                presenter.executeOnDatabase(str, action)
            }
            // Stores the string encrypted when encryption is enabled and encrypt returns non-null;
            // otherwise it stores the plaintext. The editor is returned.
            12 -> {
                val value = first as String?
                val object2 = second as EncryptedEditor
                val object3 = third as String?
                SettingsManager.getInstance()
                if (SettingsManager.getEncryptionState() == FeatureState.ENABLED) {
                    val encryptedValue = CryptoUtils.encrypt(1, value)
                    if (encryptedValue != null) {
                        object2.delegate.putString(object3, encryptedValue)
                    } else {
                        object2.delegate.putString(object3, value)
                    }
                } else {
                    object2.delegate.putString(object3, value)
                }
                object2
            }
            // Each element is encrypted separately, and an element whose encryption returns null
            // is kept as plaintext, so a stored set can mix forms. With encryption on, a null set
            // is stored as an empty set; with it off, null is passed through.
            13 -> {
                val set = first as Set<String>?
                val object2 = second as EncryptedEditor
                val object3 = third as String?
                SettingsManager.getInstance()
                if (SettingsManager.getEncryptionState() == FeatureState.ENABLED) {
                    val encryptedHashSet: MutableSet<String> = LinkedHashSet()
                    if (set != null) {
                        for (decryptedValue in set) {
                            val encryptedValue = CryptoUtils.encrypt(1, decryptedValue)
                            if (encryptedValue != null) { encryptedHashSet.add(encryptedValue); continue }
                            encryptedHashSet.add(decryptedValue)
                        }
                    }
                    object2.delegate.putStringSet(object3, encryptedHashSet)
                } else {
                    object2.delegate.putStringSet(object3, set)
                }
                object2
            }
            // Read side of kind 13. With encryption off, the raw set or the default is returned
            // unchanged. With it on, each element is decrypted, elements that fail stay as stored,
            // and a null set becomes an empty set.
            14 -> {
                val object1 = first as EncryptedPreferences
                val object2 = second as String?
                val defaultValue = third as Set<String>?
                val stringSet = object1.preferences.getStringSet(object2, defaultValue)
                val decryptedSet: MutableSet<String> = LinkedHashSet()
                SettingsManager.getInstance()
                if (SettingsManager.getEncryptionState() != FeatureState.ENABLED) return stringSet
                if (stringSet != null) {
                    for (encrypted in stringSet) {
                        val decryptedValue = CryptoUtils.decrypt(1, encrypted)
                        if (decryptedValue != null) { decryptedSet.add(decryptedValue); continue }
                        decryptedSet.add(encrypted)
                    }
                }
                decryptedSet
            }
            else -> {
                val object1 = first as EncryptedPreferences
                val object2 = second as String?
                val defaultValue = third as String?
                var stored = object1.preferences.getString(object2, defaultValue)
                SettingsManager.getInstance()
                if (SettingsManager.getEncryptionState() == FeatureState.ENABLED) {
                    val decryptedValue = CryptoUtils.decrypt(1, stored)
                    if (decryptedValue != null) {
                        stored = decryptedValue
                    }
                }
                stored
            }
        }
    }
}
