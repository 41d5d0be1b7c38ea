/*
 * Wraps a poll refresh as a raw coroutine body. invoke turns run into a suspend lambda and starts
 * it directly on the caller's continuation, so fetchPollData runs with the stored pollId, which
 * may be null.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PeriodicRefresh(val repository: HomeViewModel, val pollId: Long?) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** The form launched as a coroutine body; the completion argument is not used. */
    constructor(repository: HomeViewModel, pollId: Long?, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
        this(repository, pollId)

    suspend fun run(scope: CoroutineScope) {
        repository.fetchPollData(pollId)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { run(scope) }
        // Returns the lambda's result if it completes at once, or COROUTINE_SUSPENDED if it
        // suspends; in the second case the continuation is resumed later.
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
