package app.deleteaccount

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.util.ParcelableBase
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.RawLocationParcelable

/** The page of an offer where its plan is managed: its checkout page. */
val OfferDetails.dealerContacts: String get() = checkoutUrl

/**
 * The delete-account screen: nothing while loading, then the texts of the screen data, the
 * manage-plan button when it is to be shown and the button opening the account deletion page;
 * an error shows its message above them.
 */
@Composable
fun DeleteAccountLambda(viewModel: DeleteAccountViewModel, @Suppress("UNUSED_PARAMETER") flags: Int) {
    val context = LocalContext.current
    val pending = viewModel.pendingState.value
    LaunchedEffect(pending) {
        if (pending is String && pending.isNotEmpty()) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pending)))
            viewModel.onPendingHandled()
        }
    }
    val state = viewModel.uiState.value
    val data = when (state) {
        is DeleteAccountSuccess -> state.data
        is DeleteAccountError -> state.data
        else -> return
    }
    Column(Modifier.padding(16.dp)) {
        if (state is DeleteAccountError) Text(state.errorMessage)
        Text(uiText(data.headerTitle))
        Text(uiText(data.description1))
        data.description2?.let { Text(uiText(it)) }
        if (data.shouldShowManagePlanButton) {
            Button(onClick = { data.managePlan() }, modifier = Modifier.fillMaxWidth()) { Text(uiText(data.textManagePlanButton)) }
        }
        TextButton(onClick = {
            if (data.accountDeletionUrl.isNotEmpty()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.accountDeletionUrl)))
            }
        }) { Text(uiText(data.textDeleteButton)) }
    }
}

@Composable
private fun uiText(text: ParcelableBase): String = when (text) {
    is ParcelableInt -> stringResource(text.value)
    is RawLocationParcelable -> text.rawValue
}
