/*
 * App start action observer holding its own AppStartSegmentFactory and a fixed implementation
 * name, set only after FeatureFlags has been loaded by the static block.
 */
package app.trace;

import app.agent.FeatureFlags;
import app.lifecycle.AppStartActionObserver;

public final class AppStartObserver implements AppStartActionObserver {
    public static final String implName;

    public final AppStartSegmentFactory segmentFactory = new AppStartSegmentFactory();

    static {
        // touches FeatureFlags so its class is initialized first
        boolean enabled = FeatureFlags.enabled;
        implName = "dtxAppStartActionObserverImpl";
    }
}
