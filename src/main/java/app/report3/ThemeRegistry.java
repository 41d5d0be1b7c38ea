/*
 * Singleton feature-flag provider whose only state is the themeKeys value, which
 * ThemeRegistryInitializer computes lazily.
 */
package app.report3;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ThemeRegistry implements FeatureFlagProvider {
    public static final ThemeRegistry INSTANCE = new ThemeRegistry();
    public static final Lazy themeKeys = LazyKt.lazy(ThemeRegistryInitializer.INSTANCE);
}
