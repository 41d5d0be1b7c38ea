/*
 * Array indexed by OverlayType ordinal that holds 1 at OUT_OF_BOUNDS and 0 everywhere else, so a
 * switch sees exactly one named case.
 */
package app.avatar;

import com.gm.guardian.data.local.OverlayType;

// Ordinal-to-case lookup table for switches over OverlayType.
public abstract class OverlayTypeMapping {
    public static final int[] $SwitchMap$com$gm$guardian$data$local$OverlayType;

    static {
        int[] is = new int[OverlayType.values().length];
        try {
            is[OverlayType.OUT_OF_BOUNDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$local$OverlayType = is;
    }
}
