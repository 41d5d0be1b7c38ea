/*
 * A shared no-argument function that returns a fresh AtomicBoolean set to false on every call, so
 * each caller gets its own flag.
 */
package app.lorsarix;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class AtomicBooleanProvider extends Lambda implements Function0 {

    public static final AtomicBooleanProvider INSTANCE = new AtomicBooleanProvider(0);

    public AtomicBooleanProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new AtomicBoolean(false);
    }
}
