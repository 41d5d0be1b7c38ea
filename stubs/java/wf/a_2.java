package wf;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. A transport event's priority, stored as its ordinal. */
public enum a_2 {
    DEFAULT, VERY_LOW, HIGHEST;

    public static a_2 b(int value) {
        return values()[value];
    }
}
