// Stand-in for dagger-android's AndroidInjector (the dagger-android artifact is not served here):
// the members-injector contract the app's hand-expanded injectors (app/inject) implement.
package dagger.android;

public interface AndroidInjector<T> {
    /** Injects the members of instance. */
    void inject(T instance);

    /** Creates the injector for one instance. */
    interface Factory<T> {
        AndroidInjector<T> create(T instance);
    }
}
