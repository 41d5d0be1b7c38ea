/*
 * Shared one-argument function that returns its input's int value negated.
 */
package app.home;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class NegateIntMapperAlt extends Lambda implements Function1 {
    public static final NegateIntMapperAlt INSTANCE = new NegateIntMapperAlt(1);

    public NegateIntMapperAlt(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p0) {
        // For example, 5 gives -5; Integer.MIN_VALUE stays unchanged through overflow, and a
        // Double 3.9 becomes -3.
        return Integer.valueOf(-((Number) p0).intValue());
    }
}
