/*
 * Deletes rows from the diagnostics_custom_traces table in the trace manager's database, with the
 * scope chosen by action. It holds the trace manager's lock, so a deletion cannot interleave with
 * StartTraceTask saving a trace.
 */
package diagnostics

import database.DatabaseManager

/**
 * Custom trace action
 */
class CustomTraceAction(
    val traceManager: TraceManager,
    val action: Int
) : Runnable {

    override fun run() {
        // Action 0 clears the whole table; any other value, including negative ones, deletes only
        // rows whose duration is -1.
        when (action) {
            // remove all custom traces
            0 -> {
                synchronized(traceManager.lock) {
                    DatabaseManager.deleteWhere(
                        traceManager.cacheManager.tracesDBHelper.dbManager,
                        "diagnostics_custom_traces"
                    )
                }
            }
            // remove traces stored with a duration of -1
            else -> {
                synchronized(traceManager.lock) {
                    DatabaseManager.deleteWhere(
                        traceManager.cacheManager.tracesDBHelper.dbManager,
                        "diagnostics_custom_traces",
                        "duration = -1"
                    )
                }
            }
        }
    }
}
