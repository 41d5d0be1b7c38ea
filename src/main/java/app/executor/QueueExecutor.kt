package app.executor

import java.util.concurrent.Executor

/** Runs tasks in order on the SDK's named queues. */
class QueueExecutor : Executor {
    override fun execute(command: Runnable) = Executors2.runOrdered(command)

    /** Runs [command] on the queue named [queue]. */
    fun execute(command: Runnable, queue: String) = Executors2.executeOn(command, queue)
}
