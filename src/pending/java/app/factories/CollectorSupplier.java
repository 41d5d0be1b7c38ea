/*
 * Creates a new Collector on each invoke; Singletons.lazyCollector runs it at most once, on first
 * read.
 */
package app.factories;

import app.diagnostics6.Collector;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class CollectorSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return new Collector();
    }

    public CollectorSupplier(int arity) {
        super(arity);
    }

    public static final CollectorSupplier instance = new CollectorSupplier(0);
}
