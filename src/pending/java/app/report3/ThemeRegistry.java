package app.report3;

import u30.e_2;
import u30.g_2;

/**
 * Singleton holding themeKeys, which is built from ThemeRegistryInitializer.
 */
public final class ThemeRegistry implements FeatureFlagProvider {
    public static final ThemeRegistry INSTANCE = new ThemeRegistry();
    public static final e_2 themeKeys = g_2.a(ThemeRegistryInitializer.INSTANCE);
}
