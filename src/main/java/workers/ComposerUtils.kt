package workers

import androidx.work.WorkContinuation
import androidx.work.WorkManager
import worker.WidgetWorkManager

/** The widget work as the providers and the update receiver start it; see [WidgetWorkManager]. */
object ComposerUtils {
    /** [dp] in pixels on the context's screen. */
    @JvmStatic
    fun dpToPx(dp: Float, context: android.content.Context): Int = (dp * context.resources.displayMetrics.density).toInt()

    /** Background ANRs (process exit reasons) need Android 11 or later. */
    @JvmStatic
    fun isAtLeastAndroid11(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R

    @JvmStatic
    fun widgetWork(workManager: WorkManager): WorkContinuation =
        WidgetWorkManager.continueWidgetWork(WidgetWorkManager.beginWidgetWork(workManager))

    @JvmStatic
    fun startWidgetUpdates(workManager: WorkManager) = WidgetWorkManager.startBrilaRoUpdates(workManager)

    @JvmStatic
    fun stopWidgetUpdates(workManager: WorkManager) = WidgetWorkManager.stopBrilaRoUpdates(workManager)
}
