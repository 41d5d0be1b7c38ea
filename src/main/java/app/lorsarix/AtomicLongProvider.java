/*
 * A shared no-argument function that returns a new AtomicLong starting at 0 on every call, so each
 * caller gets its own counter.
 */
package app.lorsarix;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

public final class AtomicLongProvider extends Lambda implements Function0 {

    public static final AtomicLongProvider INSTANCE = new AtomicLongProvider(0);

    public AtomicLongProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new AtomicLong(0L);
    }
}
