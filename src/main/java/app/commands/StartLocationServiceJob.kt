/*
 * Starts the location update service, unless the user is driving, in which case only the drive
 * publisher's gap is updated. On Oreo or newer while in the background, it starts a foreground
 * service, since background apps there may not start plain services. A failure there is logged and
 * reported to the scrutinizer with no fallback; in every other case startService is used.
 */
package app.commands

import android.content.Intent
import com.gm.guardian.service.LocationUpdateService
import com.gm.guardian.util.Utils
import app.notifications.NotificationHelper as ServiceLauncher
import app.roadside.AppUtil

class StartLocationServiceJob(private val deps: RealtimeGroupManager) {
    suspend fun run() {
        if (Utils.isDriving(this.deps.appContext)) {
            this.deps.driveUpdatePublisher.updatePublishGap()
            return
        }
        val context = this.deps.appContext
        val enabled = this.deps.appStateChecker.isInBackground()
        val scrutinizer = this.deps.scrutinizer
        val intent = Intent(context, LocationUpdateService::class.java)
        if (AppUtil.isOreoOrNewer() && enabled) {
            try {
                ServiceLauncher.startForegroundService(context, intent)
                return
            } catch (e: Exception) {
                Utils.logException(e)
                scrutinizer.notifySysLocationFailure(e.message.toString())
                return
            }
        }
        context.startService(intent)
    }
}
