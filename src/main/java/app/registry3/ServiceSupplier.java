/*
 * Creates a new ServiceImpl on each invoke; ServiceRegistry.lazyEngine wraps it so only one
 * instance is kept.
 */
package app.registry3;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ServiceSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return new ServiceImpl();
    }

    public ServiceSupplier(int arity) {
        super(arity);
    }

    public static final ServiceSupplier instance = new ServiceSupplier(0);
}
