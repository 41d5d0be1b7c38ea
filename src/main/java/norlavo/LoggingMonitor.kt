package norlavo

import app.screenshot.JsonPayload

/**
 * Counts, for the running replay session, what was stored and what was dropped and why, and hands
 * each new snapshot of the counters to the data store. Status codes: 32 stored, 64 type not
 * allowed, 129 aggregate limit, 130 size limit, 131 cool down (sampling). Without a running
 * session ([analytics] null) nothing is counted.
 */
class LoggingMonitor(val dataStore: MonitoringDataStoreContract) : LogsMonitor {

    @Volatile
    var analytics: SRAnalytics? = null

    override fun onLogStoringStatus(log: JsonPayload, status: Int) = onLog(log, status)

    override fun onStoringError(e: Throwable) = onError(e)

    /** Counts one log of the replay ("IBG_LOG", "NETWORK_LOG", "USER_STEP", "SCREENSHOT"). */
    fun onLog(log: JsonPayload, status: Int) {
        val current = analytics ?: return
        if (status == 32) {
            when (log.type) {
                "IBG_LOG" -> current.ibgLogsCount++
                "NETWORK_LOG" -> current.networkLogsCount++
                "USER_STEP" -> current.userStepsCount++
                "SCREENSHOT" -> current.screenshotsMetadataCount++
            }
        } else {
            countDrop(current, status, screenshot = false)
        }
        dataStore.writeLog(current.copy(errors = current.errors.toMutableSet()))
    }

    /** Counts the outcome of storing one screenshot image. */
    fun update(status: Int) {
        val current = analytics ?: return
        if (status == 32) current.screenshotsCount++ else countDrop(current, status, screenshot = true)
        dataStore.writeLog(current.copy(errors = current.errors.toMutableSet()))
    }

    /** The running session's counters ([analytics]). */
    var data: SRAnalytics?
        get() = analytics
        set(value) {
            analytics = value
        }

    /** Counts a storing error; a null error counts nothing. */
    fun handleError(e: Throwable?) {
        if (e != null) onError(e)
    }

    fun onError(e: Throwable) {
        val current = analytics ?: return
        current.errors.add(e.message ?: e.javaClass.name)
        dataStore.writeLog(current.copy(errors = current.errors.toMutableSet()))
    }

    private fun countDrop(current: SRAnalytics, status: Int, screenshot: Boolean) {
        when (status) {
            129 -> current.aggregateStorageViolation = true
            130 -> if (screenshot) current.screenshotsStorageViolationDrops++ else current.sessionStorageViolationDrops++
            131 -> current.samplingDrops++
        }
    }
}
