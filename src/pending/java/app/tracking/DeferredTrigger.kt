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
