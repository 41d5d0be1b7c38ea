package app.ui

import norlavo.MonitoringDataStoreContract

/** The flush of the session-replay analytics: where the pending analytics are stored. */
class ActionHandler(@JvmField val dataStore: MonitoringDataStoreContract)
