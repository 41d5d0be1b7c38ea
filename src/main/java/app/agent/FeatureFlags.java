package app.agent;

/**
 * The agent's start-tracking switch. The start observer and segment factories read it in their
 * static initializers, so this class is initialized before them; it stays off until set.
 */
public final class FeatureFlags {
    public static boolean enabled;

    private FeatureFlags() {
    }
}
