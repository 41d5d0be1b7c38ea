/*
 * Runs one of three unrelated jobs chosen by taskId, treating the three untyped slots as that
 * job's inputs. Task 0 reports to Heap what share of a GUID list ActivityReflection marks true.
 * Task 1 runs an upload step when a network is connected and otherwise schedules it again with
 * retries + 1. Any other id passes a buffer to a session's callback.
 */
package com.gm.guardian.util

import android.database.sqlite.SQLiteDatabase
import android.media.MediaCodec
import android.net.ConnectivityManager
import android.net.NetworkInfo
import codec.CodecSession
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import encoder.BufferCallback
import app.events4.EventGuidPair
import io.heap.core.Heap
import java.math.BigDecimal
import java.math.RoundingMode

internal class SyncRunnable(
    val retries: Int,
    val taskId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {

    /**
     * Builds a task 0 runner, where retries serves as the denominator of the percentage.
     */
    constructor(first: List<String>, retries: Int, second: ActivityReflection, third: EventGuidPair) : this(
        retries,
        0,
        first,
        second,
        third
    )

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (taskId != 0) {
            if (taskId != 1) {
                // Every taskId other than 0 and 1 takes this path, and retries is passed through
                // as the first callback argument.
                val session = first as CodecSession
                val info = third as MediaCodec.BufferInfo
                val bufferCallback = session.callback as BufferCallback?
                bufferCallback?.onBufferReady(retries, info)
                return
            }
            val uploader = first as sf.f_2
            val transportContext = second as mf.i_2
            val callback = third as Runnable
            val workScheduler = uploader.d
            val guard = uploader.f
            try {
                try {
                    val eventStore = uploader.c
                    (guard as tf.j_2).f(ze.c_2(eventStore, 3))
                    val activeNetworkInfo: NetworkInfo? =
                        (uploader.a.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        // When connected, the context and the current retries value go straight to
                        // the uploader.
                        uploader.a(transportContext, retries)
                    } else {
                        // No network: reschedule the next attempt inside a database transaction
                        val store = guard as tf.j_2
                        val database: SQLiteDatabase = store.a()
                        store.e(ze.c_2(database, 8), IndexedFunction(9))
                        // The transaction is committed only if scheduling returns without
                        // throwing, because endTransaction without setTransactionSuccessful rolls
                        // it back.
                        try {
                            (workScheduler as sf.c_2).a(transportContext, retries + 1, false)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    }
                } catch (e: SynchronizationException) {
                    (workScheduler as sf.c_2).a(transportContext, retries + 1, false)
                }
            } finally {
                // The callback runs on every exit from task 1, including exceptions other than
                // SynchronizationException.
                callback.run()
            }
            return
        }
        val guidList = first as List<String>
        val activityReflection = second as ActivityReflection
        val event = third as EventGuidPair
        val arrayList = ArrayList<String>()
        // GUIDs that are missing from guidResults or marked false are left out of the count.
        for (guid in guidList) {
            if (activityReflection.guidResults[guid] == true) {
                arrayList.add(guid)
            }
        }
        // For example, retries 4 with 3 true GUIDs gives 100.0 / 4 * 3 = 75.0. Retries must be
        // non-zero, because 0 makes the quotient infinite, which BigDecimal rejects.
        val valueOf = 100.0 / retries * arrayList.size
        // CEILING rounds up at two decimals, so 33.333… becomes 33.34.
        val value = BigDecimal(valueOf).setScale(2, RoundingMode.CEILING)
        Heap.track(
            "LOCATION_RETRIEVED",
            mapOf(activityReflection.screenEvents[event.eventName].toString() to value)
        )
        // Clearing happens after tracking, so the last pending report still counts its own GUIDs.
        if (--activityReflection.pendingGuids <= 0) {
            activityReflection.guidResults.clear()
        }
    }
}
