package messaging

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Lets a thread wait until a message was handled (or handling failed). */
class CompletionLatch {
    private val latch = CountDownLatch(1)

    fun release() = latch.countDown()

    fun await(timeoutMillis: Long): Boolean = latch.await(timeoutMillis, TimeUnit.MILLISECONDS)
}
