package app.identity

import app.report2.CacheWriter

/**
 * Runnable wrapper for [PeriodicTaskScheduler] implementation.
 */
class TaskRunnable(
    private val owner: PeriodicTaskScheduler,
    private val kind: Int
) : Runnable {

    override fun run() {
        val r = owner
        when (kind) {
            // One periodic iteration; failures are reported instead of propagated.
            0 -> {
                runCatching {
                    r.execute()
                }.onFailure { t ->
                    when (t) {
                        is InterruptedException -> throw t

                        is OutOfMemoryError -> {
                            // An out-of-memory error is reported both as a general throwable and
                            // as out-of-memory.
                            CacheWriter.reportThrowable(t)
                            CacheWriter.reportOutOfMemory(t)
                        }

                        else -> CacheWriter.reportThrowable(t)
                    }
                }
            }

            // Immediate run, followed by the start of the periodic schedule.
            else -> {
                // If execute throws, the periodic schedule is never started.
                r.execute()
                r.schedulePeriodic(r.getPeriodSeconds())
            }
        }
    }
}
