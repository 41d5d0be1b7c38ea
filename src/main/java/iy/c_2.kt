package iy

import app.executor.Executors2

/** The project's shared helpers its callers reach under this name: runs SDK work in the background ([h]). */
object c_2 {
    @JvmStatic
    fun h(runnable: Runnable) {
        Executors2.execute(runnable)
    }

    /** Runs [task] on the SDK's named background executor, one task after another. */
    @JvmStatic
    fun j(task: Runnable) {
        Executors2.executeOn(task, "bug-sdk-io")
    }
}
