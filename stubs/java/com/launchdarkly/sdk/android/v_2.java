// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here), under the
// obfuscated name the code uses: a holder of the listeners (e) a change is told to.
package com.launchdarkly.sdk.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class v_2 {
    public final List<Object> e = new CopyOnWriteArrayList<>();
}
