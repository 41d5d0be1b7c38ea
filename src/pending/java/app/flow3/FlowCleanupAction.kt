/*
 * Removes rows from the apm_flow table through the handler's AppFlowStore, choosing one of two
 * deletes by the kind fixed at construction. Database errors are caught by runCatching and logged
 * under a label instead of thrown, so invoke returns Unit.
 */
package app.flow3

import apm.ApmConfiguration
import app.flow.AppFlowHandler
import app.flow.AppFlowStore

class FlowCleanupAction(val handler: AppFlowHandler, val kind: Int) : FlowAction {

    override fun invoke(o: Any?): Any? {
        this.perform(o as Unit)
        return Unit
    }

    // kind 0 drops dangling flows, any other kind clears all flows.
    fun perform(param: Unit) {
        val handler = handler
        when (kind) {
            0 -> {
                // The targeted delete runs only while the feature is enabled; the full clear below
                // has no such check.
                if ((handler.configurations as ApmConfiguration).featureEnabled) {
                    val launchId = handler.getAppLaunchId()
                    val store = handler.cacheHandler as AppFlowStore
                    Result.runCatching {
                        // Session-less rows survive only if they belong to the current launch and
                        // are still running.
                        store.openDatabase().delete(
                            "apm_flow",
                            "apm_session_id IS NULL AND (app_launch_id != ? OR is_ended == 1)",
                            arrayOf(launchId)
                        )
                    }.onFailure { store.logDatabaseError("drop dangling flows", it) }
                }
            }
            else -> {
                val store = handler.cacheHandler as AppFlowStore
                Result.runCatching { store.openDatabase().execSQL("DELETE FROM apm_flow") }
                    .onFailure { store.logDatabaseError("clear app flows", it) }
            }
        }
    }
}
