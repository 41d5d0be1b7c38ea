package app.tracking

import android.os.Handler
import android.os.Looper
import app.tasks.FlushTask

object DeferredTrigger {
    val mainHandler = Handler(Looper.getMainLooper())
    val pendingKinds = LinkedHashMap<GateScope, Boolean>()
    var forceAll = false
    val kindStates = LinkedHashMap<GateScope, Boolean>()

    val flushTask = FlushTask(1)

    /** The main-thread handler and flush task under the names the captures use. */
    val handler: Handler get() = mainHandler
    val flushRunnable: Runnable get() = flushTask

    /** Views whose next change was made by the app, not the user; cleared with the pending triggers. */
    val programmaticViews = java.util.WeakHashMap<android.view.View, Boolean>()

    fun isPending(kind: GateScope): Boolean {
        // An ALL entry marks every kind as pending.
        return pendingKinds[GateScope.ALL] == true || pendingKinds[kind] == true
    }

    fun requestAll() {
        request(GateScope.ALL)
    }

    fun request(kind: GateScope) {
        pendingKinds[kind] = true
        // The same flushTask is posted ahead of other queued main-thread messages on every
        // request.
        mainHandler.postAtFrontOfQueue(flushTask)
    }
}
