/*
 * Holds the given LinkedHashMap as is, without copying it, so later changes to that map show here.
 */
package app.report3;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ThemeMap {
    public final Map themeMap;

    public ThemeMap(LinkedHashMap themeMap) {
        this.themeMap = themeMap;
    }
}
