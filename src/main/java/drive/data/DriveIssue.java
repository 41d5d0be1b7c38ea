/*
 * Lists device conditions that can block drive handling, such as denied permissions, disabled
 * radios, battery restrictions and location errors. @TargetApi only tells lint which API level a
 * constant relates to and changes nothing at runtime. Removing or reordering constants, deprecated
 * ones included, shifts ordinal() for every constant after them.
 */
package drive.data;

import android.annotation.TargetApi;
import android.os.Build;

public enum DriveIssue {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    POWER_SAVER_MODE_ENABLED,
    @TargetApi(Build.VERSION_CODES.P)
    BACKGROUND_RESTRICTION_ENABLED,
    LOCATION_PERMISSION_DENIED,
    @TargetApi(Build.VERSION_CODES.M)
    BATTERY_OPTIMIZATION_ENABLED,
    ONE_PLUS_DEEP_OPTIMIZATION,
    @Deprecated
    LOCATION_SETTINGS_ERROR,
    @Deprecated
    WIFI_SCANNING_DISABLED,
    GOOGLE_PLAY_CONNECTION_ERROR,
    GOOGLE_PLAY_SETTINGS_ERROR,
    ACTIVITY_RECOGNITION_PERMISSION_DENIED,
    @TargetApi(Build.VERSION_CODES.M)
    OVERLAY_PERMISSION_DENIED,
    AIRPLANE_MODE_ENABLED,
    BLUETOOTH_DISABLED,
    LOCATION_UNAVAILABLE_WHILE_DRIVE_RESUME,
    PRECISE_LOCATION_DENIED,
    LOCATION_MODE_HIGH_ACCURACY_DENIED,
    BLUETOOTH_PERMISSION_DENIED,
    BLE_PERMISSION_DENIED
}
