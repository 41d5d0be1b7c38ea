/*
 * Chooses a tint and a background color from the current content color and the theme's light flag.
 * Both values are read from composition locals through the given Composer. Each method wraps its
 * reads in its own replaceable group and ends that group on every path before returning.
 */
package app.render;

import graphics.Color;
import app.sorting.ComposeDefaults;
import app.sorting.ComposeRemember;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import tint.Tint;
import tint.TintProvider;
import tint.Tints;
import app.report2.CacheWriter;

public final class MapType implements TintProvider {
    public static final MapType INSTANCE = new MapType();

    @Override // tint.TintProvider
    public final Tint getTint(Composer composeScope) {
        Tint tint;
        // The cast is a no-op because the parameter is already a Composer.
        Composer composer = (Composer) composeScope;
        composer.startReplaceableGroup(-1419762518);
        ComposeRemember composeRemember = ComposeDefaults.DEFAULT;
        long contentColor = ((Color) composer.consume(FenviZoAction.LocalContentColor)).value;
        if (((ThemeColors) composer.consume(EncryptionManager.LocalColors)).isLight()) {
            // In a light theme, a content color with luminance 0.8 gives LIGHT, while one at 0.3
            // gives DARK. Exactly 0.5 also gives DARK, since the test is strict. Any dark theme
            // gives DEFAULT, whatever the luminance.
            tint = CacheWriter.luminance(contentColor) > 0.5d ? Tints.LIGHT : Tints.DARK;
        } else {
            tint = Tints.DEFAULT;
        }
        composer.endReplaceableGroup();
        return tint;
    }

    @Override // tint.TintProvider
    public final long getBackgroundColor(Composer composeScope) {
        Composer composer = (Composer) composeScope;
        composer.startReplaceableGroup(550536719);
        ComposeRemember composeRemember = ComposeDefaults.DEFAULT;
        long contentColor = ((Color) composer.consume(FenviZoAction.LocalContentColor)).value;
        boolean isLight = ((ThemeColors) composer.consume(EncryptionManager.LocalColors)).isLight();
        float luminance = CacheWriter.luminance(contentColor);
        // The content color is replaced only when the theme is dark and the color is dim. For
        // example, a dark theme with luminance 0.2 returns DEFAULT_COLOR, while 0.7 returns the
        // content color unchanged. In a light theme, the content color is always returned.
        if (!isLight && luminance < 0.5d) {
            contentColor = Color.DEFAULT_COLOR;
        }
        composer.endReplaceableGroup();
        return contentColor;
    }
}
