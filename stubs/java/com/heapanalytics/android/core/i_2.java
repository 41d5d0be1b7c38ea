// Stand-in for Heap's event dispatcher contract (the Heap SDK is not served here): a dispatcher that
// can be shut down.
package com.heapanalytics.android.core;

public interface i_2 {
    void shutdown();
}
