package app.crash3;

/**
 * Maps crash types to the case indexes used when switching over them.
 */
public abstract class CrashTypeMapping {

    public static final int[] CRASH_TYPE_SWITCH_MAP;

    static {
        // Crash types not listed keep 0, so a switch over this map falls to its default case.
        int[] map = new int[zq.CrashType.values().length];
        map[zq.CrashType.NonFatalCrash.ordinal()] = 1;
        map[zq.CrashType.FatalCrash.ordinal()] = 2;
        CRASH_TYPE_SWITCH_MAP = map;
    }
}
