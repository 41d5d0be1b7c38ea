// Stand-in for Firebase Crashlytics (firebase is not served here), under the obfuscated name the
// event writer uses: the order of custom attributes (by key).
package com.google.firebase.crashlytics.internal.common;

import java.util.Comparator;

import reportmodel.CustomAttribute;

public final class j0_2 {
    public static final Comparator<CustomAttribute> a = (x, y) -> x.getKey().compareTo(y.getKey());

    private j0_2() {
    }
}
