package app.binding;

import i40.n_2;

import kotlin.jvm.functions.Function0;

public final class BindingFactory extends n_2 implements Function0 {
    public static final BindingFactory INSTANCE = new BindingFactory(0);

    /**
     * The arity passed up is 0, which matches Function0's no-argument invoke().
     */
    public BindingFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Each call builds a fresh instance. INSTANCE is shared, but what it returns is not.
        return new androidx.databinding.n_2();
    }
}
