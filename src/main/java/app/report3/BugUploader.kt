package app.report3

import app.brilaro.Logger2
import app.executor.Executors2

/** Base of the SDK's uploaders: start() sends what is stored; operations run on the feature's queue. */
abstract class BugUploader {
    abstract fun start()

    /** Runs [operation] on the queue of [feature] (e.g. "CRASH"). */
    fun runOperation(operation: Runnable, feature: String) = Executors2.executeOn(Runnable { runSafely(operation, feature) }, feature)

    /** Runs [operation] here; a failure is logged with [message], not thrown. */
    fun runSafely(operation: Runnable, message: String) {
        try {
            operation.run()
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("IBG-Core", "Error while running $message", e)
        }
    }
}
