package worker

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import w60.k1_2

/**
 * Exposes a job as a ListenableFuture; every override delegates to underlying.
 */
class JobListenableFuture(job: k1_2) : ListenableFuture<Any?> {
    val underlying = z7.j_2()

    init {
        // A failing cause is forwarded to underlying. A normal finish only calls c(null) on the
        // job, and only if underlying was already cancelled.
        job.W { cause ->
            if (cause == null) {
                if (underlying.isCancelled) {
                    job.c(null)
                }
            } else {
                underlying.j(cause)
            }
        }
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        underlying.addListener(runnable, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return underlying.cancel(mayInterruptIfRunning)
    }

    override fun isCancelled(): Boolean {
        // Reads underlying.a directly instead of underlying.isCancelled.
        return underlying.a is z7.a_2
    }

    override fun isDone(): Boolean {
        return underlying.isDone
    }

    override fun get(): Any? {
        return underlying.get()
    }

    override fun get(timeout: Long, unit: TimeUnit?): Any? {
        return underlying.get(timeout, unit)
    }
}
