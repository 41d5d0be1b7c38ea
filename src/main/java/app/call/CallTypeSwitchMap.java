/*
 * Maps each CallType ordinal to a switch case number: SOS 1, BB 2, ROADSIDE 3, MCR 4, and any
 * other constant 0.
 */
package app.call;

import com.gm.guardian.data.local.CallType;

/**
 * Ordinal lookup table for switches over {@link CallType}.
 */
public abstract class CallTypeSwitchMap {
    public static final int[] $SwitchMap$com$gm$guardian$data$local$CallType;

    static {
        int[] mapping = new int[CallType.values().length];
        // A missing constant raises NoSuchFieldError here. Catching it leaves that slot 0 so class
        // loading does not fail.
        try {
            mapping[CallType.SOS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallType.BB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallType.ROADSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallType.MCR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$local$CallType = mapping;
    }
}
