/*
 * Holds the flag configuration and the flag database manager that FeatureFlagsCleaner and
 * FeatureFlagsFetcher read, together with a task executor.
 */
package app.featureflags2

import app.executor.BackgroundExecutor
import app.executor.TaskExecutor
import app.featureflags.FeatureFlagsConfigs

class FeatureFlagsRepository(
    val configsProvider: FeatureFlagsConfigs,
    val featuresFlagDBManager: FeatureFlagsDbManager,
    executor: BackgroundExecutor
) : FeatureFlagsCache {
    val executor: TaskExecutor = executor
}
