package app.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.Executors as JavaExecutors

/**
 * The SDK's executors: a keyed background executor, an ordered one, a scheduler, the main thread,
 * and named serial executors ("surveys-db-executor", "API-executor" ...), each created once.
 */
class Executors2 private constructor() {

    val executor = BackgroundExecutor("IBG-executor")

    val orderedExecutor = BackgroundExecutor("IBG-ordered")

    val scheduledExecutor = ScheduledThreadPoolExecutor(1) { r -> Thread(r, "IBG-scheduler").apply { isDaemon = true } }

    val scheduler: ScheduledExecutorService get() = scheduledExecutor

    val mainExecutor = Executor { runOnMainThread(it) }

    /** One named executor: its tasks run one after another on its own thread. */
    class NamedExecutor(name: String) : Executor {
        private val service = JavaExecutors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true } }

        override fun execute(command: Runnable) {
            service.execute(command)
        }

        fun <T> submit(callable: Callable<T>): Future<T> = service.submit(callable)

        /** Runs the task on this executor and waits for its result (null when it failed). */
        fun submitAndGet(callable: Callable<*>): Any? = try {
            service.submit(callable).get()
        } catch (e: Exception) {
            null
        }

        fun executeAndGet(callable: Callable<*>): Any? = submitAndGet(callable)
    }

    companion object {
        @Volatile
        private var sInstance: Executors2? = null
        private val named = ConcurrentHashMap<String, NamedExecutor>()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun getInstance(): Executors2 = sInstance ?: synchronized(this) {
            sInstance ?: Executors2().also { sInstance = it }
        }

        @JvmStatic
        fun instance(): Executors2 = getInstance()

        @JvmStatic
        fun getExecutor(name: String): NamedExecutor = named.getOrPut(name) { NamedExecutor(name) }

        @JvmStatic
        fun getNamedExecutor(name: String): NamedExecutor = getExecutor(name)

        /** Runs [runnable] on the executor named [name]. */
        @JvmStatic
        fun executeOn(runnable: Runnable, name: String) = getExecutor(name).execute(runnable)

        @JvmStatic
        fun execute(runnable: Runnable) = getInstance().executor.execute(runnable)

        @JvmStatic
        fun execute(runnable: Runnable, key: String) = getInstance().executor.execute(runnable, key)

        @JvmStatic
        fun executor(runnable: Runnable, key: String) = execute(runnable, key)

        @JvmStatic
        fun executeInBackground(runnable: Runnable) = execute(runnable)

        @JvmStatic
        fun submit(runnable: Runnable): Future<*> = getInstance().executor.executor.submit(runnable)

        @JvmStatic
        fun <T> submit(callable: Callable<T>): Future<T> = getInstance().executor.executor.submit(callable)

        @JvmStatic
        fun <T> submitTask(callable: Callable<T>): Future<T> = submit(callable)

        /** Runs the task on the ordered executor: tasks run one after another, in order. */
        @JvmStatic
        fun runOrdered(runnable: Runnable) = getInstance().orderedExecutor.execute(runnable, "ordered")

        /** Runs the task on the ordered queue named [key]. */
        @JvmStatic
        fun runOrdered(runnable: Runnable, key: String) = getInstance().orderedExecutor.execute(runnable, key)

        @JvmStatic
        fun enqueue(runnable: Runnable) = runOrdered(runnable)

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
        }

        @JvmStatic
        fun runOnMain(runnable: Runnable) = runOnMainThread(runnable)
    }
}
