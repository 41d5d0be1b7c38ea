package app.executor

/** A background executor called with the queue key first: tasks of one key run in order. */
open class KeyedExecutor(name: String) : BackgroundExecutor(name) {
    fun execute(key: String, runnable: Runnable) = execute(runnable, key)
}
