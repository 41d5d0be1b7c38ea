/*
 * Maps ReportAction ordinals to switch case numbers: SEND_BUG to 1, TAKE_EXTRA_SCREENSHOT to 2 and
 * RECORD_VIDEO to 3, while NONE keeps the array default of 0.
 */
package bug.attachments;

/**
 * Ordinal lookup used by switches over {@link ReportAction}.
 */
public abstract class BugActionSwitchMap {
    public static final int[] $SwitchMap$sp$ReportAction = new int[ReportAction.values().length];

    static {
        // If a constant is missing at runtime, NoSuchFieldError is caught, so that slot stays 0
        // and class initialization does not fail.
        try {
            $SwitchMap$sp$ReportAction[ReportAction.SEND_BUG.ordinal()] = 1;
        }
        catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$sp$ReportAction[ReportAction.TAKE_EXTRA_SCREENSHOT.ordinal()] = 2;
        }
        catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$sp$ReportAction[ReportAction.RECORD_VIDEO.ordinal()] = 3;
        }
        catch (NoSuchFieldError unused) {
        }
    }
}
