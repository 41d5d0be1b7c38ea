/*
 * Callable that reads stored feature flags as key and value pairs. It returns null when flags mode
 * is 0, otherwise a list that may be empty. The row cap comes from the service registry's
 * configuration, while the mode check uses the repository's own configuration.
 */
package app.featureflags2

import android.database.Cursor
import app.database.DatabaseCursor
import ru.FeatureFlag
import app.brilaro.Logger2 as HubLog
import app.featureflags.FeatureFlagsConfigsProvider
import app.registry2.ServiceRegistry
import pager.ErrorLogger
import java.util.concurrent.Callable
import kotlin.math.roundToInt

class FeatureFlagsFetcher(
    val repository: FeatureFlagsRepository,
    val percentage: Float
) : Callable<List<FeatureFlag>?> {

    override fun call(): List<FeatureFlag>? =
        if ((repository.configsProvider as FeatureFlagsConfigsProvider).featureFlagsMode() != 0) {
            val dbManager = repository.featuresFlagDBManager
            val featureFlags = ArrayList<FeatureFlag>()
            val configs = ServiceRegistry.getFeatureFlagsConfigsProvider() as FeatureFlagsConfigsProvider
            // Only a share of the stored flags is read, scaled by the given percentage
            val limit = (configs.storeLimit * percentage).roundToInt()
            var cursor: DatabaseCursor? = null
            try {
                // With no selection and no ordering, rows come back in the database's own order,
                // cut at the limit.
                cursor = dbManager.database.query(
                    "features_flags", null, null, null, null, null, null,
                    limit.toString()
                )
                if (cursor != null) {
                    val rawCursor: Cursor = cursor.cursor
                    // moveToFirst is false on an empty result, so the list stays empty.
                    if (rawCursor.moveToFirst()) {
                        do {
                            val featureFlagKey: String =
                                cursor.getString(rawCursor.getColumnIndexOrThrow("features_flags_key"))
                            val featureFlagValue =
                                cursor.getString(rawCursor.getColumnIndexOrThrow("features_flags_value"))
                            featureFlags.add(FeatureFlag(featureFlagKey, featureFlagValue))
                        } while (rawCursor.moveToNext())
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logError("Error while getting Features flags from DB:  " + e.message, "IBG-Core", e)
            } finally {
                // The cursor is closed on both the normal and the error path.
                cursor?.close()
            }
            featureFlags
        } else {
            HubLog.logFeatureDisabled()
            null
        }
}
