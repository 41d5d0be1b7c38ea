package app.dispatch2

import app.tasks.LogEntry
import java.util.ArrayDeque

/** Keeps the SDK's latest log lines (at most [capacity]) for the reports they are attached to. */
class DefaultLogDistributor(private val capacity: Int = 1000) {
    private val entries = ArrayDeque<LogEntry>()

    @Synchronized
    fun distribute(entry: LogEntry) {
        if (entries.size == capacity) entries.removeFirst()
        entries.addLast(entry)
    }

    @Synchronized
    fun getEntries(): List<LogEntry> = entries.toList()
}
