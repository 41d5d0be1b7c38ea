/*
 * Adapts a BackgroundExecutor to the standard ExecutorService interface under one fixed key.
 * Callable submissions and execute() go through the delegate's keyed methods, passing that key.
 * The Runnable submits, invokeAll, invokeAny, shutdownNow and the status queries go straight to
 * the delegate's inner executor and carry no key. shutdown() calls the delegate's own shutdown
 * instead of the inner executor's. The delegate field is typed TaskExecutor but is only ever
 * assigned from the BackgroundExecutor constructor argument, so every cast back to
 * BackgroundExecutor holds.
 */
package app.executor2

import app.executor.BackgroundExecutor
import app.executor.TaskExecutor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class KeyedExecutorService(
    delegate: BackgroundExecutor,
    private val key: String
) : ExecutorService {

    private val delegate: TaskExecutor = delegate

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        return (delegate as BackgroundExecutor).executor.awaitTermination(timeout, unit)
    }

    override fun <T> invokeAll(tasks: MutableCollection<out Callable<T>>): MutableList<Future<T>> {
        return (delegate as BackgroundExecutor).executor.invokeAll(tasks)
    }

    override fun <T> invokeAll(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit,
    ): MutableList<Future<T>> {
        return (delegate as BackgroundExecutor).executor.invokeAll(tasks, timeout, unit)
    }

    override fun <T> invokeAny(tasks: MutableCollection<out Callable<T>>): T? {
        return (delegate as BackgroundExecutor).executor.invokeAny(tasks)
    }

    override fun <T> invokeAny(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit,
    ): T? {
        return (delegate as BackgroundExecutor).executor.invokeAny(tasks, timeout, unit)
    }

    override fun <T> submit(task: Callable<T>): Future<T> {
        return (delegate as BackgroundExecutor).submitWithKey(key, task)
    }

    override fun <T> submit(task: Runnable, result: T?): Future<T?> {
        return  (delegate as BackgroundExecutor).executor.submit(task, result)
    }

    override fun submit(task: Runnable?): Future<*>? {
        return (delegate as BackgroundExecutor).executor.submit(task)
    }

    /**
     * executeWithKey takes the command first and the key second, the reverse of the argument order
     * used by submitWithKey above.
     */
    override fun execute(command: Runnable) {
        (delegate as BackgroundExecutor).executeWithKey(command, key)
    }

    override fun isShutdown(): Boolean {
        return  (delegate as BackgroundExecutor).executor.isShutdown
    }

    override fun isTerminated(): Boolean {
        return  (delegate as BackgroundExecutor).executor.isTerminated
    }

    override fun shutdown() {
        return (delegate as BackgroundExecutor).shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        return (delegate as BackgroundExecutor).executor.shutdownNow()
    }
}
