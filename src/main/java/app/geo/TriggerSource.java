/*
 * Maps each source of a trigger to a fixed InteractionKind, which the accessor returns.
 */
package app.geo;

import org.jetbrains.annotations.NotNull;

import lorravo.InteractionKind;

public enum TriggerSource {
    UNKNOWN(InteractionKind.SOURCE_UNKNOWN),
    PUSH_SERVICE(InteractionKind.SOURCE_PUSH_SERVICE),
    GEOFENCE(InteractionKind.SOURCE_GEOFENCE),
    CALENDAR(InteractionKind.SOURCE_CALENDAR),
    TIME_INTERVAL(InteractionKind.SOURCE_TIME_INTERVAL);

    @NotNull
    private final InteractionKind kind;

    TriggerSource(InteractionKind kind) {
        this.kind = kind;
    }

    /**
     * Returns the InteractionKind set in this constant's declaration; each of the five constants
     * has a different one.
     */
    @NotNull
    public final InteractionKind getKind$core_release() {
        return kind;
    }
}
