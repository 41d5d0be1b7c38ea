package app.support3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.onstar.guardian.R

/**
 * The help dialog's content for HelpFragment: the bug report, and with the feedback flag the
 * feedback and question reports, the password reset when asked for, and the call; each entry runs
 * the HelpMenuAction of its type. Cancel closes the sheet.
 */
fun HelpScreenContent(fragment: HelpFragment, kind: Int): @Composable () -> Unit = {
    val viewModel = fragment.viewModel
    val showForgotPassword by viewModel.shouldShowForgotPassword.collectAsState()
    val showFeedback by viewModel.shouldShowFeedbackMenu.collectAsState()
    Column(Modifier.padding(16.dp)) {
        HelpEntry(R.string.help_report_bug, HelpMenuAction(viewModel, 0))
        if (showFeedback) {
            HelpEntry(R.string.help_send_feedback, HelpMenuAction(viewModel, 1))
            HelpEntry(R.string.help_ask_question, HelpMenuAction(viewModel, 2))
        }
        if (showForgotPassword) HelpEntry(R.string.help_forgot_password, HelpMenuAction(viewModel, 3))
        HelpEntry(R.string.help_call, HelpMenuAction(viewModel, 4))
        HelpEntry(R.string.global_button_cancel) { fragment.dismiss() }
    }
}

@Composable
private fun HelpEntry(label: Int, action: () -> Unit) {
    TextButton(onClick = action) { Text(stringResource(label)) }
}
