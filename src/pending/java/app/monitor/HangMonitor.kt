/*
 * Keeps at most one background thread in monitorThread and starts or stops it as lifecycle
 * callbacks and SDK core events arrive. mode picks the behaviour in every method. Mode 0 gates on
 * canRunMonitor and the xl.c_2 checks and starts a vl.d_2 through startWorkerThread. Any other
 * mode takes the else branches, which gate on xr.d_2.a() and start a vr.e_2 built from callback
 * through startThread. Both start paths act only while monitorThread is null. Stop paths clear the
 * field, and most interrupt the thread first, so a later start can create a fresh thread.
 */
package app.monitor

import android.content.Context
import android.os.Build
import java.lang.ref.WeakReference

// Mode 1 watches for fatal hangs; every other mode runs the vl.d_2 monitor thread.
class HangMonitor(
    val mode: Int
) : oq.g_2 {

    /**
     * Filled in init from the vl providers unless mode is 1, in which case the vr providers are
     * used; each value is computed once, on first access.
     */
    val reporterLazy: Lazy<Any>
    val connectivityLazy: Lazy<Any>
    /**
     * Mode 1 sets this to re.l_2 in init, and mode 0 replaces it with the Context in b(context);
     * startThread needs a one-argument function here, and its cast fails on null or any other
     * type.
     */
    var callback: Any? = null
    var monitorThread: Thread? = null

    companion object {
        fun flushPendingCrashes() {
            synchronized(HangMonitor::class.java.name) {
                // reuse the cached instance or create and cache a new one
                val crashSender = synchronized(yr.c_2.a) {
                    val key = `as`.d_2::class.toString()
                    var instance = yr.c_2.a(key)
                    if (instance == null) {
                        instance = `as`.d_2()
                        // Only a weak reference is cached, so the instance can be
                        // garbage-collected once unused and is then recreated on a later flush.
                        yr.c_2.b.put(key, WeakReference(instance))
                    }
                    instance as `as`.d_2
                }
                val executor = synchronized(iy.SdkExecutors::class.java) {
                    // The "CRASH" executor is obtained while holding the SdkExecutors class lock,
                    // and the ge.c_2 task wrapping crashSender runs on it rather than on the
                    // caller's thread.
                    iy.SdkExecutors.d("CRASH", false)
                }
                executor.execute(ge.c_2(crashSender, 27))
            }
        }
    }

    init {
        if (mode != 1) {
            reporterLazy = lazy(vl.a_2.a)
            connectivityLazy = lazy(vl.b_2.a)
        } else {
            reporterLazy = lazy(vr.a_2.a)
            connectivityLazy = lazy(vr.b_2.a)
            callback = re.l_2(this, 9)
        }
    }

    /**
     * This is false below API 30, and because && short-circuits, connectivityLazy is not even
     * resolved there.
     */
    val canRunMonitor: Boolean
        get() = Build.VERSION.SDK_INT >= 30 && (connectivityLazy.value as xl.c_2).a()

    override fun a(context: Context) {
        when (mode) {
            0 -> {
                // Mode 0 schedules ge.c_2(this, 6) only when canRunMonitor is false, while other
                // modes always schedule ge.c_2(this, 26).
                if (!canRunMonitor)
                    iy.SdkExecutors.h(ge.c_2(this, 6))
            }

            else -> iy.SdkExecutors.i(ge.c_2(this, 26))
        }
    }

    override fun b(context: Context) {
        when (mode) {

            0 -> {
                // Overwrites any earlier callback with the Context before the reporter call.
                this.callback = context
                (this.reporterLazy.value as qq.d_2).a()
            }

            else -> {
                (this.reporterLazy.value as qq.d_2).a()
            }
        }
    }

    override fun a(sdkCoreEvent: ys.v_2) {
        when (mode) {
            0 -> when {
                // ys.j_2.b is matched by equality, and ys.h_2 and ys.g_2 by type; the first
                // matching branch wins.
                sdkCoreEvent == ys.j_2.b -> {
                    if ((connectivityLazy.value as xl.c_2).b())
                        iy.SdkExecutors.h(p6.i0_2(3))
                }

                sdkCoreEvent is ys.h_2 ->
                    iy.SdkExecutors.h(gl.f_2(2, this, sdkCoreEvent.b))

                sdkCoreEvent is ys.g_2 -> {
                    // Example: on API 29 with xl.c_2.b() true, canRunMonitor is false, so
                    // startWorkerThread runs; on API 30 with xl.c_2.a() true, the thread is
                    // stopped instead.
                    if (canRunMonitor || !(connectivityLazy.value as xl.c_2).b()) {
                        this.monitorThread?.interrupt()
                        monitorThread = null
                    } else {
                        startWorkerThread()
                    }
                }
            }

            else -> when {
                sdkCoreEvent == ys.j_2.b -> {
                    ey.i_2.k0("Fatal hangs received network activated event")
                    if ((connectivityLazy.value as xr.d_2).a())
                         flushPendingCrashes()
                }
                sdkCoreEvent is ys.h_2 -> {
                    (reporterLazy.value as qq.d_2).a(sdkCoreEvent.b)
                    stopOrRetry()
                }
                sdkCoreEvent is ys.g_2 -> stopOrRetry()
            }
        }
    }

    override fun c() {
        when (mode) {
            0 -> {
                if (!canRunMonitor) {
                    monitorThread?.interrupt()
                    monitorThread = null
                }
            }

            else -> {
                monitorThread?.interrupt()
                monitorThread = null
            }
        }
    }

    override fun b() {
        when (mode) {
            0 -> {
                // Mode 0 starts its worker only when canRunMonitor is false; other modes rely on
                // startThread's own checks.
                if (!canRunMonitor) startWorkerThread()
            }

            else -> startThread()
        }
    }

    override fun a() {
        when (mode) {
            0 -> {
                if (!canRunMonitor) {
                    // Mode 0 only drops the reference here and does not interrupt the thread.
                    this.monitorThread = null
                }
            }

            else -> {
                this.monitorThread?.interrupt()
                this.monitorThread = null
            }
        }
    }

    /**
     * When xr.d_2.a() holds, the thread is started if none is running; otherwise it is stopped and
     * p6.i0_2(11) runs on iy.SdkExecutors.b().a, skipped if that executor is null.
     */
    fun stopOrRetry() {
        if ((connectivityLazy.value as xr.d_2).a()) {
            startThread()
        } else {
            monitorThread?.interrupt()
            monitorThread = null

            iy.SdkExecutors.b().a?.execute(p6.i0_2(11))
        }
    }

    fun startThread() {
        // All three checks must pass; for example, if uy.c_2.Z() returns 0, monitorThread stays
        // null and nothing starts.
        if ((connectivityLazy.value as xr.d_2).a() && monitorThread == null &&
            uy.c_2.Z() > 0) {
            val callback: (Any) -> Unit = this.callback as (Any) -> Unit
            val thread: Thread = vr.e_2(callback)
            thread.start()
            // Stored right after start so the null check above blocks a second thread.
            monitorThread = thread
        }
    }

    fun startWorkerThread() {
        // Like startThread, but this also requires qs.SdkContext.f() and uses the xl.c_2 check.
        if (monitorThread == null && (connectivityLazy.value as xl.c_2).b() &&
            uy.c_2.Z() > 0 && qs.SdkContext.f()) {
            val action1 = me.a_2(22)
            val action2 = le.a_2(22)
            val monitor = vl.d_2()
            // Fields a to e are written before start(), so the new thread sees these values when
            // it begins running.
            monitor.a = false
            monitor.b = false
            monitor.c = this
            monitor.d = action1
            monitor.e = action2
            this.monitorThread = monitor
            monitor.start()
        }
    }
}
