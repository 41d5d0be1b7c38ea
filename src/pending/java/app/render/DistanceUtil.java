/*
 * Ten shared no-argument factories, picked by kind, each return a fixed default value when
 * invoked. These cover theme colors, a float scale, a color, a zero Dp, a call target, null, a
 * fresh NoOpState, no navigation event, true, and an empty ButtonColors.
 */
package app.render;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import graphics.Color;
import navigation.NavigationEvent;
import runtime.ProvidableLocal;
import ui.unit.Dp;
import app.report2.CacheWriter;

public final class DistanceUtil extends Lambda implements Function0 {
    /**
     * Each of kinds 0 to 9 has a single shared instance. Kind 9 reaches the default branch, as
     * would any other value.
     */
    public static final DistanceUtil factory0 = new DistanceUtil(0);
    public static final DistanceUtil factory1 = new DistanceUtil(1);
    public static final DistanceUtil factory2 = new DistanceUtil(2);
    public static final DistanceUtil factory3 = new DistanceUtil(3);
    public static final DistanceUtil factory4 = new DistanceUtil(4);
    public static final DistanceUtil factory5 = new DistanceUtil(5);
    public static final DistanceUtil factory6 = new DistanceUtil(6);
    public static final DistanceUtil factory7 = new DistanceUtil(7);
    public static final DistanceUtil factory8 = new DistanceUtil(8);
    public static final DistanceUtil factory9 = new DistanceUtil(9);
    public final int kind;

    public DistanceUtil(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ProvidableLocal localColors = EncryptionManager.LocalColors;
                // Builds a light palette, since the last argument is true. The arguments follow
                // the ThemeColors constructor order: primary, primaryVariant, secondary,
                // secondaryVariant, background, surface, error, then the five on-colors. A new
                // instance is made on every call.
                return new ThemeColors(CacheWriter.of(4284612846L), CacheWriter.of(4281794739L), CacheWriter.of(4278442694L), CacheWriter.of(4278290310L), Color.DEFAULT_COLOR, Color.DEFAULT_COLOR, CacheWriter.of(4289724448L), Color.DEFAULT_COLOR, Color.ALT_COLOR, Color.ALT_COLOR, Color.ALT_COLOR, Color.DEFAULT_COLOR, true);
            }
            case 1:
                return Float.valueOf(1.0f);
            case 2:
                return new Color(Color.ALT_COLOR);
            case 3:
                return new Dp(0);
            case 4:
                return CallActivityTarget.INSTANCE;
            case 5:
                // Kind 5 returns null, so whatever consumes this factory must accept a null value.
                return null;
            case 6:
                return new NoOpState();
            case 7:
                return NavigationEvent.NONE;
            case 8:
                return Boolean.TRUE;
            default:
                // Returns a new ButtonColors on each call, with every color argument null and the
                // integer 16383 passed last.
                return new ButtonColors(null, null, null, null, null, null, null, 16383);
        }
    }
}
