/*
 * Creates a new Cache on each invoke; Singletons.lazyCache wraps it so getCache returns one shared
 * Cache.
 */
package app.factories;

import cache.Cache;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class CacheSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return new Cache();
    }

    public CacheSupplier(int arity) {
        super(arity);
    }

    public static final CacheSupplier instance = new CacheSupplier(0);
}
