// Stand-in for dagger-android's HasAndroidInjector (the dagger-android artifact is not served here):
// implemented by the Application and MainActivity, looked up by lifecycle/DaggerFragmentCallbacks.
package dagger.android;

public interface HasAndroidInjector {
    AndroidInjector<Object> androidInjector();
}
