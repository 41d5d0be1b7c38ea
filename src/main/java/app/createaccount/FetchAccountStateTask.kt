package app.createaccount

import com.gm.guardian.ui.createAccount.CreateAccountFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The body launched when creating the account with Google fails: fetchAccountState moves on. */
class FetchAccountState(
    private val fragment: CreateAccountFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { fragment.fetchAccountState() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
