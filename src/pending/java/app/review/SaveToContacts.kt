package app.review

import android.content.Intent
import android.provider.ContactsContract
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig

/**
 * Opens the contacts app's new-contact screen filled in with OnStar's name and the customer-service
 * number the bootstrap data gave.
 */
fun BaseFragment<*, *>.addOnStarToContacts() {
    val intent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
        type = ContactsContract.RawContacts.CONTENT_TYPE
        putExtra(ContactsContract.Intents.Insert.NAME, getString(R.string.saveToContacts_contactName))
        putExtra(ContactsContract.Intents.Insert.PHONE, viewModel.getCustomerServicePhone())
    }
    startActivity(intent)
}

/**
 * Asks whether to save OnStar to the contacts: Save answers CONFIRM and the other button CLOSE,
 * under [requestKey], which the screen listens on.
 */
fun BaseFragment<*, *>.displaySaveOnStarToContactsDialog(requestKey: String) {
    presentDialog(
        DialogConfig(
            requestKey = requestKey,
            title = ParcelableInt(R.string.saveToContacts_dialog_title),
            message = ParcelableInt(R.string.saveToContacts_dialog_message),
            buttons = arrayOf(
                DialogButton(ParcelableInt(R.string.saveToContacts_button_save), ClickAction.CONFIRM, ButtonStyle.PRIMARY),
                DialogButton(ParcelableInt(R.string.global_button_cancel), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED),
            ),
        )
    )
}
