/*
 * Shared layout constants plus composable helpers that build color sets and a remembered padding
 * object. Each helper opens a replaceable group on the given Composer and closes it before it
 * returns. The color helpers take bit flags that choose which colors are computed, mostly from the
 * theme colors read through EncryptionManager.LocalColors; a clear flag leaves either the caller's
 * argument or 0L.
 */
package app.render;

import app.color.Color;
import app.content.TextStyleNormalizer;
import app.layout.PaddingValues;
import app.report2.CacheWriter;
import app.sorting.ComposeEmpty;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import ui.unit.Dp;

public abstract class Defaults {
    public static final PaddingValues ContentPadding;
    public static final float MinHeight;
    public static final float IconSize;
    public static final PaddingValues SmallPadding;

    static {
        // ContentPadding is built as (16, 8, 16, 8) from these two values, and SmallPadding reuses
        // vPad for all four arguments.
        float hPad = 16;
        float vPad = 8;
        ContentPadding = new PaddingValues(hPad, vPad, hPad, vPad);
        MinHeight = 64;
        IconSize = 36;
        SmallPadding = new PaddingValues(vPad, vPad, vPad, vPad);
    }

    public static CallAdvisorWidgetTarget colors(long containerColor, long contentColor,
                                                  Composer scope, int changed, int changedDefault) {
        Composer composer = (Composer) scope;
        // This is paired with the endReplaceableGroup call just before the return, and there is no
        // early exit, so every call opens and closes the group exactly once.
        composer.startReplaceableGroup(1870371134);
        long actualContainerColor = containerColor;
        long actualContentColor = contentColor;

        if ((changedDefault & 1) != 0) {
            actualContainerColor = ((ThemeColors) composer.consume(EncryptionManager.LocalColors)).getBackground();
        }
        // This runs after the container step, so with both bits set the content color comes from
        // the theme background and not from the caller's containerColor; changedDefault 3 takes
        // both colors from the theme.
        if ((changedDefault & 2) != 0) {
            actualContentColor = EncryptionManager.contentColorFor(actualContainerColor, composer);
        }

        long blended;
        // With bit 4 set, onSurface at alpha 0.12 goes to CacheWriter.blendColors with surface as
        // the second argument; with the bit clear this slot holds 0L.
        if ((changedDefault & 4) != 0) {
            ThemeColors colors = (ThemeColors) composer.consume(EncryptionManager.LocalColors);
            long onSurface = colors.getOnSurface();
            colors = (ThemeColors) composer.consume(EncryptionManager.LocalColors);
            long surface = colors.getSurface();
            blended = CacheWriter.blendColors(Color.withAlpha(onSurface, 0.12f), surface);
        } else {
            blended = 0L;
        }

        long alphaEnabled;
        // With bit 8 set, the slot gets onSurface passed through Color.withAlpha with the value
        // from TextStyleNormalizer.contentAlpha; otherwise it gets 0L.
        if ((changedDefault & 8) != 0) {
            ThemeColors colors = (ThemeColors) composer.consume(EncryptionManager.LocalColors);
            alphaEnabled = Color.withAlpha(colors.getOnSurface(), TextStyleNormalizer.contentAlpha(composer));
        } else {
            alphaEnabled = 0L;
        }

        CallAdvisorWidgetTarget result = new CallAdvisorWidgetTarget(actualContainerColor, actualContentColor, blended, alphaEnabled);
        composer.endReplaceableGroup();
        return result;
    }

    public static GeofenceBroadcastReceiverTarget contentPadding(Composer scope) {
        Composer composer = (Composer) scope;
        composer.startReplaceableGroup(-737170518);
        Object key0 = new Dp(2);
        Object key1 = new Dp(8);
        Object key2 = new Dp(0);
        Object key3 = new Dp(4);
        Object key4 = new Dp(4);
        composer.startReplaceableGroup(-568225417);
        boolean invalidate = false;
        // The non-short-circuit |= makes all five changed calls run on every composition, so the
        // Composer sees the same sequence of keys each time.
        invalidate |= composer.changed(key0);
        invalidate |= composer.changed(key1);
        invalidate |= composer.changed(key2);
        invalidate |= composer.changed(key3);
        invalidate |= composer.changed(key4);
        Object existing = composer.rememberedValue();
        GeofenceBroadcastReceiverTarget padding;
        // A new padding is built when a key changed or the remembered value is
        // ComposeEmpty.INSTANCE; otherwise the stored object is cast and reused. Because the keys
        // are constants, reuse after the first pass depends only on the remembered value.
        if (invalidate || existing == ComposeEmpty.INSTANCE) {
            padding = new GeofenceBroadcastReceiverTarget(2, 8, 0, 4, 4);
            composer.updateRememberedValue(padding);
        } else {
            padding = (GeofenceBroadcastReceiverTarget) existing;
        }
        composer.endReplaceableGroup();
        GeofenceBroadcastReceiverTarget result = padding;
        composer.endReplaceableGroup();
        return result;
    }

    public static CallAdvisorWidgetTarget resolvedColors(long contentColor, Composer scope, int changed) {
        Composer composer = (Composer) scope;
        composer.startReplaceableGroup(182742216);
        long actualContainerColor;
        long actualContentColor = contentColor;
        long actualDisabledContentColor;

        // Bit 1 gives a Transparent container and otherwise 0L; bit 2 replaces the passed
        // contentColor with the theme background; bit 4 computes the disabled content color.
        if ((changed & 1) != 0) {
            actualContainerColor = Color.Transparent;
        } else {
            actualContainerColor = 0L;
        }
        if ((changed & 2) != 0) {
            ThemeColors colors = (ThemeColors) composer.consume(EncryptionManager.LocalColors);
            actualContentColor = colors.getBackground();
        }
        if ((changed & 4) != 0) {
            ThemeColors colors = (ThemeColors) composer.consume(EncryptionManager.LocalColors);
            long onSurface = colors.getOnSurface();
            actualDisabledContentColor = Color.withAlpha(onSurface, TextStyleNormalizer.contentAlpha(composer));
        } else {
            actualDisabledContentColor = 0L;
        }

        // The container color fills both the first and third slots, so with changed 5 both are
        // Transparent and the content stays the caller's value.
        CallAdvisorWidgetTarget result = new CallAdvisorWidgetTarget(actualContainerColor, actualContentColor,
                actualContainerColor, actualDisabledContentColor);
        composer.endReplaceableGroup();
        return result;
    }
}
