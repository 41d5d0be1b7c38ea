/*
 * Provides one shared zero-argument function that returns Boolean.TRUE on every call, created with
 * arity 0 to match Function0.
 */
package app.factories;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class TrueSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    public TrueSupplier(int arity) {
        super(arity);
    }

    public static final TrueSupplier instance = new TrueSupplier(0);
}
