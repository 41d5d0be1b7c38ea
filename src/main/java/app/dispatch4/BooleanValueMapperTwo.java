/*
 * Shared singleton one-argument Kotlin function that hands back its argument cast to Boolean, so
 * null is returned as is and a non-Boolean throws ClassCastException.
 */
package app.dispatch4;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class BooleanValueMapperTwo extends Lambda implements Function1 {

    public static final BooleanValueMapperTwo INSTANCE = new BooleanValueMapperTwo(1);

    public BooleanValueMapperTwo(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object p0) {
        Boolean x;
        x = (Boolean) p0;
        return x;
    }
}
