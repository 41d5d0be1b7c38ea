package app.reports

import com.gm.guardian.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The body launched by the profile dialog's delete-photo button: the photo is cleared on the server. */
class ProfileUpdateSuspendLambda(
    private val viewModel: ProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { viewModel.checkGuardianStatus() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
