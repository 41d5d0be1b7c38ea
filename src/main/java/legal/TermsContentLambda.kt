package legal

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.enrollment.SwitchingWebViewClient
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.terms.TermsFragment
import com.onstar.guardian.R

/**
 * The explicit terms screen: the terms page (the same address and web client as the
 * bound layout's), and accept and decline buttons that do what the bound layout's do.
 */
@Composable
fun TermsContentLambda(fragment: TermsFragment) {
    val viewModel = fragment.viewModel
    Column(Modifier.padding(16.dp)) {
        AndroidView(
            modifier = Modifier.fillMaxWidth().weight(1f),
            factory = { context ->
                WebView(context).apply {
                    webViewClient = SwitchingWebViewClient(viewModel, 3)
                    loadUrl(TermsViewModel.termsUrl ?: "https://static-content.example/MobileTerms/MobileTerms.htm")
                }
            }
        )
        Button(onClick = { AcceptTermsAction(viewModel, 0).invoke() }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.terms_button_accept))
        }
        TextButton(onClick = {
            viewModel.navigateNext()
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_USER_TERMS_TAP_DECLINE_ACTION_ADOBE)
        }) { Text(stringResource(R.string.terms_button_decline)) }
    }
}
