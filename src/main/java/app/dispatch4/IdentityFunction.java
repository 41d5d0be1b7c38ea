/*
 * Shared singleton one-argument Kotlin function that returns whatever it is given, null included,
 * with no cast and no state.
 */
package app.dispatch4;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class IdentityFunction extends Lambda implements Function1 {

    public static final IdentityFunction INSTANCE = new IdentityFunction(1);

    public IdentityFunction(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object p0) {
        return p0;
    }
}
