/*
 * Builds a new CrashReportManager on each call, backed by the ordered executor of the Executors2
 * singleton.
 */
package executors

import app.executor.Executors2
import crash.store.CrashReportManager

object OrderedExecutorProvider : () -> CrashReportManager {
    override operator fun invoke(): CrashReportManager {
        val companion = CrashReportManager.Companion
        val locator = ServiceLocator
        return CrashReportManager(Executors2.getInstance().orderedExecutor)
    }
}
