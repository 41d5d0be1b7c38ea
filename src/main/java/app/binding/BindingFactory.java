/*
 * A zero-argument Kotlin function that returns a new, empty PropertyChangeRegistry on each invoke;
 * INSTANCE is the shared arity-0 object.
 */
package app.binding;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class BindingFactory extends Lambda<androidx.databinding.PropertyChangeRegistry> implements Function0<androidx.databinding.PropertyChangeRegistry> {
    public static final BindingFactory INSTANCE = new BindingFactory(0);

    public BindingFactory(int arity) {
        super(arity);
    }

    @Override
    public final androidx.databinding.PropertyChangeRegistry invoke() {
        // Because each call creates a fresh registry, no two callers end up sharing listeners
        // through it.
        return new androidx.databinding.PropertyChangeRegistry();
    }
}
