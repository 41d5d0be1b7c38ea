package app.report

/** Collects the events sent to it, in order, for the report being built. */
class ReportSink {
    private val events = ArrayList<ReportEvent>()

    fun send(event: ReportEvent) {
        synchronized(events) { events.add(event) }
    }

    fun events(): List<ReportEvent> = synchronized(events) { events.toList() }
}
