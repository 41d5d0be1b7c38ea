/*
 * Runs the invite-code check inside a coroutine: invoke wraps linkAccount, which only calls
 * checkInviteCode, in a suspend lambda and starts it on the given continuation.
 */
package app.accountlinking

import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun AccountLinkingViewModel.linkAccount(code: String) {
    checkInviteCode(code)
}

/** Next on the account-linking screen (AccountLinkingBindingImpl) launched as a coroutine body: [linkAccount]. */
class LinkAccountContinuation(
    val viewModel: AccountLinkingViewModel,
    val code: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { viewModel.linkAccount(code) }
        // Returns COROUTINE_SUSPENDED when the body suspends, resuming continuation later;
        // otherwise returns the body's result. The start itself is not dispatched.
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
