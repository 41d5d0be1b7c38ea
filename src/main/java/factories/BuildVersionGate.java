/*
 * Function that yields a new screen-capture permission object on API level 34 and above, or null
 * below it.
 */
package factories;

import android.os.Build;

import app.screencapture.ScreenCaptureCallback;
import app.screencapture.ScreenCapturePermission;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BuildVersionGate extends Lambda implements Function0 {
    public static final BuildVersionGate INSTANCE = new BuildVersionGate(0);

    @Override
    public final Object invoke() {
        ScreenCapturePermission screenCapturePermission = null;
        if (Build.VERSION.SDK_INT >= 34) {
            // Each call builds a fresh callback from DeviceUtil.context and wraps it, so callers
            // must accept null on older devices.
            ScreenCaptureCallback screenCaptureCallback = new ScreenCaptureCallback(DeviceUtil.context);
            screenCapturePermission = new ScreenCapturePermission(screenCaptureCallback);
        }
        return screenCapturePermission;
    }

    public BuildVersionGate(int i) {
        super(i);
    }
}
