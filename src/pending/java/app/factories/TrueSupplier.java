package app.factories;

import i40.n_2;

import kotlin.jvm.functions.Function0;

public final class TrueSupplier extends n_2 implements Function0 {
    /**
     * Always returns the same boxed Boolean.TRUE, whoever calls it.
     */
    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    public TrueSupplier(int arity) {
        super(arity);
    }

    public static final TrueSupplier instance = new TrueSupplier(0);
}
