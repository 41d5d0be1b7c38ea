// Stand-in for Firebase Crashlytics (firebase is not served here), under the obfuscated name the
// report sender uses: which stored reports are sent through the transport.
package com.google.firebase.crashlytics.internal.common;

public enum a0_2 {
    NONE,
    JAVA_ONLY,
    ALL
}
