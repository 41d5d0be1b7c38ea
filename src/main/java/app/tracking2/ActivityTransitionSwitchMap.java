/*
 * Holds a table indexed by each f_2 constant's ordinal: 1 for ACTIVITY_TRANSITION_STARTED, 2 for
 * ACTIVITY_TRANSITION_COMPLETED, 0 for any other.
 */
package app.tracking2;

import com.heapanalytics.android.core.f_2;

/**
 * Ordinal lookup table for switches over the activity transition states.
 */
public abstract class ActivityTransitionSwitchMap {

    public static final int[] $SwitchMap$com$heapanalytics$android$core$f_2 = new int[f_2.values().length];

    static {
        // If the constant is absent at run time, catching NoSuchFieldError leaves its slot at 0
        // instead of failing class setup.
        try {
            $SwitchMap$com$heapanalytics$android$core$f_2[f_2.ACTIVITY_TRANSITION_STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$heapanalytics$android$core$f_2[f_2.ACTIVITY_TRANSITION_COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
