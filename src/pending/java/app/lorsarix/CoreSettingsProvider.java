/*
 * A shared no-argument function that returns the ReproListener held by ServiceLocator's lazy
 * value, which is created on first access and reused after that.
 */
package app.lorsarix;

import app.factory.ServiceLocator;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import repro2.ReproListener;

public final class CoreSettingsProvider extends Lambda implements Function0 {

    public static final CoreSettingsProvider INSTANCE = new CoreSettingsProvider(0);

    public CoreSettingsProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return (ReproListener) ServiceLocator.reproListenerLazy.getValue();
    }
}
