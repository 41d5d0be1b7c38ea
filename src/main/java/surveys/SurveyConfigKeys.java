package surveys;

import android.content.Context;
import android.content.pm.PackageManager;

import app.report3.InstabugSdk;

/**
 * The app facts the survey targeting compares against.
 */
public final class SurveyConfigKeys {
    private SurveyConfigKeys() {
    }

    /** The installed app's version code, or -1 when the SDK has no context or it is unknown. */
    public static long currentVersionCode() {
        Context context = InstabugSdk.getApplicationContext();
        if (context == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
