package httpconnection

import httptasks.TaskScheduler
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/** Keeps up to maxIdleConnections idle connections for keepAliveDuration. */
class ConnectionPoolImpl(
    scheduler: TaskScheduler,
    @JvmField val maxIdleConnections: Int,
    keepAliveDuration: Long,
    timeUnit: TimeUnit
) {
    @JvmField
    val keepAliveDurationNs: Long = timeUnit.toNanos(keepAliveDuration)

    @JvmField
    val cleanupQueue: TaskScheduler.TaskQueue = scheduler.newQueue()

    @JvmField
    val connections: ConcurrentLinkedQueue<PooledConnection> = ConcurrentLinkedQueue()

    init {
        require(keepAliveDuration > 0L) { "keepAliveDuration <= 0: $keepAliveDuration" }
    }
}
