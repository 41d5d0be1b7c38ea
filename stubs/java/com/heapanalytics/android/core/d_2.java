// Stand-in for the analytics SDK's core (com.heapanalytics.android.core, not served here, obfuscated names kept):
// the SDK's handler of unexpected failures, which logs them.
package com.heapanalytics.android.core;

import android.util.Log;

public final class d_2 {
    private d_2() {
    }

    public static void a(Throwable t) {
        Log.e("Heap", "Unexpected error", t);
    }
}
