/*
 * Casts its single argument to Boolean and returns it unchanged, as a shared singleton
 * one-argument Kotlin function; null passes through, and any other type throws ClassCastException.
 */
package app.dispatch4;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class BooleanValueMapper extends Lambda implements Function1 {

    public static final BooleanValueMapper INSTANCE = new BooleanValueMapper(1);

    public BooleanValueMapper(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object p0) {
        Boolean x;
        x = (Boolean) p0;
        return x;
    }
}
