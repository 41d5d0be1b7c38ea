/*
 * Supplies the StateManager on demand: the shared INSTANCE, called as a no-argument function,
 * reads it from ServiceLocator's lazy holder on each call and keeps nothing itself.
 */
package app.lorsarix;

import app.factory.ServiceLocator;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import xr.StateManager;

public final class StateProvider extends Lambda implements Function0 {

    /**
     * Arity 0 matches Function0, whose invoke takes no arguments.
     */
    public static final StateProvider INSTANCE = new StateProvider(0);

    public StateProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Throws NullPointerException if ServiceLocator.INSTANCE is null, before the lazy
        // StateManager is read.
        ServiceLocator.INSTANCE.getClass();
        return (StateManager) ServiceLocator.stateManagerLazy.getValue();
    }
}
