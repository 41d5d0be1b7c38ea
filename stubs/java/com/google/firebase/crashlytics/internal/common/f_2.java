// Stand-in for Firebase Crashlytics (firebase is not served here), under the obfuscated name the
// event writer uses: facts about the device and this process.
package com.google.firebase.crashlytics.internal.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public final class f_2 {
    private f_2() {
    }

    /** This process's entry in the running-process list, or null when it is not listed. */
    public static ActivityManager.RunningAppProcessInfo f(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && info.processName.equals(processName)) {
                return info;
            }
        }
        return null;
    }

    /** Whether this runs on an emulator. */
    public static boolean m(Context context) {
        return Build.FINGERPRINT != null && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric"))
                || "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT);
    }

    /** Total memory of the device in bytes (the JVM's maximum when the platform does not tell). */
    public static long k() {
        return Runtime.getRuntime().maxMemory();
    }

    /** Closes [closeable] if there is one; a failure is logged with [message], not thrown. */
    public static void b(java.io.Closeable closeable, String message) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (java.io.IOException e) {
            android.util.Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
