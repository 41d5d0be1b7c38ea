package app.executor

import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The SDK's keyed background executor: tasks given the same key (queue id / thread name) run one
 * after another, in the order they were handed in; tasks of different keys run side by side.
 */
open class BackgroundExecutor(private val name: String) : Executor, TaskExecutor {

    private val queues = ConcurrentHashMap<String, ExecutorService>()

    /** The shared pool for tasks without a key. */
    val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, name).apply { isDaemon = true } }

    private fun queue(key: String): ExecutorService =
        queues.getOrPut(key) { Executors.newSingleThreadExecutor { r -> Thread(r, "$name-$key").apply { isDaemon = true } } }

    override fun execute(command: Runnable) {
        executor.execute(command)
    }

    override fun execute(runnable: Runnable, key: String) {
        queue(key).execute(runnable)
    }

    fun enqueue(runnable: Runnable, key: String) = execute(runnable, key)

    fun executeWithKey(command: Runnable, key: String) = execute(command, key)

    override fun <T> submit(key: String, callable: Callable<T>): Future<T> = queue(key).submit(callable)

    fun <T> submitWithKey(key: String, callable: Callable<T>): Future<T> = submit(key, callable)

    /** Stops taking tasks, the shared pool and every keyed queue; queued tasks still run. */
    fun shutdown() {
        executor.shutdown()
        queues.values.forEach { it.shutdown() }
    }
}
