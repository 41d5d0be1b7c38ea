package com.gm.guardian.ui.feedback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core2.MultiCallback
import app.feedbackdialog.FeedbackAction
import app.feedbackdialog.FeedbackListener
import app.feedbackdialog.FeedbackType
import com.onstar.guardian.R

/**
 * The feedback screen: its one entry submits a bug to the fragment's feedback listener, which
 * opens the bug report (the listener acts on nothing else).
 */
@Composable
fun FeedbackContent(fragment: FeedbackFragment) {
    val listener: FeedbackListener = remember(fragment) { MultiCallback(fragment, 0) }
    Column(Modifier.padding(16.dp)) {
        FeedbackEntry(R.string.help_report_bug) { listener.onFeedbackSubmitted(FeedbackAction.SUBMIT, FeedbackType.BUG) }
    }
}

@Composable
private fun FeedbackEntry(label: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(label)) }
}
