package app.report3;

import u30.e_2;
import u30.g_2;

public abstract class ThemeConstants {
    /**
     * themeSwitchMap's supplier reads themeIdSet, so both cover the same ids.
     */
    public static final e_2 themeIdSet = g_2.a(ThemeKeysSupplier.INSTANCE);
    public static final e_2 themeSwitchMap = g_2.a(ThemeSwitchMapSupplier.INSTANCE);
}
