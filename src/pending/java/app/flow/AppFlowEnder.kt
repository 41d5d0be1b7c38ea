/*
 * Marks rows in the apm_flow table as ended for the current app launch, and does nothing while the
 * feature flag is off. endActiveAppFlows stamps an end reason, and optionally the background
 * state, onto flows that are still open. endAbandonedAppFlows closes open flows whose end reason
 * is 1 once the idle gap exceeds a threshold. Both cast the cache handler to AppFlowStore to reach
 * the database and to log failures through it.
 */
package app.flow

import android.content.ContentValues
import app.apm.PlatformConfig
import app.db2.DeferredAction
import app.report3.ThemeRegistry
import apm.ApmConfigurationProvider
import logging.ApmLogger
import session.SessionHandler

class AppFlowEnder constructor(
    private val cacheHandler: AppFlowCacheHandler,
    private val sessionMetaDataCacheHandler: PlatformConfig,
    private val sessionHandler: SessionHandler,
    private val configurations: ApmConfigurationProvider,
    private val logger: ApmLogger,
) {

    /**
     * Computed on first access and then reused for every query made by this instance.
     */
    private val appLaunchId: String by lazy(DeferredAction(ThemeRegistry, 23))

    /**
     * Returns null when the feature is disabled. Otherwise it returns true only if the update ran
     * without throwing and changed at least one row; a failed update is logged and yields false.
     */
    fun endActiveAppFlows(endReason: Int, isBackground: Boolean?): Boolean? {
        return endReason.takeIf {
            configurations.isFeatureEnabled
        }?.let {
            val appLaunchId = getAppLaunchId()
            // Requires the injected handler to be an AppFlowStore; any other implementation makes
            // this cast throw outside runCatching.
            val store = cacheHandler as AppFlowStore
            runCatching {
                val values = ContentValues()
                values.put("end_reason", endReason)
                // A null isBackground leaves that column untouched instead of writing a value.
                if (isBackground != null) {
                    values.put("is_background", isBackground)
                }
                store.openDatabase().update(
                    "apm_flow",
                    values,
                    "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                    arrayOf(appLaunchId),
                )
            }.onFailure { store.logDatabaseError("set active app flows end reason", it) }
                .getOrNull()
                .let { updated -> updated != null && updated > 0 }
        }
    }

    /**
     * Returns null when the feature is off; otherwise it returns whether the idle gap exceeded the
     * threshold. For example, lastActive 1000, now 5000 and threshold 3000 give idle 4000 and
     * true. The database outcome never changes the result.
     */
    fun endAbandonedAppFlows(lastActiveTimestamp: Long, now: Long): Boolean? {
        val configurations = configurations
        return configurations.isFeatureEnabled.takeIf { enabled -> enabled }
            ?.let {
                val idle = now - lastActiveTimestamp
            val threshold = configurations.idlingTimeThreshold
            // The comparison is strict, so an idle gap exactly equal to the threshold counts as
            // not restarted.
            val appRestarted = idle > threshold

            // When restarted is false the chain yields null and the trailing let still returns
            // false, so an enabled feature always produces a Boolean.
            return appRestarted.takeIf { restarted -> restarted }
                ?.let {
                    getAppLaunchId().let { appLaunchId ->
                        val store = cacheHandler as AppFlowStore
                        runCatching {
                            val values = ContentValues().apply { put("is_ended", true) }
                            store.openDatabase().update(
                                "apm_flow",
                                values,
                                "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 AND end_reason = ?",
                                arrayOf(appLaunchId, 1.toString()),
                            )
                        }.onFailure { store.logDatabaseError("end abandoned active app flows", it) }
                    }
                }
                .let { appRestarted }
            }
    }

    private fun getAppLaunchId(): String =
        appLaunchId
}
