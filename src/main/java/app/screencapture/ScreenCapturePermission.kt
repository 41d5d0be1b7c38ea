package app.screencapture

import android.app.Activity
import android.content.pm.PackageManager

/** The screen-capture callback that started activities register (API 34+). */
class ScreenCapturePermission(val callback: ScreenCaptureCallback) {

    companion object {
        /** Screen-capture callbacks need DETECT_SCREEN_CAPTURE granted to the app. */
        @JvmStatic
        fun hasDetectScreenCapturePermission(activity: Activity): Boolean =
            activity.checkSelfPermission("android.permission.DETECT_SCREEN_CAPTURE") ==
                PackageManager.PERMISSION_GRANTED
    }
}
