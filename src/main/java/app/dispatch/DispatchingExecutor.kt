package app.dispatch

import app.executor.QueueExecutor
import java.util.concurrent.Executor

/** The SDK's executor that hands tasks on to its ordered queues. */
class DispatchingExecutor(@JvmField val executor: QueueExecutor = QueueExecutor()) : Executor {
    override fun execute(command: Runnable) = executor.execute(command)
}
