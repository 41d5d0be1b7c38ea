package iy

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The SDK's background thread. */
object c_2 {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(d_2("bug-sdk-io"))

    /** Runs [task] on the background thread. */
    @JvmStatic
    fun j(task: Runnable) {
        executor.execute(task)
    }
}
