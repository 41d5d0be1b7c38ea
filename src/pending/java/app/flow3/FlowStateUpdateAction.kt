/*
 * Updates running flows on app state changes, with behavior picked by a kind number. The second
 * constructor stores a configuration provider in appStateProvider and serves kinds 0 and 1; the
 * first always sets kind 2, whose else branch treats that field as an AppStateProvider. Kind 0
 * calls updateActiveFlows on the handler, kind 1 handles a return to foreground, and kind 2
 * answers a flowFor query for a given time.
 */
package app.flow3

import android.content.ContentValues

import apm.ApmConfiguration
import apm.ApmConfigurationProvider
import app.flow.AppFlowHandler
import app.flow.AppFlowStore
import app.tracing.AppStateProvider
import app.state3.AppStateEvent
import app.state.ForegroundEvent

import com.google.crypto.tink.shaded.protobuf.j_2

class FlowStateUpdateAction : FlowAction {
    val handler: AppFlowHandler
    val appStateProvider: Any
    val kind: Int

    constructor(appStateProvider: j_2, handler: AppFlowHandler) {
        this.kind = 2
        this.appStateProvider = appStateProvider
        this.handler = handler
    }

    constructor(handler: AppFlowHandler, configurationProvider: ApmConfigurationProvider, kind: Int) {
        this.kind = kind
        this.handler = handler
        this.appStateProvider = configurationProvider
    }

    override fun invoke(o: Any?): Any? {
        val handler = handler
        when (kind) {
            0 -> {
                o as Unit
                if ((appStateProvider as ApmConfiguration).featureEnabled) {
                    handler.updateActiveFlows(1, true)
                }
                return Unit
            }
            1 -> {
                // The pair holds the foreground event and the preceding background event, if any.
                val pair = (o as Pair<*, *>).takeIf { (appStateProvider as ApmConfiguration).featureEnabled }
                if (pair != null) {
                    (pair.second as AppStateEvent?)
                        ?.let { Pair(pair.first, it) }
                        ?.let { states ->
                            val foreground = states.first as ForegroundEvent
                            // flowFor gets the earlier event's time and the foreground time; only
                            // a false result triggers updateActiveFlows(0, null), while true or
                            // null does nothing.
                            handler.flowFor(states.second.timestamp, foreground.timestamp)
                                ?.takeIf { !it }
                                ?.let { handler.updateActiveFlows(0, null) }
                        }
                    val cacheHandler =
                        if ((handler.configurations as ApmConfiguration).featureEnabled) handler.cacheHandler else null
                    if (cacheHandler != null) {
                        val launchId = handler.getAppLaunchId()
                        val store = cacheHandler as AppFlowStore
                        Result.runCatching {
                            val values = ContentValues()
                            values.put("is_background", false)
                            // Clears the background mark on running flows of this launch; the !=
                            // "0" filter skips rows already stored as 0.
                            store.openDatabase().update(
                                "apm_flow", values,
                                "is_background != ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                                arrayOf("0", launchId)
                            )
                        }.onFailure { store.logDatabaseError("set active flows background state", it) }
                    }
                }
                return Unit
            }
            else -> {
                val time = (o as Number).toLong()
                val state = (appStateProvider as AppStateProvider).invoke()
                // Gives false when the current state is not an AppStateEvent, otherwise the
                // flowFor result for that state's timestamp and the given time.
                return if (state is AppStateEvent) handler.flowFor(state.timestamp, time) else false
            }
        }
    }
}
