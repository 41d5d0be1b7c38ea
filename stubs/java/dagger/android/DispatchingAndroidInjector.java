// Stand-in for dagger-android's DispatchingAndroidInjector (the dagger-android artifact is not served
// here): injects an instance with the injector factory registered for its class (or a superclass).
package dagger.android;

import java.util.Map;
import javax.inject.Provider;

public final class DispatchingAndroidInjector<T> implements AndroidInjector<T> {
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories;

    public DispatchingAndroidInjector(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories) {
        this.injectorFactories = injectorFactories;
    }

    /** Returns false when no factory is registered for the instance's class or its superclasses. */
    @SuppressWarnings("unchecked")
    public boolean maybeInject(T instance) {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            Provider<AndroidInjector.Factory<?>> provider = injectorFactories.get(c);
            if (provider != null) {
                AndroidInjector.Factory<T> factory = (AndroidInjector.Factory<T>) provider.get();
                factory.create(instance).inject(instance);
                return true;
            }
        }
        return false;
    }

    @Override
    public void inject(T instance) {
        if (!maybeInject(instance)) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass().getName());
        }
    }
}
