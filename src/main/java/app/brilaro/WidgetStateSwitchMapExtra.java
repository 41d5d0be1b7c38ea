/*
 * Maps WidgetState ordinals to case numbers in reverse declaration order, NORMAL 1, NO_DATA 2,
 * LOGGED_OUT 3, so the array reads {3, 2, 1}; a caught NoSuchFieldError leaves a slot at 0.
 */
package app.brilaro;

/**
 * Ordinal lookup table for switches over {@link WidgetState}.
 */
public abstract class WidgetStateSwitchMapExtra {
    public static final int[] $SwitchMap$app$brilaro$WidgetState;

    static {
        int[] ordinals = new int[WidgetState.values().length];
        try {
            ordinals[WidgetState.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WidgetState.NO_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WidgetState.LOGGED_OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$brilaro$WidgetState = ordinals;
    }
}
