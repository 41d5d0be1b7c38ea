package app.factories;

import cache.Cache;

import u30.e_2;
import u30.g_2;

public abstract class Singletons {
    public static final e_2 lazyMonitor;
    public static final e_2 lazyCache;

    /**
     * Casts getValue() of the holder built from CacheSupplier.
     */
    public static final Cache getCache() {
        return (Cache) lazyCache.getValue();
    }

    static {
        lazyCache = g_2.a(CacheSupplier.instance);
        lazyMonitor = g_2.a(DiagnosticsConfigSupplier.instance);
        lazyCollector = g_2.a(CollectorSupplier.instance);
        attachmentSourceSupplier = AttachmentSourceSupplier.instance;
    }

    /**
     * These have no initializers; adding one would run after the static block and replace its
     * value.
     */
    public static final e_2 lazyCollector;
    public static final AttachmentSourceSupplier attachmentSourceSupplier;
}
