package batch

import app.events3.EventRecord
import datasource.ActiveEndpoint
import datasource.DataBaseDataSource
import time.TimeProvider

/**
 * Groups the stored events of the endpoint into batches; envelopeSize is the byte size of the
 * JSON around a batch, counted against each batch's size.
 */
class EventBatcher(
    val endpoint: ActiveEndpoint,
    val dataSource: DataBaseDataSource,
    val envelopeSize: Int,
    val timeProvider: TimeProvider
) {
    /** The largest beacon, in bytes: the configuration's default of 1024 KiB. */
    var maxBeaconBytes = 1024 * 1024

    /**
     * The oldest stored events that fit in one beacon together with the envelope, oldest first;
     * the first event is always taken, so a batch is empty only when nothing is stored.
     */
    fun nextBatch(): List<EventRecord> {
        var size = envelopeSize
        val batch = ArrayList<EventRecord>()
        for (event in dataSource.oldestEvents(MAX_EVENTS)) {
            // Events are joined with commas.
            val eventSize = event.eventSizeBytes + if (batch.isEmpty()) 0 else 1
            if (batch.isNotEmpty() && size + eventSize > maxBeaconBytes) break
            size += eventSize
            batch.add(event)
        }
        return batch
    }

    /** The beacon's body for [batch]: its events in the JSON envelope that envelopeSize counts. */
    fun envelope(batch: List<EventRecord>): String =
        batch.joinToString(",", """{"data_version":1,"data":{"events":[""", "]}}") { it.event }

    companion object {
        const val MAX_EVENTS = 500
    }
}
