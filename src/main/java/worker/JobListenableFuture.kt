/*
 * Presents a coroutine Job as a Guava ListenableFuture by mirroring how the job ends into a
 * SettableFuture. Every interface method delegates to that SettableFuture. Normal completion does
 * not set a value here, and underlying is public so that callers can complete it. A cancellation
 * cause cancels the future, and any other failure is set as its exception.
 */
package worker

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import androidx.work.impl.utils.futures.SettableFuture
import kotlinx.coroutines.Job

class JobListenableFuture(job: Job) : ListenableFuture<Any?> {
    val underlying: SettableFuture<Any?> = SettableFuture.create()

    init {
        // Cancelling this future does not cancel the job directly. The job is cancelled only when
        // it completes normally while the future is already cancelled.
        job.invokeOnCompletion { cause ->
            if (cause == null) {
                if (underlying.isCancelled) {
                    job.cancel(null)
                }
            } else if (cause is CancellationException) {
                underlying.cancel(true)
            } else {
                underlying.setException(cause)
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
        return underlying.isCancelled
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
