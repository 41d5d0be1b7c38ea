package app.jobs

import norlavo.MonitoringDataStore
import norlavo.SessionDirectoryRoot

/** Kind 8: hands the session-replay monitoring store its sessions directory. */
class StoreJob(val kind: Int, val store: MonitoringDataStore, val directory: SessionDirectoryRoot) : Runnable {
    override fun run() {
        store.sessionsDirectory = directory
    }
}
