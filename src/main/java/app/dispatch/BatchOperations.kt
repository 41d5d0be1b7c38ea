package app.dispatch

import app.analytics.Transformer

/** The batching steps the log store's write runs before it appends a log. */
object BatchOperations {
    /** Deletes the oldest batch file of the directory it is given. */
    @JvmField
    val trimOldest: Transformer = LogArchiveOperation(0)
}
