package threads

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The SDK's named single-thread executors, each made once. */
object PoolProvider {
    private val executors = ConcurrentHashMap<String, Executor>()

    @JvmStatic
    fun getSingleThreadExecutor(name: String): Executor =
        executors.getOrPut(name) { Executors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true } } }
}
