// Stand-in for Firebase Crashlytics (firebase is not served here), under the obfuscated name the
// report sender uses: a loaded report (a) and the name of the file or session it came from (b).
package com.google.firebase.crashlytics.internal.common;

public final class b_2 {
    public final Object a;
    public final String b;

    public b_2(Object a, String b) {
        this.a = a;
        this.b = b;
    }
}
