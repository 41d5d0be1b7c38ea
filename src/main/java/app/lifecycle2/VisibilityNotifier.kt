package app.lifecycle2

import java.util.concurrent.Executors

/**
 * Publishes app visibility changes off the main thread: posted tasks run one at a time, in the
 * order they were posted.
 */
object VisibilityNotifier {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "app-visibility").apply { isDaemon = true } }

    fun post(task: () -> Any?) {
        executor.execute { task() }
    }
}
