package com.gm.guardian.ui.home

import android.content.Intent
import android.provider.ContactsContract
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest

/** Opens the contacts app's new-contact form, filled with the advisor's name and number. */
fun HomeFragment.addOnStarToContacts() {
    val intent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
        type = ContactsContract.RawContacts.CONTENT_TYPE
        putExtra(ContactsContract.Intents.Insert.NAME, getString(R.string.home_contact_advisorName))
        putExtra(ContactsContract.Intents.Insert.PHONE, customerRepository.cache.onstarNumber)
    }
    startActivity(intent)
}

/** Offers to save the advisor's number to the contacts: CONFIRM saves it, CLOSE does not. */
fun HomeFragment.displaySaveOnStarToContactsDialog(requestKey: String) {
    presentDialog(
        DialogRequest(
            requestKey = requestKey,
            title = ParcelableInt(R.string.home_dialog_saveToContacts_title),
            message = ParcelableInt(R.string.home_dialog_saveToContacts_description),
            buttons = arrayOf(
                DialogButton(ParcelableInt(R.string.home_dialog_saveToContacts_button), ClickAction.CONFIRM, ButtonStyle.PRIMARY),
                DialogButton(ParcelableInt(R.string.global_button_cancel), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED)
            )
        )
    )
}
