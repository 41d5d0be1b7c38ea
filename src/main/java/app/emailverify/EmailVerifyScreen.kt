package app.emailverify

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The email-verification screen: its title, description and the address the mail went to; "open
 * email" asks the screen to open the mail apps (as the layout's button does), "resend" sends the
 * mail again.
 */
@Composable
fun EmailVerifyScreen(viewModel: EmailVerifyViewModel) {
    Column(Modifier.padding(24.dp)) {
        Text(viewModel.titleText, style = MaterialTheme.typography.h6)
        Text(viewModel.descriptionText, Modifier.padding(vertical = 8.dp))
        viewModel.emailField.get()?.let { Text(it, style = MaterialTheme.typography.subtitle1) }
        Button(onClick = { viewModel.emailNotifier.value = true }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(viewModel.openEmailButtonText)
        }
        TextButton(onClick = { viewModel.resendEmail() }, modifier = Modifier.fillMaxWidth()) {
            Text(viewModel.resendEmailButtonText)
        }
    }
}
