/*
 * Reports whether the app is in the background. It scans ActivityManager's running processes for
 * one with foreground importance whose name equals the package name from SdkContext.b().
 */
package app.session

import android.app.ActivityManager
import android.content.Context

object BackgroundProcessCheck : BackgroundStateHolder {
    /**
     * Returns false only when this app's own process is running with foreground importance.
     */
    override fun isBackground(): Boolean {
        val activityManager = qs.SdkContext.b()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val runningAppProcesses = activityManager?.runningAppProcesses
        // A null service, or a null or empty process list, also counts as background.
        return null == (runningAppProcesses?.takeIf { it.isNotEmpty() }
            ?.find {
                (it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && it.processName == qs.SdkContext.b()!!.packageName)
            })
    }
}
