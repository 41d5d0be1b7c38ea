package extensions

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a snackbar whose [actionText] button runs [action]. */
fun View.showActionSnackbar(message: String, actionText: String, action: () -> Any) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .setAction(actionText) { action() }
        .show()
}
