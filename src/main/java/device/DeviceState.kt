package device

import android.app.ActivityManager
import android.content.Context

/** The device's state as the SDK checks it before heavy work. */
object DeviceState {
    @JvmStatic
    fun isLowMemory(context: Context): Boolean {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.lowMemory
    }
}
