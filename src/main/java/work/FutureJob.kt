package work

import java.util.concurrent.CompletableFuture

/** A job whose result is handed on through [future]. */
class FutureJob(@JvmField val future: ResultFuture<Any?> = ResultFuture())

/** A future the job completes, fails or cancels. */
class ResultFuture<T> : CompletableFuture<T>() {
    fun fail(error: Throwable): Boolean = completeExceptionally(error)
}
