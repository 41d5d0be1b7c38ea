package com.gm.guardian;

/**
 * The build's constants (the Android build would generate this class). The realtime client has
 * no fallback hosts: it talks to the in-process replacement.
 */
public final class BuildConfig {
    public static final String[] ABLY_FALLBACKS = new String[0];

    private BuildConfig() {
    }
}
