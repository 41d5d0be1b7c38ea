// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here), under the
// obfuscated name the code uses: the flag stream's connection state: the open stream (a), whether
// it is running (k) and the stream's log (o).
package com.launchdarkly.sdk.android;

import java.io.Closeable;

public final class r0_2 {
    public Closeable a;
    public boolean k;
    public final Log o = new Log();

    /** The stream's log. */
    public static final class Log {
        public void p(String message) {
            android.util.Log.d("LaunchDarkly", message);
        }
    }
}
