package platform

import android.os.Build

/** Facts about the device the SDK's code branches on. */
object DeviceInfo {
    @JvmStatic
    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
