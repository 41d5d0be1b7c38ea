package app.invitee

import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.invitee.InviteeCodeViewModel

suspend fun submitInviteeCodeAction(
    viewModel: InviteeCodeViewModel
) {
    viewModel.submitCode()
    // The progress indicator is cleared only after submitCode returns.
    viewModel.shouldShowProgressIndicator.i(false)

    viewModel.logAdobeAction(GuardianAdobeEvents.OG_JOIN_WITH_CODE_TAP_SUBMIT_ACTION_ADOBE)
}
