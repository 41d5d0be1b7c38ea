package app.callbacks2

import android.content.Context

/** The app's recent process exits, newest first. */
interface ExitInfoProvider {
    fun getExitInfos(context: Context): List<ExitInfo>
}
