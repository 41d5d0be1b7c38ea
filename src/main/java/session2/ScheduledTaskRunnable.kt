package session2

import sessionmodel.SessionData
import sessionmodel.SessionOfflineState
import sessionmodel.SessionStatus

/**
 * Follows a stored session on the session executor. Kind 0: an ended (offline) session tells the
 * session state observers that sessions wait to be sent, and the offline sessions the session
 * filters let through become ready for sync. Kind 1: an ended session becomes the
 * stitching reference, the moment the last session ended (its start, the background one when it
 * has one as its duration is measured, plus its duration; microseconds).
 */
class ScheduledTaskRunnable(val session: SessionData, val kind: Int) : Runnable {
    override fun run() {
        if (session.status != SessionStatus.OFFLINE) return
        when (kind) {
            0 -> {
                SessionStateNotifier.updateState(SessionOfflineState)
                app.sessions.SessionSynchronizer.syncOfflineSessions(app.sessions.SessionFilters.fallbackFilter)
            }
            else -> session.startInfo.let { start ->
                jx.SessionStitchingSettings.lastSessionTime = (if (start.isValid) start.backgroundStart else start.foregroundStart) + session.sessionDuration
            }
        }
    }
}
