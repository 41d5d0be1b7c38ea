package app.callbacks2

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/** Reads the process exits the system keeps for the app (Android 11 and later; none before). */
class ExitInfoExtractor : ExitInfoProvider {
    override fun getExitInfos(context: Context): List<ExitInfo> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getHistoricalProcessExitReasons(context.packageName, 0, 0)
            .map { ExitInfo(it.reason, it.importance, it.timestamp.toString(), it.description) }
    }
}
