package loader;

import android.content.Context;

/**
 * Stand-in for the native-library loader library the SDK bundles (it unpacks a library from the APK
 * when the system loader cannot find it). Here the system loader does the work: an absent library
 * throws UnsatisfiedLinkError, as the loader does when every attempt fails.
 */
public final class LibraryLoader {

    /** The logger the SDK hands the loader; kept, not used. */
    public Object dataStore;

    public void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
