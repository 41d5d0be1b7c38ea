/*
 * Callable that applies DirectoryOperation(0) to the spans SpansFilter(1) picks under the store's
 * sessions directory, then returns true.
 */
package norlavo

import fileops.OperationScope
import filestore.DirectoryOperation
import filestore.SpansFilter
import logging.logVerbose
import java.util.concurrent.Callable

class StoreCleanupTask(
    private val store: MonitoringDataStore
) : Callable<Boolean> {

    override fun call(): Boolean {
        logVerbose("[Monitoring] Cleansing data store", "IBG-SR")

        OperationScope(
            DirectoryOperation(0)
        ).onSpans(
            SpansFilter(1)
        ).executeAll(store.sessionsDirectory)

        return true;
    }
}
