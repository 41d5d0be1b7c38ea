/*
 * Maps WidgetEntryPoint ordinals to case numbers in declaration order: ROADSIDE 1, ON_STAR 2, SOS
 * 3, MEMBER_DETAIL_SHEET 4.
 */
package app.brilaro;

/**
 * Ordinal lookup table for switches over {@link WidgetEntryPoint}.
 */
public abstract class WidgetEntryPointSwitchMap {
    public static final int[] $SwitchMap$app$brilaro$WidgetEntryPoint;

    static {
        int[] ordinals = new int[WidgetEntryPoint.values().length];
        // Each assignment has its own try block, so a constant missing at run time raises
        // NoSuchFieldError and leaves only its own slot at 0.
        try {
            ordinals[WidgetEntryPoint.ROADSIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WidgetEntryPoint.ON_STAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WidgetEntryPoint.SOS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WidgetEntryPoint.MEMBER_DETAIL_SHEET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$brilaro$WidgetEntryPoint = ordinals;
    }
}
