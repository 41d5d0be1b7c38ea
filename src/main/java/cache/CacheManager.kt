package cache

import android.app.ActivityManager
import android.content.Context

/**
 * The app's process state as a session reads it: 0 in the foreground, 1 in the background with a
 * foreground service, 2 in the background otherwise.
 */
object CacheManager {
    class AppStateInfo(val state: Int)

    @JvmStatic
    fun getAppStateInfo(context: Context): AppStateInfo {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        val state = when {
            info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> 0
            info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> 1
            else -> 2
        }
        return AppStateInfo(state)
    }
}
