package crashreport

import state.AppState

/**
 * A non-fatal crash report as it is sent: the state taken with it, when it was reported (ms),
 * its title and the threads' details (JSON text).
 */
class CrashReport(val id: String) {
    var state: AppState? = null

    var reportedAt: Long? = null

    var title: String? = null

    var threadsDetails: String? = null
}
