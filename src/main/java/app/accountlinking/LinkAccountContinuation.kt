package app.accountlinking

import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel

/**
 * This only delegates to checkInviteCode and changes no UI state itself.
 */
suspend fun AccountLinkingViewModel.linkAccount(code: String) {
    checkInviteCode(code)
}
