/*
 * Wraps a core object that is looked up through the ComponentRegistry singleton. setUserId
 * normalises the id, stores it on the controller's metadata and hands a persist task to the
 * controller.
 */
package app.crashlytics;

import com.google.android.gms.internal.measurement.y_2;
import com.google.firebase.crashlytics.internal.common.u_2;
import com.google.firebase.crashlytics.internal.common.w_2;

import app.support.ComponentRegistry;

public final class CrashlyticsHandle {

    public final w_2 core;

    public CrashlyticsHandle(w_2 core) {
        this.core = core;
    }

    /**
     * Throws NullPointerException instead of returning null when the registry has no entry.
     */
    public static CrashlyticsHandle getInstance() {
        CrashlyticsHandle crashlytics = (CrashlyticsHandle) ComponentRegistry.getInstance().get(CrashlyticsHandle.class);
        if (crashlytics != null) {
            return crashlytics;
        }
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    public final void setUserId(String str) {
        u_2 controller = this.core.f;
        y_2 userMetadata = controller.e;
        // Trimmed and capped at 1024 characters
        if (str != null) {
            userMetadata.getClass();
            str = str.trim();
            if (str.length() > 1024) {
                str = str.substring(0, 1024);
            }
        }
        userMetadata.a = str;
        androidx.loader.content.g_2 persistTask = new androidx.loader.content.g_2(3, controller, userMetadata);
        controller.f.a(persistTask);
    }

}
