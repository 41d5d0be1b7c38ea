package executors

import app.report2.CacheWriter

/** Runs [task]; a failure is reported as an SDK error instead of ending the executor's thread. */
class GuardedRunnable(private val task: Runnable, val kind: Int) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: Exception) {
            CacheWriter.reportError(0, "Scheduled SDK task failed: " + e.message, e)
        }
    }
}
