package app.concurrent

import app.futures.PendingResult
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** Sets a pending result once and runs the listeners waiting for it. */
object SettableResult {
    @JvmField
    val atomics = Atomics()

    @JvmStatic
    fun complete(result: PendingResult) {
        for (listener in result.listeners) listener.run()
        result.listeners.clear()
    }

    class Atomics {
        private val updater = AtomicReferenceFieldUpdater.newUpdater(PendingResult::class.java, Any::class.java, "value")

        fun compareAndSetValue(result: PendingResult, expect: Any?, update: Any?): Boolean =
            updater.compareAndSet(result, expect, update)
    }
}
