/*
 * Forwards each received log to its store as a posted task, reporting any failure instead of
 * throwing.
 */
package app.dispatch

import app.dispatch2.StepListener
import app.tasks.IndexedTask
import app.util.reportIfFailure

internal class LogStoreDelegate(private val logStore: ErrorState) : StepListener<ChatBubbleChannel> {
    override fun invoke(log: ChatBubbleChannel) {
        val result = runCatching {
            // A failed cast lands in result too, not in the caller.
            val store = logStore as BaseLogStore
            store.postOperation(
                IndexedTask(
                    1,
                    store,
                    log
                )
            )
        }
        reportIfFailure(result, "Error while delegating data to store.", null, 6)
    }
}
