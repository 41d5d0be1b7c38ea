package norlavo

/** Where the session-replay monitor hands each new snapshot of a session's counters. */
interface MonitoringDataStoreContract {
    fun writeLog(log: SRAnalytics)
}
