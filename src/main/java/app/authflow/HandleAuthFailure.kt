package app.authflow

import com.gm.guardian.ui.authentication.AuthenticationFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The body launched when saving the signed-in password fails: sign-in goes on to its next screen. */
class HandleAuthFailure(
    private val fragment: AuthenticationFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            fragment.viewModel.navigateToDestination(fragment.viewModel.resolveNextDestination())
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
