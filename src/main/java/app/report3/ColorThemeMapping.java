/*
 * Maps each color theme's ordinal to a switch case number: dark is 1 and light is 2. An ordinal
 * that is never assigned stays 0.
 */
package app.report3;

public abstract class ColorThemeMapping {
    public static final int[] $SwitchMap$app$report3$ColorTheme = new int[ColorTheme.values().length];

    static {
        try {
            $SwitchMap$app$report3$ColorTheme[ColorTheme.InstabugColorThemeDark.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Each assignment has its own try, so a NoSuchFieldError for one constant still leaves the
        // other entry set.
        try {
            $SwitchMap$app$report3$ColorTheme[ColorTheme.InstabugColorThemeLight.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
