/*
 * Dispatches on target: with 0 it serves as the account list's selection callback, taking the
 * tapped AccountDisplay and its 1-based position from AccountViewHolder; any other target returns
 * getSnapshot for p0 as a Context and p1. Arguments of the wrong type fail the casts with
 * ClassCastException.
 */
package app.accountlinking

import android.content.Context
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel
import terminations.TerminationSnapshotProvider

/**
 * Callable reference to the view model's account selection (target 0)
 * or to [TerminationSnapshotProvider.getSnapshot] (any other target).
 */
class AccountSelectionFunction(
    private val receiver: Any,
    private val target: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (target) {
            0 -> {
                val selected = p0 as AccountDisplay
                val position = (p1 as Number).toInt()
                val model = receiver as AccountLinkingViewModel
                // Only positions 1 to 3 log a tap event; 0 (account not found) or 4 and up log
                // nothing, yet the invite code and READY state are still set.
                when (position) {
                    1 -> model.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_LINKING_TAP_ACCOUNT1_ACTION_ADOBE)
                    2 -> model.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_LINKING_TAP_ACCOUNT2_ACTION_ADOBE)
                    3 -> model.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_LINKING_TAP_ACCOUNT3_ACTION_ADOBE)
                }
                model.inviteCode = selected.accountNumber
                model.setUiState(UiState.READY)
                return Unit
            }
            else -> {
                val context = p0 as Context
                return (receiver as TerminationSnapshotProvider).getSnapshot(context, p1)
            }
        }
    }
}
