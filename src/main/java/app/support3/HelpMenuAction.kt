/*
 * Runs one help menu item, chosen by the type it was built with. Types 0 to 2 open the bug
 * reporter for BUG, FEEDBACK or QUESTION, passing that type's ordinal, and then close the sheet
 * through dialogDismissed. Type 3 logs a tap and navigates to password reset, and type 4 raises
 * callOnStarEvent, which HelpFragment turns into a phone call. Any other type posts a password
 * reset request and closes the sheet.
 */
package app.support3

import com.gm.guardian.data.local.GuardianAdobeEvents
import app.report3.ReportType as GetEntitlementsContinuation
import com.instabug.bug.BugReporting
import com.onstar.guardian.R

class HelpMenuAction(private val viewModel: HelpViewModel, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val bugType = GetEntitlementsContinuation.BUG
                // Enables the first three attachment kinds and disables the last before each
                // report opens.
                BugReporting.setAttachmentTypesEnabled(true, true, true, false)
                BugReporting.show(bugType.ordinal, 2)
                viewModel.dialogDismissed.postValue(true)
            }
            1 -> {
                val bugType = GetEntitlementsContinuation.FEEDBACK
                BugReporting.setAttachmentTypesEnabled(true, true, true, false)
                BugReporting.show(bugType.ordinal, 2)
                viewModel.dialogDismissed.postValue(true)
            }
            2 -> {
                val bugType = GetEntitlementsContinuation.QUESTION
                BugReporting.setAttachmentTypesEnabled(true, true, true, false)
                BugReporting.show(bugType.ordinal, 2)
                viewModel.dialogDismissed.postValue(true)
            }
            3 -> {
                viewModel.logAdobeAction(GuardianAdobeEvents.OG_SIGN_IN_TAP_NEED_HELP_ACTION_ADOBE)
                viewModel.navigate(R.id.nav_password_reset)
            }
            4 -> {
                viewModel.callOnStarEvent.value = true
            }
            else -> {
                viewModel.passwordResetRequested.postValue(true)
                viewModel.dialogDismissed.postValue(true)
            }
        }
    }
}
