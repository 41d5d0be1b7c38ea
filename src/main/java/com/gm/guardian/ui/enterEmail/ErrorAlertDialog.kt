package com.gm.guardian.ui.enterEmail

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Shows an error with a title, a message and one button, which closes it and runs [onButton]. */
internal fun Context.showErrorAlertDialog(title: String, message: String, buttonText: String, onButton: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonText) { _, _ -> onButton() }
        .show()
}
