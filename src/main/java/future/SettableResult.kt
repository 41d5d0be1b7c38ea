package future

import java.util.concurrent.CountDownLatch

/** A result set once, with a value or a failure; get waits for it. */
class SettableResult {
    private val done = CountDownLatch(1)
    @Volatile private var value: Any? = null
    @Volatile private var failure: Throwable? = null

    @Synchronized
    fun set(result: Any?): Boolean {
        if (done.count == 0L) return false
        value = result
        done.countDown()
        return true
    }

    @Synchronized
    fun setException(error: Throwable?): Boolean {
        if (done.count == 0L) return false
        failure = error ?: IllegalStateException("failed")
        done.countDown()
        return true
    }

    fun isDone(): Boolean = done.count == 0L

    /** The value once set; throws the failure when it failed. */
    fun get(): Any? {
        done.await()
        failure?.let { throw java.util.concurrent.ExecutionException(it) }
        return value
    }
}
