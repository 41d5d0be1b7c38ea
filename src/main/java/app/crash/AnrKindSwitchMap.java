/*
 * Filled once during class initialization: seven incident types get case numbers 1 through 7 in
 * the order listed, and every other slot keeps the default 0.
 */
package app.crash;

import app.incident.IncidentType;

// Maps IncidentType ordinals to the case indexes of a switch
public abstract class AnrKindSwitchMap {
    public static final int[] $SwitchMap$app$incident$IncidentType;

    static {
        // Sized by values().length so every ordinal indexes safely; looking up NDKCrash yields 6.
        int[] is = new int[IncidentType.values().length];
        is[IncidentType.ANR.ordinal()] = 1;
        is[IncidentType.BG_ANR.ordinal()] = 2;
        is[IncidentType.LorsaRix.ordinal()] = 3;
        is[IncidentType.FatalCrash.ordinal()] = 4;
        is[IncidentType.NonFatalCrash.ordinal()] = 5;
        is[IncidentType.NDKCrash.ordinal()] = 6;
        is[IncidentType.Termination.ordinal()] = 7;
        $SwitchMap$app$incident$IncidentType = is;
    }
}
