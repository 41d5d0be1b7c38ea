package app.norlavo

import norlavo.MonitoringDataStore
import norlavo.SessionAnalytics

/** Stores the session-replay analytics [data] in [store] (its pending flush). */
class StoreDataTask(val data: SessionAnalytics, val store: MonitoringDataStore) : Runnable {
    override fun run() {
        store.persist(data)
    }
}
