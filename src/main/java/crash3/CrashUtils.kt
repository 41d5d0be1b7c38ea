package crash3

import android.content.DialogInterface

/** Helpers for the dialogs a capture meets. */
object CrashUtils {
    /** The dialog as an AppCompat alert dialog, or null when it is none. */
    @JvmStatic
    fun asAlertDialog(dialog: DialogInterface?): androidx.appcompat.app.AlertDialog? =
        dialog as? androidx.appcompat.app.AlertDialog
}
