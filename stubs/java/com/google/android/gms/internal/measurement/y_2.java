// Stand-in for Firebase Crashlytics' user metadata (firebase is not served here), under the
// obfuscated name app/crashlytics/CrashlyticsHandle uses: a holds the user id, b the custom keys.
package com.google.android.gms.internal.measurement;

public final class y_2 {
    public volatile String a;
    public final java.util.concurrent.ConcurrentHashMap<String, String> b = new java.util.concurrent.ConcurrentHashMap<>();

    /** The value held in a (read by the callers that use this holder as a source). */
    public Object a() {
        return a;
    }
}
