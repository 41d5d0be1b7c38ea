package app.batch

import batch.EventBatch

/**
 * A batch loaded from the frozen-event store: the message batch to send ([batch]), the highest row
 * id it holds, and its [kind].
 */
class EventBatchResult(@JvmField val batch: Any?, lastEventId: Long, @JvmField val kind: Int) :
    EventBatch(listOfNotNull(batch), lastEventId)
