/*
 * One instance serves as a Tasks failure listener, a success continuation and many single-method
 * hooks, and each method branches on the integer it was built with. The apply method holds SQLite
 * cursor readers for transport storage. Kind 6 queries the transport contexts that have events and
 * hands the cursor, with a kind-10 instance, to tf.j_2.i. That kind-10 apply turns such a cursor
 * into a list. The c method returns Firebase component instances by kind. Several methods ignore
 * the kind entirely.
 */
package com.gm.guardian.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64

import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.perf.v1.PerfMetric
import com.instabug.bug.BugReporting

import java.util.ArrayList
import java.util.Objects

/**
 * Shared callback for several library and app hooks; [kind] selects what each method does.
 */
class DispatchingCallback(
    val kind: Int,
) : OnFailureListener,
    u00.g0_2,
    jf.g_2,
    tf.h_2,
    il.e_2,
    nj.e_2,
    jf.d_2,
    SuccessContinuation<kl.d_2, Void>,
    zm.c_2,
    nj.d_2,
    n4.j_2,
    n4.d_2,
    rs.c_2
{

    // Returns the registrar's components unchanged, whatever the kind.
    override fun a(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    override fun accept(value: Any?) {
        (value as w4.l_2).d(kind)
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            6 -> {
                val database = input as SQLiteDatabase
                return tf.j_2.i(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    DispatchingCallback(10)
                ) as List<*>
            }

            // Kinds 7 and 9 expect a Throwable and rethrow it wrapped with a timeout message, so
            // they never return.
            7 -> throw SynchronizationException("Timed out while trying to open db.", input as Throwable)

            // Kind 8 reads column 0 of the first row as a long and returns 0 for an empty cursor.
            // Kind 11 returns null in that case instead.
            8 -> {
                val cursor = input as Cursor
                return if (cursor.moveToNext())
                    cursor.getLong(0)
                else
                    0L
            }

            9 -> throw SynchronizationException("Timed out while trying to acquire the lock.", input as Throwable)

            // Each row becomes one builder result. Column 0 (_id) is skipped, column 1 is the
            // backend name, column 2 is the priority mapped through wf.a_2.b, and column 3 is
            // extras stored as Base64 text.
            10 -> {
                val cursor = input as Cursor
                val arrayList = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder = mf.i_2.a()
                    builder.P(cursor.getString(1))
                    builder.R(wf.a_2.b(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // Base64 flag 0 is the default decoder. A null extras column stays null
                    // instead of becoming an empty array.
                    builder.c = if (extras == null) null else Base64.decode(extras, 0)
                    arrayList.add(builder.i())
                }
                return arrayList
            }

            11 -> {
                val cursor = input as Cursor
                return if (cursor.moveToNext())
                    cursor.getLong(0)
                else
                    null
            }

            12 -> {
                val cursor = input as Cursor
                // Reports whether any rows exist without moving the cursor, unlike kind 13, which
                // advances it.
                return cursor.count > 0
            }

            13 -> return (input as Cursor).moveToNext()

            // Joins the blobs in column 0 of every row, in row order. Two passes are needed
            // because the total size is known only after all rows are read. For example, blobs of
            // 3 and 5 bytes give an 8-byte array with the second blob starting at offset 3. An
            // empty cursor gives an empty array.
            14 -> {
                val cursor = input as Cursor
                val list = ArrayList<ByteArray>()
                var totalLen = 0
                while (cursor.moveToNext()) {
                    val data = cursor.getBlob(0)
                    list.add(data)
                    totalLen += data.size
                }
                val result = ByteArray(totalLen)
                var offset = 0
                for (chunk in list) {
                    System.arraycopy(chunk, 0, result, offset, chunk.size)
                    offset += chunk.size
                }
                return result
            }

            else -> return (input as PerfMetric).toByteArray()
        }
    }

    override fun b(value: u00.i0_2) {
        value.c()
    }

    // Kinds 0 to 7 each return one registrar product or executor. Any other kind builds il.b_2
    // from the container's set of il.a_2 and a shared il.c_2.
    override fun c(container: ww.b_2): Any? {
        return when (kind) {
            0 -> AbtRegistrar.a(container)
            1 -> ExecutorsRegistrar.a.get()
            2 -> ExecutorsRegistrar.c.get()
            3 -> ExecutorsRegistrar.b.get()
            4 -> oj.i_2.INSTANCE
            5 -> TransportRegistrar.a(container)
            6 -> FirebaseInstallationsRegistrar.a(container)
            7 -> FirebasePerfRegistrar.a(container)
            else -> {
                val set = container.u(
                    nj.p_2.a(il.a_2::class.java)
                )
                // Double-checked creation: the first read skips the lock, and the re-check inside
                // synchronized keeps a second il.c_2(0) from being stored when threads race.
                val instance = il.c_2.b
                    ?: synchronized(il.c_2::class.java) {
                        il.c_2.b ?: il.c_2(0).also { il.c_2.b = it }
                    }
                il.b_2(set, instance)
            }
        }
    }

    override fun e(exception: Exception) {
        // no-op
    }

    // Only kinds 27 and 28 pick their own call; every other kind uses A.
    override fun invoke_2(): Any? {
        return when (kind) {
            27 -> zm.f_2.z()
            28 -> zm.f_2.V()
            else -> zm.f_2.A()
        }
    }

    // Kinds 0 and 1 only format the exception as a string, and the text is not kept; other kinds
    // do nothing.
    override fun onFailure(exception: Exception) {
        when (kind) {
            0 -> Objects.toString(exception)
            1 -> Objects.toString(exception)
            else -> {}
        }
    }

    override fun invoke(value: Any?) {
        (value as k4.n0_2).v(kind)
    }

    // Ignores the result and returns an already completed task, so a chained continuation proceeds
    // immediately.
    override fun then(result: kl.d_2?): Task<Void> {
        return Tasks.forResult<Void>(null)
    }

    override fun run() {
        BugReporting.j(kind)
    }
}
