package repro

import app.executor.BackgroundExecutor
import app.executor.TaskExecutor
import java.util.concurrent.Callable

abstract class ReproQueueCaptor(
    executor: BackgroundExecutor,
    @JvmField val execQueueId: String
) : AnrStorage {

    @JvmField
    val executor: TaskExecutor = executor

    /**
     * Entries that are pending processing
     */
    @JvmField
    val pending = LinkedHashSet<Any?>()

    /**
     * Whether the queued execution holds any pending entries
     */
    fun hasPending() = pending.isNotEmpty()

    abstract fun cleanup()

    /**
     * Should return the lambda that selects the corresponding feature repro
     * state from the config provider
     */
    abstract fun getConfigSelector(): (EligibilityFailure) -> Any?

    final override fun enqueueConfig(configProvider: EligibilityFailure) {
        // Replaces rather than adds: pending is cleared first, so it holds at most one entry, and
        // a null selection leaves it empty. cleanup runs last, so it sees the new state.
        val update = {
            pending.clear()
            getConfigSelector().invoke(configProvider)?.let { pending.add(it) }
            cleanup()
        }
        (executor as BackgroundExecutor).enqueue(update, execQueueId)
    }

    /**
     * Runs the pending check on the queue and waits for its result
     * @return Whether any entry is still pending processing in the queue
     */
    fun waitForResult(): Boolean {
        val isPending = Callable { hasPending() }
        // Blocks the caller on get() until the check has run under the same queue id as the config
        // updates.
        return (executor as BackgroundExecutor).submit(execQueueId, isPending).get() as Boolean
    }
}
