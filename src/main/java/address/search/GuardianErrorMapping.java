/*
 * Maps each GuardianErrorType ordinal to a case number for switches: INVALID_ADDRESS to 1,
 * INVALID_COUNTRY_CODE to 2, and every other constant to 0.
 */
package address.search;

import com.gm.guardian.data.remote.guardian.model.GuardianErrorType;

/**
 * Ordinal lookup table for switches over {@link GuardianErrorType}.
 */
public abstract class GuardianErrorMapping {
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType;

    static {
        int[] ordinals = new int[GuardianErrorType.values().length];
        // A constant absent at run time throws NoSuchFieldError, and catching it leaves that slot
        // at 0 so class setup still completes.
        try {
            ordinals[GuardianErrorType.INVALID_ADDRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GuardianErrorType.INVALID_COUNTRY_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$GuardianErrorType = ordinals;
    }
}
