package onboarding;

import app.onboarding2.HealthCheckCoroutineWorkerHelper;
import dagger.internal.Factory;

/** The graph's factory of the health-check worker's helper (one shared factory, a new helper each time). */
public final class HealthCheckHelperFactoryHolder implements Factory<HealthCheckCoroutineWorkerHelper> {

    public static final HealthCheckHelperFactoryHolder INSTANCE = new HealthCheckHelperFactoryHolder();

    @Override
    public HealthCheckCoroutineWorkerHelper get() {
        return new HealthCheckCoroutineWorkerHelper();
    }
}
