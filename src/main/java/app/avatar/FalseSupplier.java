/*
 * A shared zero-argument Kotlin function whose invoke always returns Boolean.FALSE; INSTANCE is
 * the single arity-0 object to reuse.
 */
package app.avatar;

import kotlin.jvm.functions.Function0;

public final class FalseSupplier extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final FalseSupplier INSTANCE = new FalseSupplier(0);

    public FalseSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
