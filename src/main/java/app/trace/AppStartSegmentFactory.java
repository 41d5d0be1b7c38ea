package app.trace;

import app.agent.FeatureFlags;

public final class AppStartSegmentFactory {

    public static final String factoryName;

    static {
        // touches FeatureFlags so its class is initialized first
        boolean enabled = FeatureFlags.enabled;
        // A fixed string, assigned only after FeatureFlags initialization.
        factoryName = "dtxAppStartSegmentFactory";
    }
}
