package app.snapshot

import app.executor.Executors2
import disposables.EventDisposable

/**
 * Watches app starts for the termination detection: on the first start it migrates the stored
 * snapshots and syncs them ([migrateAndSync]), then ends its lifecycle [subscription].
 */
class TerminationStateHandler(private val onMigrateAndSync: () -> Unit) {
    @Volatile
    var subscription: EventDisposable? = null

    fun migrateAndSync() = onMigrateAndSync()

    companion object {
        /** Runs [task] on the SDK's ordered executor. */
        @JvmStatic
        fun execute(task: () -> Unit) = Executors2.runOrdered(Runnable { task() })
    }
}
