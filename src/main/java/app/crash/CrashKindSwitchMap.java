package app.crash;

import app.incident.IncidentType;

// Maps IncidentType ordinals to the case indexes of a switch
public abstract class CrashKindSwitchMap {
    public static final int[] $SwitchMap$app$incident$IncidentType;

    static {
        // Ordinals not assigned below stay 0, which matches no switch case.
        int[] is = new int[IncidentType.values().length];
        is[IncidentType.NonFatalCrash.ordinal()] = 1;
        is[IncidentType.ANR.ordinal()] = 2;
        is[IncidentType.LorsaRix.ordinal()] = 3;
        $SwitchMap$app$incident$IncidentType = is;
    }
}
