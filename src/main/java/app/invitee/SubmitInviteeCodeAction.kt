package app.invitee

import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.invitee.InviteeCodeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun submitInviteeCodeAction(
    viewModel: InviteeCodeViewModel
) {
    viewModel.submitCode()
    // The progress indicator is cleared only after submitCode returns.
    viewModel.shouldShowProgressIndicator.value = false

    viewModel.logAdobeAction(GuardianAdobeEvents.OG_JOIN_WITH_CODE_TAP_SUBMIT_ACTION_ADOBE)
}

/**
 * The invitee-code screen's submit action as a coroutine block, the form the binding launches; a
 * null continuation stands for a fresh block.
 */
class SubmitInviteeCodeAction(@JvmField val viewModel: InviteeCodeViewModel) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    constructor(viewModel: InviteeCodeViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        submitInviteeCodeAction(viewModel)
    }
}
