/*
 * Function that returns a brand-new ScreensRoot on every invoke; it holds no state and caches
 * nothing.
 */
package factories;

import app.lifecycle6.ScreensRoot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigStoreFactory extends Lambda implements Function0 {
    public static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory(0);

    @Override
    public final Object invoke() {
        return new ScreensRoot();
    }

    public ConfigStoreFactory(int i) {
        super(i);
    }
}
