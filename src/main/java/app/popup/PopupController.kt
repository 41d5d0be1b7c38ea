package app.popup

import android.app.Dialog

/** A dialog a screen shows over itself (the progress shown while a request is sent); [dismiss] closes it. */
class PopupController(private val dialog: Dialog) {
    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
