package onboarding

import app.onboarding2.HealthCheckCoroutineWorkerHelper
import dagger.internal.Factory

/** The graph's provider of the health-check worker's helper, which needs nothing. */
object HealthCheckHelperFactoryHolder {
    @JvmField
    val INSTANCE: Factory<HealthCheckCoroutineWorkerHelper> = Factory { HealthCheckCoroutineWorkerHelper() }
}
