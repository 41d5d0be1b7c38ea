package app.combine

import app.combine.b_2
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.collections.IndexedValue

internal class CombineLatestCollector(
    private val flows: Array<Flow<Any?>>,
    private val sourceProvider: () -> Array<Any?>?,
    private val combiner: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
    private val sink: FlowCollector<Any?>
) {

    suspend fun CoroutineScope.combineLatest() {
        val n = flows.size
        if (n == 0) return

        val current = arrayOfNulls<Any>(n)
        // Slots still holding b_2.c have had no value from their flow yet; the identity check
        // below relies on this marker.
        current.fill(b_2.c) // Use empty flag
        var remaining = n
        val channel = Channel<IndexedValue<Any?>>(n)
        var epoch = 1
        // This counts collectors still running, not values received, which is why it starts at n.
        val received = AtomicInteger(n)
        val versions = ByteArray(n)

        repeat(n) { i ->
            launch {
                // 1. Launched in the enclosing CoroutineScope, so it is cancelled together with it
                try {
                    flows[i].collect { value ->
                        channel.send(IndexedValue(i, value))
                    }
                } finally {
                    // The last flow to finish closes the channel
                    if (received.decrementAndGet() == 0) {
                        channel.close()
                    }
                }
            }
        }
        channelLoop@ while (true) {
            // 2. Wait only for the first element, then drain what is already buffered
            var result = channel.receiveCatching().getOrNull() ?: return
            do {
                val index = result.index
                val previous = current[index]
                current[index] = result.value
                if (previous === b_2.c) --remaining
                // A second value from the same flow in one pass overwrites the slot and ends the
                // drain, so it is emitted before more is read.
                if (versions[index] == epoch.toByte()) {
                    // We already have value from this flow in this epoch
                    break
                }

                versions[index] = epoch.toByte()
                // 3. tryReceive to bail out of the local loop without suspending
                result = channel.tryReceive().getOrNull() ?: break
            } while (true)
            // Nothing is emitted until every flow has produced at least one value; after that,
            // each pass of the outer loop emits once.
            if (remaining == 0) {
                val results = sourceProvider()
                if (results == null) {
                    sink.combiner(current)
                } else {
                    // With a provider array, the combiner gets a copy; without one, it gets
                    // `current` itself, which later values overwrite.
                    current.copyInto(results)
                    sink.combiner(results)
                }
            }
            epoch++
        }
    }
}
