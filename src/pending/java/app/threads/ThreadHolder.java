package app.threads;

import u30.e_2;
import u30.g_2;

public abstract class ThreadHolder {
    public static final e_2 lazyPixelThread;
    public static final e_2 lazyHandler;
    static {
        lazyPixelThread = g_2.a(HandlerThreadSupplier.instance);
        // HandlerSupplier reads lazyPixelThread, so its holder is assigned first.
        lazyHandler = g_2.a(HandlerSupplier.instance);
    }
}
