package scheduler

import app.executor.Executors2

/** Runs the SDK's start-up tasks on its executor. */
class Scheduler private constructor() {
    fun execute(task: Runnable) = Executors2.execute(task)

    companion object {
        private val shared = Scheduler()

        @JvmStatic
        fun getInstance(): Scheduler = shared
    }
}
