/*
 * Moves running flows of the current launch into a new session, then caps how many flow rows are
 * kept. The pair carries the new session first and an optional previous one second, and nothing
 * happens unless the provider's feature flag is set. In order it stamps a core session id on
 * running flows lacking one, assigns the new session id to them, counts and trims the previous
 * session's flows, trims flows outside the new session, then may post FLOWS_UPDATED. Each database
 * step catches and logs its own failure, so later steps still run.
 */
package app.flow3

import android.content.ContentValues

import apm.ApmConfiguration
import apm.ApmConfigurationProvider
import app.core.Session
import app.events.EventBus
import app.events.ZennoNor
import app.featureconfig.DefaultFeatureProvider
import app.features.FeatureListener
import app.features.FeatureProvider
import app.flow.AppFlowHandler
import app.flow.AppFlowStore
import app.metadata.SessionStoreTask
import app.sessionhandler.SessionHandlerImpl
import app.sessions.ApmSession

class FlowSessionMigrationAction(
    appFlowHandler: AppFlowHandler,
    configurations: ApmConfigurationProvider,
    flowName: FeatureProvider?,
    flowLimiter: FeatureListener?
) : FlowAction {
    val appFlowHandler: AppFlowHandler
    val configurations: ApmConfigurationProvider
    val flowName: FeatureProvider?
    val flowLimiter: FeatureListener?

    init {
        this.appFlowHandler = appFlowHandler
        this.configurations = configurations
        this.flowName = flowName
        this.flowLimiter = flowLimiter
    }

    override fun invoke(o: Any?): Any? {
        // The cast runs before takeIf, so a null or non-pair argument throws even when the feature
        // is off.
        val sessions = (o as Pair<*, *>)
            .takeIf { (configurations as ApmConfiguration).featureEnabled }
        if (sessions != null) {
            val currentSessionId: String = (sessions.first as Session).id
            val previousSessionId = (sessions.second as Session?)?.id

            val handler = appFlowHandler
            val configuration = handler.configurations as ApmConfiguration
            val cacheHandler = handler.cacheHandler
            val sessionHandler = handler.sessionHandler
            if (configuration.featureEnabled) {
                val coreSessionId = (sessionHandler as SessionHandlerImpl).currentSession?.coreSessionId
                // Without a current core session id only the stamping is skipped; the session
                // migration below still runs.
                if (coreSessionId != null) {
                    val launchId = handler.getAppLaunchId()
                    val store = cacheHandler as AppFlowStore
                    Result.runCatching {
                        val cv = ContentValues()
                        cv.put("first_core_session_id", coreSessionId)
                        // Only rows whose column is still NULL are touched, so a flow keeps the
                        // first core session id it was given.
                        store.openDatabase().update(
                            "apm_flow", cv,
                            "first_core_session_id IS NULL AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                            arrayOf(launchId)
                        )
                    }.onFailure { store.logDatabaseError("set active flows coreSessionId", it) }
                }
                val launchId2 = handler.getAppLaunchId()
                val store = cacheHandler as AppFlowStore
                Result.runCatching {
                    val cv2 = ContentValues()
                    cv2.put("apm_session_id", currentSessionId)
                    // Unlike the stamp above, this overwrites apm_session_id on every running flow
                    // of the launch, even one already tied to an earlier session.
                    store.openDatabase().update(
                        "apm_flow", cv2,
                        "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                        arrayOf(launchId2)
                    )
                }.onFailure { store.logDatabaseError("migrate app flows", it) }
            }
            if (configuration.featureEnabled) {
                // Without a previous session in the pair, look it up from the session store.
                val sessionId = previousSessionId ?: run {
                    val sessionStore = (sessionHandler as SessionHandlerImpl).sessionStore
                    val session =
                        sessionStore.executor.execute(SessionStoreTask(sessionStore, currentSessionId, 1)) as ApmSession?
                    session?.id
                }
                if (sessionId != null) {
                    val store = cacheHandler as AppFlowStore
                    val count = Result.runCatching {
                        // An empty cursor and a failed query both give a count of 0.
                        store.openDatabase().rawQuery(
                            "SELECT COUNT(*) FROM apm_flow WHERE apm_session_id = ?",
                            arrayOf(sessionId)
                        )?.use { cursor ->
                            (if (cursor.moveToFirst()) cursor else null)?.getInt(0) ?: 0
                        }
                    }.onFailure { store.logDatabaseError("get app flows count", it) }.getOrNull() ?: 0
                    val flowCounts = handler.flowCounts
                    // The count is recorded before trimming, so it includes rows the next delete
                    // removes.
                    flowCounts.record(count, sessionId, "apm_flow_total_count")
                    val limit = configuration.requestLimit
                    val dropped = Result.runCatching {
                        // Keeps the newest rows by id: with requestLimit 200 and 250 rows for the
                        // session, the 50 lowest ids are deleted, recorded as dropped and logged
                        // as Flows dropped count: 50.
                        store.openDatabase().delete(
                            "apm_flow",
                            "apm_session_id = ? AND id NOT IN (SELECT id FROM apm_flow WHERE apm_session_id = ? ORDER BY id DESC LIMIT ?)",
                            arrayOf(sessionId, sessionId, limit.toString())
                        )
                    }.onFailure { store.logDatabaseError("trim app flows", it) }.getOrNull() ?: 0
                    if (dropped > 0) {
                        flowCounts.record(dropped, sessionId, "apm_flow_dropped_count")
                        handler.logger.logVerbose("Flows dropped count: %R".replace("%R", dropped.toString()))
                    }
                    val storeLimit = configuration.storeLimit.toLong()
                    val otherSessionsLimit = configuration.limitAdjuster.adjust(storeLimit).toInt()
                    Result.runCatching {
                        // One shared cap covers all rows outside the current session, NULL-session
                        // rows included, again keeping the highest ids; the cap is storeLimit
                        // passed through limitAdjuster.adjust.
                        store.openDatabase().delete(
                            "apm_flow",
                            "(apm_session_id != ? OR apm_session_id IS NULL)  AND id NOT IN (SELECT id FROM apm_flow WHERE (apm_session_id != ? OR apm_session_id IS NULL) ORDER BY id DESC LIMIT ?)",
                            arrayOf(currentSessionId, currentSessionId, otherSessionsLimit.toString())
                        )
                    }.onFailure { store.logDatabaseError("trim app flows", it) }
                }
            }
            val listener = flowLimiter
            if (listener != null) {
                val provider = flowName
                // The event is posted when both collaborators are present and the provider is
                // enabled, whether or not any database step changed rows.
                if (provider != null && (provider as DefaultFeatureProvider).enabled) {
                    EventBus.post(ZennoNor.FLOWS_UPDATED)
                }
            }
        }
        return Unit
    }
}
