package app.diagnostics2

import android.content.Context
import app.executor.Executors2
import java.util.concurrent.Future
import producers.ContextProducer

/** Runs [ContextProducer]s with one context on the SDK's background executor. */
class ContextTaskRunner(private val context: Context) {
    fun submit(producer: ContextProducer): Pending = Pending(Executors2.submit(java.util.concurrent.Callable { producer.produce(context) }))

    /** A submitted producer's result; [await] blocks until it is made. */
    class Pending(private val future: Future<Any?>) {
        @Suppress("UNCHECKED_CAST")
        fun <T> await(): T = future.get() as T
    }
}
