// Stand-in for Firebase Crashlytics (firebase is not served here), under the obfuscated name the
// report sender uses: which stored reports are sent through the transport.
package com.google.firebase.crashlytics.internal.common;

public enum a0_2 {
    NONE,
    JAVA_ONLY,
    ALL;

    /** What is sent under [settings]: everything while they hold, nothing once they expired. */
    public static a0_2 getState(ek.a_2 settings) {
        return settings.e < System.currentTimeMillis() ? NONE : ALL;
    }
}
