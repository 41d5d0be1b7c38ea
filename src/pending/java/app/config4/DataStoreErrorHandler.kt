package app.config4

import app.events3.EventPayload
import app.brilaro.Logger2 as DebugLogger
import kotlinx.coroutines.flow.FlowCollector
import model.ListEntry
import androidx.datastore.preferences.core.emptyPreferences

class DataStoreErrorHandler(
    // Selects which failure is logged and which default value is emitted.
    val caseIndex: Int
) {
    /**
     * Indices 0 and 2 handle read failures, 1 and 3 handle mapping failures. Any index above 2
     * falls into the configuration-mapping case.
     */
    suspend fun handleError(collector: FlowCollector<*>, throwable: Throwable) {
        @Suppress("UNCHECKED_CAST")
        val out = collector as FlowCollector<Any>
        when (caseIndex) {
            0 -> {
                DebugLogger.logError("dtxStorage", "reading data: endpoint info could not be retrieved",
                    throwable)
                out.emit(emptyPreferences())
            }
            1 -> {
                DebugLogger.logError("dtxStorage", "mapping data: endpoint info could not be retrieved",
                    throwable)
                out.emit(EventPayload("", ""))
            }
            2 -> {
                DebugLogger.logError("dtxStorage", "reading data: Configuration could not be retrieved",
                    throwable)
                out.emit(emptyPreferences())
            }
            else -> {
                DebugLogger.logError("dtxStorage", "mapping data: Configuration could not be retrieved",
                    throwable)
                // The default configuration emitted when mapping fails.
                out.emit(Configuration(1024, 256, 0L, true))
            }
        }
    }

    /** Returns a copy of [rest] with [first] placed at the front. */
    suspend fun prependEntry(first: ListEntry, rest: List<ListEntry>): List<ListEntry> {
        val list = rest.toMutableList()
        list.add(0, first)
        return list
    }
}
