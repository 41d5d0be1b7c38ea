package iy

import app.executor.Executors2

/** The project's shared helpers its callers reach under this name: runs SDK work in the background ([h]). */
object c_2 {
    @JvmStatic
    fun h(runnable: Runnable) {
        Executors2.execute(runnable)
    }

    private val executor: java.util.concurrent.ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor(d_2("bug-sdk-io"))

    /** Runs [task] on the SDK's background thread. */
    @JvmStatic
    fun j(task: Runnable) {
        executor.execute(task)
    }
}
