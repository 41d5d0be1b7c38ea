/*
 * Holds the lazily built PixelCopy thread and its Handler; neither exists until it is first read.
 */
package app.threads;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ThreadHolder {
    public static final Lazy lazyPixelThread;
    public static final Lazy lazyHandler;
    static {
        lazyPixelThread = LazyKt.lazy(HandlerThreadSupplier.instance);
        lazyHandler = LazyKt.lazy(HandlerSupplier.instance);
    }
}
