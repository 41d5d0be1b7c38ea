/*
 * Applies one change to the owner's watchers map for watcherId: kind 0 registers it as false, 1
 * marks it true, others remove it.
 */
package crash.store

import app.util.AppUtils

class WatcherUpdater(val owner: CrashReportManager, val watcherId: Int, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // An existing entry, even a true one, is left untouched.
                if (!owner.watchers.containsKey(watcherId)) {
                    owner.watchers[watcherId] = false
                    AppUtils.logVerbose("Watcher $watcherId added to crashes dir")
                }
            }
            1 -> {
                owner.watchers[watcherId] = true
                AppUtils.logVerbose("Considered consent of id -> $watcherId")
                // Marking and removal persist; registering does not.
                owner.persist()
            }
            else -> {
                owner.watchers.remove(watcherId)
                AppUtils.logVerbose("Watcher $watcherId removed from crashes dir")
                owner.persist()
            }
        }
    }
}
