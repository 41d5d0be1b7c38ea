/*
 * Creates and starts a HandlerThread named PixelCopy; the Lazy in ThreadHolder runs this once.
 */
package app.threads;

import android.os.HandlerThread;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class HandlerThreadSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        HandlerThread thread = new HandlerThread("PixelCopy");
        // The thread must start here: getLooper returns null on an unstarted thread, and
        // HandlerSupplier builds its Handler from that looper.
        thread.start();
        return thread;
    }

    public HandlerThreadSupplier(int arity) {
        super(arity);
    }

    public static final HandlerThreadSupplier instance = new HandlerThreadSupplier(0);
}
