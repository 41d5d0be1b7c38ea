// Stand-in for Firebase Crashlytics' core (firebase is not served here), under the obfuscated name
// app/crashlytics/CrashlyticsHandle uses: it holds the controller (f) that keeps the user metadata.
package com.google.firebase.crashlytics.internal.common;

public final class w_2 {
    public final u_2 f = new u_2();
}
