package observers

import disposables.EventDisposable
import functions.EventConsumer

/**
 * Hands each event to [consumer] until disposed; what the consumer throws goes to [onError]
 * instead of the poster.
 */
class ConsumerObserver(
    private val consumer: EventConsumer,
    private val onError: (Throwable) -> Unit,
) : EventDisposable {
    @Volatile
    private var disposed = false

    fun onNext(event: Any?) {
        if (disposed) return
        try {
            consumer.accept(event)
        } catch (error: Throwable) {
            onError(error)
        }
    }

    override fun dispose() {
        disposed = true
    }

    override fun isDisposed(): Boolean = disposed
}
