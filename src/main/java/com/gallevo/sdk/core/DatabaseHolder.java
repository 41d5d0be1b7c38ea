package com.gallevo.sdk.core;

import android.content.Context;

import com.gallevo.sdk.database.SdkPreferences;
import com.gallevo.sdk.utilities.GallevoContentProvider;

/**
 * Holds the shared SDK preferences database.
 */
public abstract class DatabaseHolder {

    /**
     * Set at class load, so a context must already be available. database is set before logIdCounter
     * because static initializers run in textual order.
     */
    public static final SdkPreferences database = SdkPreferences.getInstance(getContext());
    public static int logIdCounter = database.getLogGeneratedIdCounter();
    
    public static void flushLogs() {
        for (LogFileType logType : LogFileType.values()) {
            // Flushes only on the exec thread and only non-empty log lists.
            if (NetworkUtils.isZDExecThread() && logType.getLogList().size() > 0) {
                SdkUtils.flushLogs(getContext(), logType);
            }
        }
    }
    
    /**
     * Tries the provider context first, then an existing GallevoImpl, and otherwise returns null.
     */
    public static Context getContext() {
        Context context = GallevoContentProvider.appContext;
        if (context != null) {
            return context;
        }
        new RuntimeException("ContentProvider context is null");
        GallevoImpl impl = GallevoImpl.getInstance2();
        if (impl != null) {
            return impl.getContext();
        }
        return null;
    }
}
