/*
 * At class load, maps the ordinals of PermissionTurnedOff, UserLoggedOff, LocationSharingOff and
 * UserLoggedIn to cases 1 to 4, in declaration order.
 */
package app.family;

// Ordinal lookup table used by switch statements over SessionEvent.
public abstract class SessionEventSwitchMap {
    public static final int[] $SwitchMap$family$SessionEvent;

    static {
        int[] map = new int[SessionEvent.values().length];
        // Each entry has its own try, so a NoSuchFieldError for one constant skips only that entry
        // and leaves its slot at 0.
        try {
            map[SessionEvent.PermissionTurnedOff.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SessionEvent.UserLoggedOff.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SessionEvent.LocationSharingOff.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SessionEvent.UserLoggedIn.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$family$SessionEvent = map;
    }
}
