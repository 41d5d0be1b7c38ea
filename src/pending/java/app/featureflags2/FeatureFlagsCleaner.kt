/*
 * Runnable that deletes stored feature flags through the repository's database manager, but only
 * while the flags mode from the repository's configuration is not 0. In mode 0 it only logs that
 * the feature is disabled.
 */
package app.featureflags2

import app.database.SelectionArg
import app.brilaro.Logger2 as HubLog
import app.featureflags.FeatureFlagsConfigsProvider
import app.utils.ResultUtils

class FeatureFlagsCleaner(
    val repository: FeatureFlagsRepository,
    val action: Int
) : Runnable {

    // 0 clears every stored flag, any other action keeps only the newest flags up to the store limit
    override fun run() {
        when (action) {
            0 ->
                if ((repository.configsProvider as FeatureFlagsConfigsProvider).featureFlagsMode() != 0) {
                    // A null selection deletes every row of the table, and this delete is not
                    // wrapped in runCatching.
                    repository.featuresFlagDBManager.database.delete("features_flags", null, null)
                } else {
                    HubLog.logFeatureDisabled()
                }

            else -> {
                if ((repository.configsProvider as FeatureFlagsConfigsProvider).featureFlagsMode() != 0) {
                    val configs = repository.configsProvider as FeatureFlagsConfigsProvider
                    val storeLimit = configs.storeLimit
                    val database = repository.featuresFlagDBManager.database
                    val result = runCatching {
                        database.delete(
                            "features_flags",
                            "features_flags_id IN (SELECT features_flags_id \nFROM features_flags\nORDER BY features_flags_id DESC LIMIT ? OFFSET ?)",
                            listOf(SelectionArg("-1", true), SelectionArg(storeLimit.toString(), true))
                        )
                    }
                    // Failures of the trimming delete are caught by runCatching and handed to
                    // logFailure instead of leaving run.
                    ResultUtils.logFailure(
                        result,
                        "Delete features flags from DataBase when reached limit failed",
                        "IBG-Core",
                        2
                    )
                } else {
                    HubLog.logFeatureDisabled()
                }
            }
        }
    }
}
