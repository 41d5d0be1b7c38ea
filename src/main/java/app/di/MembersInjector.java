package app.di;

import dagger.android.AndroidInjector;

/**
 * The members injector of the app's components (WidgetMembersInjector): it injects in
 * injectMembers, and is handed out as the component's AndroidInjector.
 */
public interface MembersInjector<T> extends AndroidInjector<T> {
    void injectMembers(T instance);

    @Override
    default void inject(T instance) {
        injectMembers(instance);
    }
}
