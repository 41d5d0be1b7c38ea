// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here), under the
// obfuscated name the code uses: how one environment context is made: its kind (a), the callable
// giving its key (b) and the callables giving its attributes, by name (c).
package com.launchdarkly.sdk.android;

import com.launchdarkly.sdk.c_2;

import java.util.Map;
import java.util.concurrent.Callable;

public final class h_2 {
    public final c_2 a;
    public final Callable<?> b;
    public final Map<?, ?> c;

    public h_2(c_2 kind, Callable<?> key, Map<?, ?> attributes) {
        this.a = kind;
        this.b = key;
        this.c = attributes;
    }
}
