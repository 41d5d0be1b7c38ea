package et

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future

/** The SDK's log store in memory: its log messages, read through a request and a mapper ([read]). */
class InMemoryLogStore : LogStore {
    @JvmField
    val messages = CopyOnWriteArrayList<String>()

    /** The messages the request selects, as the mapper gives them. */
    fun read(request: Any, mapper: Any): Future<Any?> {
        val limit = (request as g.LogStoreRequest).limit
        val selected = messages.takeLast(limit)
        return CompletableFuture.completedFuture((mapper as bv.LogMessagesMapper).map(selected))
    }
}
