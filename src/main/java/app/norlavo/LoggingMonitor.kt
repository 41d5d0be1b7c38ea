package app.norlavo

/** The replay monitor's log counter (norlavo.LoggingMonitor) as the log store holds it. */
typealias LoggingMonitor = norlavo.LoggingMonitor

/** The replay monitor's storing-status interface (norlavo.LogsMonitor). */
typealias LogsMonitor = norlavo.LogsMonitor
