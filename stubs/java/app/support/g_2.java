// Stand-in for the Firebase app object (Firebase is not served here): the one default app, made on
// first use from the application context the SDK holds.
package app.support;

import android.content.Context;

public final class g_2 {
    private static g_2 instance;

    /** The application context. */
    public final Context a;

    private g_2(Context context) {
        a = context;
    }

    /** The default app; it can't be had before the SDK has its context. */
    public static synchronized g_2 c() {
        if (instance == null) {
            Context context = platform.AppContextHolder.getApplicationContext();
            if (context == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            instance = new g_2(context);
        }
        return instance;
    }

    /** Checks that the app was not deleted (it never is here). */
    public void a() {
    }
}
