package app.reporting

import anr.AnrRecord
import app.callbacks.AnrReporter

/** Hands a captured ANR incident to the reporter, which sends it. */
object AnrIncidentReporter {
    @JvmStatic
    fun report(record: AnrRecord) {
        AnrReporter.getInstance().add(record)
        AnrReporter.getInstance().start()
    }
}
