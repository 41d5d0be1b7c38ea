package app.async

/** Marks pending work done and runs what waits for it, once. */
object TaskCompletion {
    @JvmStatic
    fun complete(task: PendingTask) {
        synchronized(task) {
            if (task.isComplete) return
            task.isComplete = true
        }
        task.onComplete?.run()
    }
}
