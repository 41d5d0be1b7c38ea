/*
 * Shared singleton zero-argument Kotlin function; each invoke builds a fresh GlobalState and never
 * reuses an earlier one.
 */
package app.compose;

import kotlin.jvm.functions.Function0;

public final class GlobalStateFactory extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final GlobalStateFactory INSTANCE = new GlobalStateFactory(0);

    @Override
    public final Object invoke() {
        return new GlobalState();
    }

    public GlobalStateFactory(int arity) {
        super(arity);
    }
}
