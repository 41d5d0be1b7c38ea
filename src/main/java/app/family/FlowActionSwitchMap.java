/*
 * Builds a table once, at class load, that maps each FlowAction ordinal to a case number from 1 to
 * 5. Switch code then branches on these fixed numbers rather than on the raw ordinals.
 */
package app.family;

// Ordinal lookup table used by switch statements over FlowAction.
public abstract class FlowActionSwitchMap {
    public static final int[] $SwitchMap$family$FlowAction;

    static {
        // The array is sized from the enum's current length, and any slot that is never assigned
        // stays 0, which matches no case.
        int[] map = new int[FlowAction.values().length];
        // Each slot is guarded on its own, so a missing constant leaves only that slot at 0.
        try {
            map[FlowAction.GO_TO_ADD_GROUP_MEMBER_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FlowAction.SHOW_GROUP_FULL_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FlowAction.EXIT_FLOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FlowAction.CLOSE_MANAGE_MEMBER_BOTTOM_SHEET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[FlowAction.SHOW_MANAGE_MEMBER_BOTTOM_SHEET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$family$FlowAction = map;
    }
}
