/*
 * Loads the SDK's native library through one shared instance. When an application context has been
 * remembered it uses a LibraryLoader backed by a new LocalDataStore; otherwise it uses
 * System.loadLibrary.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.util.Log;

import io.LocalDataStore;
import loader.LibraryLoader;

/**
 * Loads native libraries
 */
public final class NativeLibLoader {
  public static final NativeLibLoader INSTANCE = new NativeLibLoader();

  public Context appContext;

  public final void loadLibraries(Context context) {
    // Only the application context is kept, and once set it is never replaced by later calls.
    if (context != null && appContext == null) {
      appContext = context.getApplicationContext();
    }

    String[] librariesToLoad = new String[]{"zdcd"};

    synchronized (this) {
      try {
        if (appContext != null) {
          LocalDataStore dataStore = new LocalDataStore(29, null);

          LibraryLoader extractor = new LibraryLoader();
          extractor.dataStore = dataStore;
          extractor.loadLibrary(appContext, librariesToLoad[0]);
        } else {
          System.loadLibrary(librariesToLoad[0]);
        }
      } catch (UnsatisfiedLinkError e) {
        // The link error is logged and then rethrown, so callers still see the failure.
        SdkUtils.logMessage("JniLoader", "loadLibraries", Log.ERROR, null,
            "Native code library failed to load.\n %s: " + e.getMessage());
        throw e;
      }
    }
  }
}
