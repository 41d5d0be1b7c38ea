package batch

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
)
