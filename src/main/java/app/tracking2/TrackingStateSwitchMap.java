/*
 * Table indexed by each f_2 ordinal: 1 for TRACKING_ENABLED, 2 for TRACKING_DISABLED, 0 otherwise;
 * a constant missing at run time keeps its slot at 0.
 */
package app.tracking2;

import com.heapanalytics.android.core.f_2;

/**
 * Ordinal lookup table for switches over the tracking states.
 */
public abstract class TrackingStateSwitchMap {
    public static final int[] $SwitchMap$com$heapanalytics$android$core$f_2 = new int[f_2.values().length];

    static {
        try {
            $SwitchMap$com$heapanalytics$android$core$f_2[f_2.TRACKING_ENABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$heapanalytics$android$core$f_2[f_2.TRACKING_DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
