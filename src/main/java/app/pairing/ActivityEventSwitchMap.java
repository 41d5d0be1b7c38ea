/*
 * Builds a table from f_2 ordinals to case numbers, 1 for activity creation and 2 for destruction;
 * any other ordinal stays 0.
 */
package app.pairing;

import com.heapanalytics.android.core.f_2;

public abstract class ActivityEventSwitchMap {
    public static final int[] caseValues = new int[f_2.values().length];

    static {
        try {
            caseValues[f_2.ACTIVITY_CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseValues[f_2.ACTIVITY_DESTROYED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
