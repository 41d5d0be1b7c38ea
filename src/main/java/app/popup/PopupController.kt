package app.popup

import android.app.Dialog

/** A dialog a screen shows over itself (the progress shown while a request is sent); [dismiss] closes it. */
open class PopupController(private val dialog: Dialog?) {
    open fun dismiss() {
        if (dialog != null && dialog.isShowing) dialog.dismiss()
    }
}
