package trialscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gm.guardian.ui.trial.TrialViewModel
import com.onstar.guardian.R

/**
 * The trial screen of the new offer UI: its header and subheader, the try-now button (on to offer
 * selection, email verification, address or enrollment) and the join-with-code button.
 */
@Composable
fun TrialScreen(viewModel: TrialViewModel) {
    Column(Modifier.padding(24.dp)) {
        Text(viewModel.headerText(), style = MaterialTheme.typography.h6)
        Text(viewModel.subheaderText(), Modifier.padding(vertical = 8.dp))
        Button(onClick = { viewModel.navigateTryNow() }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(viewModel.buttonText())
        }
        TextButton(onClick = { viewModel.onJoinWithCodeClicked() }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.trial_button_joinWithCode))
        }
    }
}
