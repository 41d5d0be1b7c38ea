/*
 * Maps WidgetListMode ordinals to case numbers, SINGLE to 1 and LIST to 2; a constant missing at
 * run time leaves its slot at 0 through the caught NoSuchFieldError.
 */
package app.brilaro;

/**
 * Ordinal lookup table for switches over {@link WidgetListMode}.
 */
public abstract class WidgetModeSwitchMap {
    public static final int[] $SwitchMap$app$brilaro$WidgetListMode;

    static {
        int[] ordinals = new int[WidgetListMode.values().length];
        try {
            ordinals[WidgetListMode.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WidgetListMode.LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$brilaro$WidgetListMode = ordinals;
    }
}
