/*
 * Builds a Handler on the looper of the shared PixelCopy thread by reading
 * ThreadHolder.lazyPixelThread, which creates and starts that thread if it does not exist yet.
 */
package app.threads;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class HandlerSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return new Handler(((HandlerThread) ThreadHolder.lazyPixelThread.getValue()).getLooper());
    }

    public HandlerSupplier(int arity) {
        super(arity);
    }

    public static final HandlerSupplier instance = new HandlerSupplier(0);
}
