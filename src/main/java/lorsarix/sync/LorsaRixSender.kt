package lorsarix.sync

import lorsarix.model.LorsaRixReport

/** Follows a fatal-hang report through sending: what was sent, and what waits for a retry. */
open class LorsaRixSender {
    val sent = mutableListOf<LorsaRixReport>()
    val retries = mutableListOf<LorsaRixReport>()

    /** The report reached the server (status 2); it is passed on as sent. */
    open fun report(report: LorsaRixReport) {
        sent.add(report)
    }

    /** The server refused for now (rate limit); the report is sent again later. */
    open fun reportRetry(report: LorsaRixReport) {
        retries.add(report)
    }
}
