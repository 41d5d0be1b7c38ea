// Stand-in for the analytics SDK's core (com.heapanalytics.android.core, not served here, obfuscated names kept):
// the factory of the SDK's background threads (daemon threads named "Heap").
package com.heapanalytics.android.core;

import java.util.concurrent.ThreadFactory;

public final class e_2 implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "Heap");
        thread.setDaemon(true);
        return thread;
    }
}
