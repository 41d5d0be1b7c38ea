package app.crash3;

/**
 * Maps crash types to the case indexes used when switching over them.
 */
public abstract class CrashTypeMapping {

    public static final int[] CRASH_TYPE_SWITCH_MAP;

    static {
        // Crash types not listed keep 0, so a switch over this map falls to its default case.
        int[] map = new int[app.crash.CrashType.values().length];
        map[app.crash.CrashType.NonFatalCrash.ordinal()] = 1;
        map[app.crash.CrashType.FatalCrash.ordinal()] = 2;
        CRASH_TYPE_SWITCH_MAP = map;
    }
}
