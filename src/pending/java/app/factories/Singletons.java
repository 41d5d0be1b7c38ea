/*
 * Registers lazily built shared objects; the static block only wraps suppliers, so nothing is
 * constructed until a value is first read.
 */
package app.factories;

import cache.Cache;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Singletons {
    public static final Lazy lazyMonitor;
    public static final Lazy lazyCache;

    /**
     * The first call triggers the Cache build, and later calls return that same instance.
     */
    public static final Cache getCache() {
        return (Cache) lazyCache.getValue();
    }

    static {
        lazyCache = LazyKt.lazy(CacheSupplier.instance);
        lazyMonitor = LazyKt.lazy(DiagnosticsConfigSupplier.instance);
        lazyCollector = LazyKt.lazy(CollectorSupplier.instance);
        attachmentSourceSupplier = AttachmentSourceSupplier.instance;
    }

    public static final Lazy lazyCollector;
    public static final AttachmentSourceSupplier attachmentSourceSupplier;
}
