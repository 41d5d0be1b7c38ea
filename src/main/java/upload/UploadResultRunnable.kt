package upload

import execution.ExecutionMode
import work.MultiTask

/**
 * Hands an upload's answer for one crash to its result callback (kind 2), through the execution
 * mode the upload ran in.
 */
class UploadResultRunnable(
    val uploader: MultiTask,
    val crashId: String?,
    val response: Any?,
    val mode: ExecutionMode,
    val onResult: kotlin.jvm.functions.Function1<*, *>,
    val kind: Int
) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        val callback = onResult as (Any?) -> Any?
        mode.execute { callback(response) }
    }
}
