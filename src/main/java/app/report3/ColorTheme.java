/*
 * Two color themes, light and dark; getTheme falls back to light.
 */
package app.report3;

public enum ColorTheme {
    InstabugColorThemeLight,
    InstabugColorThemeDark,
}
