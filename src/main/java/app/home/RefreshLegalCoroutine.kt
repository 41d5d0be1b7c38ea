package app.home

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A private extension that only delegates, so it can be called from this file alone.
 */
private suspend fun HomeViewModel.refreshLegal() {
  this.refreshLegalAcceptances()
}

/**
 * The coroutine body the tow sheet's second button launches: the legal terms still owed are
 * accepted again (refreshLegal).
 */
class RefreshLegalCoroutine(
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { viewModel.refreshLegal() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
