/*
 * Wraps the view model's submitRegistration call in two forms. One is a suspend extension. The
 * other is a coroutine body taking a scope and a continuation, which can be handed to a coroutine
 * launcher.
 */
package app.createaccount

import com.gm.guardian.ui.createAccount.CreateAccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal suspend fun CreateAccountViewModel.submitAccountForm() {
    submitRegistration()
}

/** The sign-up form's Next (CreateAccountFragmentBindingImpl) launched as a coroutine body: [submitAccountForm]. */
class SubmitAccountForm(
    val viewModel: CreateAccountViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { viewModel.submitAccountForm() }
        // The body starts in the calling thread without passing through the continuation's
        // interceptor. It returns COROUTINE_SUSPENDED if submission suspends; otherwise it returns
        // the body's result at once.
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
