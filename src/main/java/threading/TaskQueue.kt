package threading

import java.util.concurrent.Executors

/** The crash SDK's queue: runnables run one after another on one background thread. */
class TaskQueue(name: String = "IBG-CR-queue") {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true } }

    fun enqueue(runnable: Runnable) {
        executor.execute(runnable)
    }
}
