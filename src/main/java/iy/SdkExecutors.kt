package iy

import app.executor.Executors2

/** Runs SDK work in the background ([h]). */
object SdkExecutors {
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
