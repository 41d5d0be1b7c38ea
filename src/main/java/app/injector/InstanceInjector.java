package app.injector;

import dagger.android.AndroidInjector;

/**
 * The members injector of the app's screens (FragmentMembersInjector): it injects in
 * injectMembers, and is handed out as the fragment's AndroidInjector.
 */
public interface InstanceInjector<T> extends AndroidInjector<T> {
    void injectMembers(T instance);

    @Override
    default void inject(T instance) {
        injectMembers(instance);
    }
}
