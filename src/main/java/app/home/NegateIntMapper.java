/*
 * Shared one-argument function returning the negated int value of its input.
 */
package app.home;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class NegateIntMapper extends Lambda implements Function1 {
    public static final NegateIntMapper INSTANCE = new NegateIntMapper(1);

    public NegateIntMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p0) {
        // Negating Integer.MIN_VALUE overflows back to itself, and a Double 2.7 is truncated
        // first, giving -2.
        return Integer.valueOf(-((Number) p0).intValue());
    }
}
