/*
 * Holds two lazily built values: the theme id set and the id-to-case map derived from it.
 */
package app.report3;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ThemeConstants {
    public static final Lazy themeIdSet = LazyKt.lazy(ThemeKeysSupplier.INSTANCE);
    public static final Lazy themeSwitchMap = LazyKt.lazy(ThemeSwitchMapSupplier.INSTANCE);
}
