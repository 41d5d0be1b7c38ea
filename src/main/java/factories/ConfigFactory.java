/*
 * Function that builds a new ScreenLifecycleCallbacks around the ScreensRoot held in
 * DeviceUtil.screensRoot.
 */
package factories;

import app.lifecycle6.ScreenLifecycleCallbacks;
import app.lifecycle6.ScreensRoot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigFactory extends Lambda implements Function0 {
    public static final ConfigFactory INSTANCE = new ConfigFactory(0);

    @Override
    public final Object invoke() {
        // Each call gets a new callbacks object, but all of them share whatever ScreensRoot
        // screensRoot.getValue() returns.
        return new ScreenLifecycleCallbacks((ScreensRoot) DeviceUtil.screensRoot.getValue());
    }

    public ConfigFactory(int i) {
        super(i);
    }
}
