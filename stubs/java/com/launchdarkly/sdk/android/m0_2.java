// Stand-in for the LaunchDarkly client's persistent store (not served here): values by
// namespace and key, kept in the app's shared preferences of that namespace.
package com.launchdarkly.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.launchdarkly.sdk.c_2;

public final class m0_2 {
    private final Context context;

    public m0_2(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs(String namespace) {
        return context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    /** Stores value under key in namespace. */
    public void e(String namespace, String key, String value) {
        prefs(namespace).edit().putString(key, value).apply();
    }

    public String get(String namespace, String key) {
        return prefs(namespace).getString(key, null);
    }

    /** The key generated for the context kind: made (a random UUID) and kept the first time it is asked for. */
    public String b(c_2 kind) {
        String key = get("LaunchDarkly", "anonKey_" + kind.a);
        if (key == null) {
            key = java.util.UUID.randomUUID().toString();
            e("LaunchDarkly", "anonKey_" + kind.a, key);
        }
        return key;
    }
}
