package network2

import network.CarouselFragment
import java.util.concurrent.CountDownLatch

/**
 * The callbacks of one crash report upload ([request], sent for [submitter]) that the caller waits on:
 * [pending] ends with the answer, and [get] blocks until then.
 */
class DeferredCallable(val submitter: Any?, val request: Any?) : CarouselFragment {
    val pending = Pending()

    override fun onSucceeded(t: Any?) = pending.complete(t)

    override fun onFailed(o: Any?) = pending.complete(o)

    /** The answer (the server's response, or the error) once the upload has ended. */
    fun get(): Any? = pending.get()

    /** A result set once; listeners added before it is set run when it is. */
    class Pending {
        private val done = CountDownLatch(1)
        private val listeners = java.util.concurrent.CopyOnWriteArrayList<Runnable>()

        @Volatile
        private var value: Any? = null

        val isDone: Boolean
            get() = done.count == 0L

        fun addListener(listener: Runnable) {
            listeners.add(listener)
            if (isDone && listeners.remove(listener)) listener.run()
        }

        fun complete(result: Any?) {
            synchronized(this) {
                if (isDone) return
                value = result
                done.countDown()
            }
            for (listener in listeners) if (listeners.remove(listener)) listener.run()
        }

        fun get(): Any? {
            done.await()
            return value
        }
    }
}
