package app.lorsarix;

import i40.n_2;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

public final class AtomicLongProvider extends n_2 implements Function0 {

    public static final AtomicLongProvider INSTANCE = new AtomicLongProvider(0);

    public AtomicLongProvider(int arity) {
        super(arity);
    }

    /**
     * Each call yields a new AtomicLong starting at 0. Instances are never shared.
     */
    @Override
    public final Object invoke() {
        return new AtomicLong(0L);
    }
}
