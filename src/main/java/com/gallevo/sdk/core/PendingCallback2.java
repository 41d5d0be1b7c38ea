package com.gallevo.sdk.core;

import java.util.concurrent.Executor;

/**
 * A runnable paired with the executor to run it on, chained through next. NONE is a shared
 * instance that holds neither.
 */
public final class PendingCallback2 {
    public final static PendingCallback2 NONE = new PendingCallback2(null, null);

    public PendingCallback2 next;
    public final Runnable runnable;
    public final Executor executor;

    public PendingCallback2(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
