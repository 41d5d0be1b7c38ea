package threading

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** One single-thread executor per name, created on first use. */
object ExecutorRegistry {
    private val executors = ConcurrentHashMap<String, Executor>()

    @JvmStatic
    fun getExecutor(name: String): Executor =
        executors.getOrPut(name) { Executors.newSingleThreadExecutor { Thread(it, name) } }
}
