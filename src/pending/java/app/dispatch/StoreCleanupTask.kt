/*
 * Runs one cleanup on a HubDataStore and returns whether it completed. Tag 0 only clears the
 * store. Any other tag first deletes the existing batch span and resets the store's batcher, then
 * clears the store and detaches its operations directory. Failures are reported and yield false.
 */
package app.dispatch

import app.analytics.ExistingFileSelector
import app.brilaro.Logger2 as HubLog
import app.results.getOrReportError
import kotlin.jvm.internal.Lambda

class StoreCleanupTask(
    val store: HubDataStore,
    /** Indicates what kind of clean-up this task does: 0 cleanses the data store, otherwise it shuts it down */
    val tag: Int
) : Lambda<Boolean>(0), () -> Boolean
{
    fun cleanupStore(): Boolean
    {
        return when (tag)
        {
            0 ->
            {
                runCatching()
                {
                    HubLog.logVerbose("[Hub] Cleansing " + store.getStoreName() + " data store")
                    store.clearStore()
                    true
                }.getOrReportError(false, "[Hub] Error while cleansing " + store.getStoreName() + " data store.")
            }
            else ->
            {
                val result = runCatching()
                {
                    HubLog.logVerbose("[Hub] Shutting down " + store.getStoreName() + " data store")
                    store.executeOperation(BatchLogOperation(store.batcher), ExistingFileSelector(0))
                    store.clearStore()
                    store.operationsDirectory = null
                    true
                }

                // The directory is detached here too, so after any shutdown attempt the store has
                // no operations directory, even if deleting or clearing threw.
                if (result.exceptionOrNull() != null)
                    store.operationsDirectory = null

                result.getOrReportError(false, "[Hub] Error while shutting down " + store.getStoreName() + " data store.")
            }
        }
    }

    override fun invoke(): Boolean
    {
        return cleanupStore()
    }
}
